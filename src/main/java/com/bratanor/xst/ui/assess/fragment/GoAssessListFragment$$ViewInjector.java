package com.bratanor.xst.ui.assess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

/**
 * Binds refresh_rv to mRefreshRecyclerView; the layout must contain that id.
 */
public class GoAssessListFragment$$ViewInjector<T extends GoAssessListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRecyclerView'"), R.id.refresh_rv, "field 'mRefreshRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshRecyclerView = null;
    }
}
