/*
 * Binds the eight widget fields of MyWalletWithdrawFragment to views in the source by layout id,
 * and clears them again. inject must run before the fragment touches any of these fields, and
 * reset detaches them so the fragment keeps no view references once its view is gone.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class MyWalletWithdrawFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.MyWalletWithdrawFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs findRequiredView with castView under the same id. The quoted field name is
   * only used to describe a missing view or a wrong type, so the layout must contain every one of
   * these ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'");
    target.mTvBankCardNo = finder.castView(view, R.id.tv_bank_card_no, "field 'mTvBankCardNo'");
    view = finder.findRequiredView(source, R.id.et_learn_bean_num, "field 'mEtLearnBeanNum'");
    target.mEtLearnBeanNum = finder.castView(view, R.id.et_learn_bean_num, "field 'mEtLearnBeanNum'");
    view = finder.findRequiredView(source, R.id.tv_learn_bean_num_tip, "field 'mTvLearnBeanNumTip'");
    target.mTvLearnBeanNumTip = finder.castView(view, R.id.tv_learn_bean_num_tip, "field 'mTvLearnBeanNumTip'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_all, "field 'mTvWithdrawAll'");
    target.mTvWithdrawAll = finder.castView(view, R.id.tv_withdraw_all, "field 'mTvWithdrawAll'");
    view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum'");
    target.mTvMoneyNum = finder.castView(view, R.id.tv_money_num, "field 'mTvMoneyNum'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_bind_bank_card, "field 'mTvBindBankCard'");
    target.mTvBindBankCard = finder.castView(view, R.id.tv_bind_bank_card, "field 'mTvBindBankCard'");
  }

  /**
   * Nulls exactly the fields that inject set. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mTvBankCardNo = null;
    target.mEtLearnBeanNum = null;
    target.mTvLearnBeanNumTip = null;
    target.mTvTip = null;
    target.mTvWithdrawAll = null;
    target.mTvMoneyNum = null;
    target.mBtnSubmit = null;
    target.mTvBindBankCard = null;
  }
}
