/*
 * Looks up the tv and iv views in source and assigns them to the group holder's mTv and mIv as
 * TextView and ImageView; if either is missing or of the wrong type, inject fails and names the
 * field.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelClsCameraAdapter$GroupViewHolder$$ViewInjector<T extends SelClsCameraAdapter.GroupViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = (TextView) finder.castView(view, R.id.tv, "field 'mTv'");
        view = (View) finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = (ImageView) finder.castView(view, R.id.iv, "field 'mIv'");
    }

    /**
     * Drops both view references.
     */
    @Override public void reset(T target) {
        target.mTv = null;
        target.mIv = null;
    }
}
