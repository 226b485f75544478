/*
 * Connects the three views of the withdrawal result layout (the card text, the bean count and the
 * done button) to the fields of MyWalletWithdrawProgressFragment by resource id, failing with the
 * quoted field name if a view is missing or has the wrong type; reset clears the same three
 * fields.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyWalletWithdrawProgressFragment$$ViewInjector<T extends com.bratanor.xst.fragment.MyWalletWithdrawProgressFragment> implements ButterKnife.Injector<T> {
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
   * Must null every field that inject assigns, so both methods change together.
   */
  @Override public void reset(T target) {
    target.mTvBankCard = null;
    target.mTvLearnBeanNum = null;
    target.mBtnDone = null;
  }
}
