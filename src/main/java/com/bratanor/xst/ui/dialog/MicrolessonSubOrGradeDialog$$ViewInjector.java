/*
 * Binds the three view fields of MicrolessonSubOrGradeDialog to views looked up by id in the given
 * source, and clears them again on reset.
 */
package com.bratanor.xst.ui.dialog;

import android.view.View;

import com.bratanor.xst.R;

public class MicrolessonSubOrGradeDialog$$ViewInjector<T extends com.bratanor.xst.ui.dialog.MicrolessonSubOrGradeDialog> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from the source, and the quoted field name is
    // used in that error message; castView then casts to the field's declared type.
    target.mTvDone = finder.castView((View) finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone'"), R.id.tv_done, "field 'mTvDone'");
    target.mTitle =finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'"), R.id.tv_title, "field 'mTitle'");
    target.mRvRankingFilter = finder.castView((View) finder.findRequiredView(source, R.id.rv_ranking_filter, "field 'mRvRankingFilter'"), R.id.rv_ranking_filter, "field 'mRvRankingFilter'");
  }

  @Override public void reset(T target) {
    // Nulling every bound field drops the target's references to the inflated views.
    target.mTvDone = null;
    target.mTitle =null;
    target.mRvRankingFilter = null;
  }
}
