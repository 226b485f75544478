/*
 * Binds the cover list and OK button of the cover picker, and routes clicks to the activity's
 * onClick. Clicks on OK and on the optional toolbar right view go through debouncing listeners
 * that drop rapid repeat taps. reset clears only the two fields.
 */
package com.bratanor.xst.ui.common.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class SelectCoverListActivity$$ViewInjector<T extends SelectCoverListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The field named mRefresh_layout is bound to the rv_list id.
        target.mRefresh_layout = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'"), R.id.rv_list, "field 'mRefresh_layout'");
        View view = (View) finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
        target.btOk = (Button) finder.castView(view, R.id.bt_ok, "field 'btOk'");
        // Forwarding to target.onClick lets the activity tell the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The toolbar right view is optional: if the layout has no such view, no listener is set
        // and no error is raised.
        view = (View) finder.findOptionalView(source, R.id.tvToolBarRight, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void reset(T target) {
        target.mRefresh_layout = null;
        target.btOk = null;
    }
}
