/*
 * Binds the table row holder of CreateAssessSetTableAdapter: inject looks up the root layout,
 * name, preview and description views in source and casts each into its field, and reset sets all
 * four back to null.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSetTableAdapter$AssessTableViewHolder$$ViewInjector<T extends CreateAssessSetTableAdapter.AssessTableViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and the string names the field in that
        // error, so a layout missing any of these views fails when the holder is bound.
        view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
        target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");

        view = finder.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview'");
        target.mTvPreview = finder.castView(view, R.id.tv_preview, "field 'mTvPreview'");

        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    }

    @Override
    public void reset(T target) {
        target.mRlRoot = null;
        target.mTvName = null;
        target.mTvPreview = null;
        target.mTvDesc = null;
    }
}
