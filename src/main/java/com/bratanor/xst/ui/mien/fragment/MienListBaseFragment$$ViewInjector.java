/*
 * Binds the view with id refresh_rv to the fragment's mRefreshRv field, and clears that field
 * again on reset.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MienListBaseFragment$$ViewInjector<T extends MienListBaseFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
        // Casting fails fast if the layout's refresh_rv is not a PullToRefreshRecyclerView.
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
    }

    @Override public void reset(T target) {
        target.mRefreshRv = null;
    }
}
