/*
 * Binds the fragment's mRefreshRv field to the refresh_rv view, cast to PullToRefreshRecyclerView,
 * and nulls it in reset; the fragment's list setup reads this field, so injection must run first.
 */
package com.bratanor.xst.ui.parentmeeting.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ParentMeetingListFragment$$ViewInjector<T extends ParentMeetingListFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'"), R.id.refresh_rv,
                "field 'mRefreshRv'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshRv = null;
    }
}
