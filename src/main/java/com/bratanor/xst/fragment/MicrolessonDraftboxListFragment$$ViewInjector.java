/*
 * Binds the view with id refresh_lv to the fragment's pullToRefreshNotice field when inject runs,
 * casting it to PullToRefreshListView, and sets that field back to null on reset.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class MicrolessonDraftboxListFragment$$ViewInjector<T extends MicrolessonDraftboxListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field if the layout holds no
        // refresh_lv view.
        view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
        target.pullToRefreshNotice = (PullToRefreshListView) finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    }

    @Override
    public void reset(T target) {
        target.pullToRefreshNotice = null;
    }
}
