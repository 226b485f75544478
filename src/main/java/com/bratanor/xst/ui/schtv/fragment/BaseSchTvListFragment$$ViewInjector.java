/*
 * Connects BaseSchTvListFragment's refresh_rv view to its mRefreshRv field in inject, and sets the
 * field back to null in reset.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class BaseSchTvListFragment$$ViewInjector<T extends BaseSchTvListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'"), R.id.refresh_rv, "field 'mRefreshRv'");
    }

    @Override public void reset(T target) {
        target.mRefreshRv = null;
    }
}
