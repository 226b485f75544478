/*
 * Generated ButterKnife binder that finds the done button and the filter list in the inflated view
 * and assigns them to the dialog's fields. findRequiredView fails if either id is missing from the
 * layout.
 */
package com.bratanor.xst.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RankingFilterDialog$$ViewInjector<T extends RankingFilterDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone'");
    target.mTvDone = finder.castView(view, R.id.tv_done, "field 'mTvDone'");
    view = finder.findRequiredView(source, R.id.rv_ranking_filter, "field 'mRvRankingFilter'");
    target.mRvRankingFilter = finder.castView(view, R.id.rv_ranking_filter, "field 'mRvRankingFilter'");
  }

  /**
   * Clears the same two fields that inject set.
   */
  @Override public void reset(T target) {
    target.mTvDone = null;
    target.mRvRankingFilter = null;
  }
}
