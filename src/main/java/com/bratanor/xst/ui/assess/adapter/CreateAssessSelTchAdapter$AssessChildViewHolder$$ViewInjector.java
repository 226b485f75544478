/*
 * Binds the two views of CreateAssessSelTchAdapter's child holder: inject finds R.id.tv and
 * R.id.ctv in source and casts them into mTv and mCtv, and reset clears both fields. Each string
 * names the field in the error findRequiredView raises when a view is missing.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelTchAdapter$AssessChildViewHolder$$ViewInjector<T extends CreateAssessSelTchAdapter.AssessChildViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");

        view = finder.findRequiredView(source, R.id.ctv, "field 'mCtv'");
        target.mCtv = finder.castView(view, R.id.ctv, "field 'mCtv'");
    }

    @Override
    public void reset(T target) {
        target.mTv = null;
        target.mCtv = null;
    }
}
