/*
 * Binds the card, amount and done-button fields of MyWalletWithdrawProgressFragment to their views
 * by id, and nulls them on reset.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class MyWalletWithdrawProgressFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.MyWalletWithdrawProgressFragment> implements ButterKnife.Injector<T> {
  /**
   * Every id must exist in the layout; the quoted name only labels a missing or mistyped view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'mTvBankCard'");
    target.mTvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'mTvBankCard'");
    view = finder.findRequiredView(source, R.id.tv_learn_bean_num, "field 'mTvLearnBeanNum'");
    target.mTvLearnBeanNum = finder.castView(view, R.id.tv_learn_bean_num, "field 'mTvLearnBeanNum'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone'");
    target.mBtnDone = finder.castView(view, R.id.btn_done, "field 'mBtnDone'");
  }

  /**
   * Clears the same three fields that inject set.
   */
  @Override public void reset(T target) {
    target.mTvBankCard = null;
    target.mTvLearnBeanNum = null;
    target.mBtnDone = null;
  }
}
