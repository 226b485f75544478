/*
 * Binds the ranking screen's eight view fields for ButterKnife. inject looks up each view by its
 * resource id in the source, casts it to the field's declared type and stores it on the target
 * activity. reset clears those same fields back to null. The two methods must stay in step, so a
 * field added to one needs a matching line in the other.
 */
package com.bratanor.xst.activity.publics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class BaseRankingActivity$$ViewInjector<T extends com.bratanor.xst.activity.publics.BaseRankingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with a message built from the quoted field description when the id
   * is absent from the source. A layout missing any one of these ids therefore stops injection at
   * that view.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
    view = finder.findRequiredView(source, R.id.tv_search_name, "field 'mTvSearchName'");
    target.mTvSearchName = finder.castView(view, R.id.tv_search_name, "field 'mTvSearchName'");
    view = finder.findRequiredView(source, R.id.iv_search_close, "field 'mIvSearchClose'");
    target.mIvSearchClose = finder.castView(view, R.id.iv_search_close, "field 'mIvSearchClose'");
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'mRlSearchRoot'");
    target.mRlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'mRlSearchRoot'");
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'mRefreshLv'");
    target.mRefreshLv = finder.castView(view, R.id.refresh_lv, "field 'mRefreshLv'");
    view = finder.findRequiredView(source, R.id.tv_ranking_date, "field 'mTvRankingDate'");
    target.mTvRankingDate = finder.castView(view, R.id.tv_ranking_date, "field 'mTvRankingDate'");
    view = finder.findRequiredView(source, R.id.tv_ranking_filter, "field 'mTvRankingFilter'");
    target.mTvRankingFilter = finder.castView(view, R.id.tv_ranking_filter, "field 'mTvRankingFilter'");
    view = finder.findRequiredView(source, R.id.tv_ranking_sort, "field 'mTvRankingSort'");
    target.mTvRankingSort = finder.castView(view, R.id.tv_ranking_sort, "field 'mTvRankingSort'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds references to the views once
   * it is reset.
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
