/*
 * Binds MicrolessonWatchHistoryFragment's pull-to-refresh list from the layout into
 * pullToRefreshNotice, and reset clears that field again.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class MicrolessonWatchHistoryFragment$$ViewInjector<T extends MicrolessonWatchHistoryFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Fails with the quoted field name in its message if refresh_lv is absent; castView then
        // checks the view's type.
        view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
        target.pullToRefreshNotice = (PullToRefreshListView) finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    }

    @Override
    public void reset(T target) {
        target.pullToRefreshNotice = null;
    }

}
