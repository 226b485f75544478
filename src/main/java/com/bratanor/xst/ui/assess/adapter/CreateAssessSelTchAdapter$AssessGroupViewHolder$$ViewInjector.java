/*
 * Binds CreateAssessSelTchAdapter's group holder: inject finds the text R.id.tv and the image
 * R.id.iv in source and casts them into mTv and mIv, and reset sets both back to null so the
 * holder no longer refers to those views.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelTchAdapter$AssessGroupViewHolder$$ViewInjector<T extends CreateAssessSelTchAdapter.AssessGroupViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");

        view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    }

    @Override
    public void reset(T target) {
        target.mTv = null;
        target.mIv = null;
    }
}
