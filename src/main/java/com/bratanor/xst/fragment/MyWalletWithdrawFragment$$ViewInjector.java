/*
 * Connects the eight views of the withdraw screen's layout to the matching fields of
 * MyWalletWithdrawFragment, and later drops them. inject resolves each resource id through the
 * finder with findRequiredView, and castView then assigns the view to the typed field. The quoted
 * field name in each call labels the failure if a view is missing or has the wrong type. reset
 * sets the same eight fields back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyWalletWithdrawFragment$$ViewInjector<T extends com.bratanor.xst.fragment.MyWalletWithdrawFragment> implements ButterKnife.Injector<T> {
  /**
   * The order of lookups does not matter, because the local view is reused and only lives until
   * the cast stores it in the target.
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
   * Must clear every field that inject sets, so a field added to one method has to be added to the
   * other.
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
