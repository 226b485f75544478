/*
 * Binds MyActivityActivity's refresh list view: inject looks up the required view with id
 * refresh_rv in the source and casts it into the target's mRefreshRv field, and reset sets that
 * field back to null.
 */
package com.bratanor.xst.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MyActivityActivity$$ViewInjector<T extends MyActivityActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshRv = null;
    }
}
