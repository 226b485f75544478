/*
 * Connects the three TextView fields of MyChildAdapter.ViewHolder to views in its item view, and
 * later clears them. inject does one lookup and cast per field, in name, school and expiry order.
 * reset sets each field back to null.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds the three TextViews of MyChildAdapter.ViewHolder by id. findRequiredView throws if the
 * item layout lacks any of these ids.
 */
public class MyChildAdapter$ViewHolder$$ViewInjector<T extends MyChildAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_child_name, "field 'mTvChildName'");
        // castView fails if the found view is not a TextView, and its error names the field from
        // the description string.
        target.mTvChildName = (TextView) finder.castView(view, R.id.tv_child_name, "field 'mTvChildName'");
        view = (View) finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'");
        target.mTvSchName = (TextView) finder.castView(view, R.id.tv_sch_name, "field 'mTvSchName'");
        view = (View) finder.findRequiredView(source, R.id.tv_expire, "field 'mTvExpire'");
        target.mTvExpire = (TextView) finder.castView(view, R.id.tv_expire, "field 'mTvExpire'");
    }

    /**
     * After reset the fields are null, so the holder's text cannot be set until inject runs again.
     */
    @Override
    public void reset(T target) {
        target.mTvChildName = null;
        target.mTvSchName = null;
        target.mTvExpire = null;
    }
}
