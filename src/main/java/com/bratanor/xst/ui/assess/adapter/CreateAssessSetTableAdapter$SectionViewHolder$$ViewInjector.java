/*
 * Binds the heading holder of CreateAssessSetTableAdapter: inject casts the view R.id.tv found in
 * source into mTv, and reset sets mTv back to null.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSetTableAdapter$SectionViewHolder$$ViewInjector<T extends CreateAssessSetTableAdapter.SectionViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    }

    @Override
    public void reset(T target) {
        target.mTv = null;
    }
}
