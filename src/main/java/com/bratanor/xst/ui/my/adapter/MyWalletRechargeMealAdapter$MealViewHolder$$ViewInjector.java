/*
 * Binds the three views of a meal cell, looked up by id in the inflated item view, to the matching
 * fields of MealViewHolder. ButterKnife.inject on that holder runs inject.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyWalletRechargeMealAdapter$MealViewHolder$$ViewInjector<T extends MyWalletRechargeMealAdapter.MealViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view must exist and have the field's type; otherwise the finder fails, and its message
   * names the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
    view = (View) finder.findRequiredView(source, R.id.tv_learn_bean_num, "field 'mTvLearnBeanNum'");
    target.mTvLearnBeanNum = (TextView) finder.castView(view, R.id.tv_learn_bean_num, "field 'mTvLearnBeanNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum'");
    target.mTvMoneyNum = (TextView) finder.castView(view, R.id.tv_money_num, "field 'mTvMoneyNum'");
  }

  /**
   * Clears the bound fields so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.mRlRoot = null;
    target.mTvLearnBeanNum = null;
    target.mTvMoneyNum = null;
  }
}
