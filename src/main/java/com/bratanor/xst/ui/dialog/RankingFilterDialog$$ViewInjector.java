/*
 * Binds mTvDone and mRvRankingFilter of RankingFilterDialog to views looked up by id, and nulls
 * both on reset.
 */
package com.bratanor.xst.ui.dialog;

import android.view.View;

import com.bratanor.xst.R;

public class RankingFilterDialog$$ViewInjector<T extends com.bratanor.xst.ui.dialog.RankingFilterDialog> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Binding fails with the quoted field name if the id is missing from the source.
    target.mTvDone = finder.castView((View) finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone'"), R.id.tv_done, "field 'mTvDone'");
    target.mRvRankingFilter = finder.castView((View) finder.findRequiredView(source, R.id.rv_ranking_filter, "field 'mRvRankingFilter'"), R.id.rv_ranking_filter, "field 'mRvRankingFilter'");
  }

  @Override public void reset(T target) {
    target.mTvDone = null;
    target.mRvRankingFilter = null;
  }
}
