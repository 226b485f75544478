/*
 * Binds SelFileFragment's refresh list from the refresh_rv id, throwing if the layout lacks it,
 * and nulls it again on reset.
 */
package com.bratanor.xst.ui.common.fragment;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class SelFileFragment$$ViewInjector<T extends SelFileFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'"), R.id.refresh_rv, "field 'mRefreshRv'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshRv = null;
    }
}
