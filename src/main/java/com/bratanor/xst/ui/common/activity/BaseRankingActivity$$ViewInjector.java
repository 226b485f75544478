/*
 * Binds eight views of the ranking layout into a BaseRankingActivity's fields, and later clears
 * them. inject looks up each id with findRequiredView and passes the field name as a description
 * for when the view is missing. It then runs castView so each view is checked against the field's
 * declared type before assignment. reset nulls the same eight fields so the target holds no view
 * references afterwards.
 */
package com.bratanor.xst.ui.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class BaseRankingActivity$$ViewInjector<T extends com.bratanor.xst.ui.common.activity.BaseRankingActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so this must run after the layout is set. An id absent from source
   * fails here instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
    target.mTvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
    view = finder.findRequiredView(source, R.id.tv_search_name, "field 'mTvSearchName'");
    target.mTvSearchName = (TextView) finder.castView(view, R.id.tv_search_name, "field 'mTvSearchName'");
    view = finder.findRequiredView(source, R.id.iv_search_close, "field 'mIvSearchClose'");
    target.mIvSearchClose = (ImageView) finder.castView(view, R.id.iv_search_close, "field 'mIvSearchClose'");
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'mRlSearchRoot'");
    target.mRlSearchRoot = (RelativeLayout) finder.castView(view, R.id.rl_search_root, "field 'mRlSearchRoot'");
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'mRefreshLv'");
    target.mRefreshLv = (PullToRefreshListView) finder.castView(view, R.id.refresh_lv, "field 'mRefreshLv'");
    view = finder.findRequiredView(source, R.id.tv_ranking_date, "field 'mTvRankingDate'");
    target.mTvRankingDate = (TextView) finder.castView(view, R.id.tv_ranking_date, "field 'mTvRankingDate'");
    view = finder.findRequiredView(source, R.id.tv_ranking_filter, "field 'mTvRankingFilter'");
    target.mTvRankingFilter = (TextView) finder.castView(view, R.id.tv_ranking_filter, "field 'mTvRankingFilter'");
    view = finder.findRequiredView(source, R.id.tv_ranking_sort, "field 'mTvRankingSort'");
    target.mTvRankingSort = (TextView) finder.castView(view, R.id.tv_ranking_sort, "field 'mTvRankingSort'");
  }

  /**
   * Clears exactly the fields that inject assigned, no more and no fewer.
   */
  @Override public void reset(T target) {
    target.mTvMsg = null;
    target.mTvSearchName = null;
    target.mIvSearchClose = null;
    target.mRlSearchRoot = null;
    target.mRefreshLv = null;
    target.mTvRankingDate = null;
    target.mTvRankingFilter = null;
    target.mTvRankingSort = null;
  }
}
