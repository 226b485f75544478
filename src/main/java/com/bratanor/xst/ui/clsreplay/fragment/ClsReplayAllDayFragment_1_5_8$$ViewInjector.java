/*
 * Binds the three views of the all-day replay fragment by resource id. ButterKnife calls inject to
 * look up each required view in the source and cast it into the matching fragment field. reset
 * sets the same fields back to null so the fragment keeps no view references once it is unbound.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class ClsReplayAllDayFragment_1_5_8$$ViewInjector<T extends ClsReplayAllDayFragment_1_5_8> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is missing, so each of these ids
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'");
    target.mTvClsName = finder.castView(view, R.id.tv_cls_name, "field 'mTvClsName'");
    view = finder.findRequiredView(source, R.id.tv_chg_cls, "field 'mTvChgCls'");
    target.mTvChgCls = finder.castView(view, R.id.tv_chg_cls, "field 'mTvChgCls'");
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'mLvRefresh'");
    target.mLvRefresh = finder.castView(view, R.id.refresh_lv, "field 'mLvRefresh'");
  }

  @Override public void reset(T target) {
    target.mTvClsName = null;
    target.mTvChgCls = null;
    target.mLvRefresh = null;
  }
}
