/*
 * Binds the three TextView fields of a MyRemindAdapter.ViewHolder to child views found by id in
 * the given source, and reset sets them back to null; ButterKnife.inject in the holder's
 * constructor triggers this binding.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyRemindAdapter$ViewHolder$$ViewInjector<T extends MyRemindAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if an id is missing, so the item
        // layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_body, "field 'mTvBody'");
        target.mTvBody = finder.castView(view, R.id.tv_body, "field 'mTvBody'");
        view = finder.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind'");
        target.mTvRemind = finder.castView(view, R.id.tv_remind, "field 'mTvRemind'");
    }

    @Override public void reset(T target) {
        target.mTvTitle = null;
        target.mTvBody = null;
        target.mTvRemind = null;
    }
}
