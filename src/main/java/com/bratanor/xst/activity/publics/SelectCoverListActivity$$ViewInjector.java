/*
 * Binds SelectCoverListActivity's refreshable list and OK button to their fields. Clicks on the OK
 * button, and on tvToolBarRight when the layout has it, go to the activity's onClick through
 * debouncing listeners. reset nulls both fields.
 */
package com.bratanor.xst.activity.publics;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class SelectCoverListActivity$$ViewInjector<T extends SelectCoverListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The rv_list view is stored as a PullToRefreshRecyclerView; the activity later takes the
        // inner RecyclerView from it.
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'");
        target.mRefresh_layout = finder.castView(view, R.id.rv_list, "field 'mRefresh_layout'");
        view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
        target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // This lookup is optional: when tvToolBarRight is not found in source, no listener is
        // attached here.
        view = finder.findOptionalView(source, R.id.tvToolBarRight, null);
        if (view != null) {
            view.setOnClickListener(
                    new butterknife.internal.DebouncingOnClickListener() {
                        @Override public void doClick(
                                android.view.View p0
                        ) {
                            target.onClick(p0);
                        }
                    });
        }
    }

    @Override public void reset(T target) {
        target.mRefresh_layout = null;
        target.btOk = null;
    }
}
