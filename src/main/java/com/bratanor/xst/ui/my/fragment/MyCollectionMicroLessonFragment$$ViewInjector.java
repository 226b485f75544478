/*
 * Binds the view with id refresh_rv from the source into MyCollectionMicroLessonFragment's
 * mRefreshRv as a PullToRefreshRecyclerView, and reset sets that field back to null.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MyCollectionMicroLessonFragment$$ViewInjector<T extends MyCollectionMicroLessonFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the field description when the source lacks a refresh_rv
        // view.
        view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
    }

    @Override public void reset(T target) {
        target.mRefreshRv = null;
    }
}
