/*
 * Binds the fragment's pull-to-refresh list view by id when ButterKnife injects the fragment, and
 * clears that reference on reset. The lookup is required, so a layout without refresh_rv fails
 * injection instead of leaving the field null.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MyCreatedAssessListFragment$$ViewInjector<T extends MyCreatedAssessListFragment>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T t, Object obj)
    {
        t.mRefreshRecyclerView = ((PullToRefreshRecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.refresh_rv, "field 'mRefreshRecyclerView'"), R.id.refresh_rv, "field 'mRefreshRecyclerView'"));
    }

    @Override
    public void reset(T t)
    {
        t.mRefreshRecyclerView = null;
    }
}
