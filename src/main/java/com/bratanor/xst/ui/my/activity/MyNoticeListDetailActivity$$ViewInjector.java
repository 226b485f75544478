/*
 * Binds the RecyclerView with id rv_list to the rv_list field of MyNoticeListDetailActivity
 * through ButterKnife, and sets that field back to null on reset so the activity no longer holds
 * the view.
 */
package com.bratanor.xst.ui.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyNoticeListDetailActivity$$ViewInjector<T extends MyNoticeListDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rv_list'");
    }

    @Override
    public void reset(T target) {
        target.rv_list = null;
    }
}
