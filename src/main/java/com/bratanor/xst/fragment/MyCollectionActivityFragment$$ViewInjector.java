/*
 * Butter Knife binding for the fragment: inject finds the required view with id refresh_rv in the
 * source, casts it and stores it in mRefreshRv, and reset sets that field back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MyCollectionActivityFragment$$ViewInjector<T extends MyCollectionActivityFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
        target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshRv = null;
    }
}
