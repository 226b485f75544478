/*
 * Binds the base fragment's three view fields by resource id from the given source and nulls them
 * again on reset.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class ClsReplayAllDayFragment$$ViewInjector<T extends ClsReplayAllDayFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view by id, which must exist, then cast it to the
        // field's type.
        view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'");
        target.mTvClsName = finder.castView(view, R.id.tv_cls_name, "field 'mTvClsName'");
        view = finder.findRequiredView(source, R.id.tv_chg_cls, "field 'mTvChgCls'");
        target.mTvChgCls = finder.castView(view, R.id.tv_chg_cls, "field 'mTvChgCls'");
        view = finder.findRequiredView(source, R.id.refresh_lv, "field 'mLvRefresh'");
        target.mLvRefresh = finder.castView(view, R.id.refresh_lv, "field 'mLvRefresh'");
    }

    @Override 
    public void reset(T target) {
        // Reset drops every bound view so the fragment stops holding them.
        target.mTvClsName = null;
        target.mTvChgCls = null;
        target.mLvRefresh = null;
    }
}
