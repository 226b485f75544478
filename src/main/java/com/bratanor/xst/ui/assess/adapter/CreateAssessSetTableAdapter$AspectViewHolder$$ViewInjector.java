/*
 * Binds the aspect row holder of CreateAssessSetTableAdapter: inject finds R.id.rl_root and
 * R.id.tv_desc in source and casts them into mRlRoot and mTvDesc, failing through findRequiredView
 * if either is missing, and reset sets both fields to null.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSetTableAdapter$AspectViewHolder$$ViewInjector<T extends CreateAssessSetTableAdapter.AspectViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
        target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");

        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    }

    @Override
    public void reset(T target) {
        target.mRlRoot = null;
        target.mTvDesc = null;
    }
}
