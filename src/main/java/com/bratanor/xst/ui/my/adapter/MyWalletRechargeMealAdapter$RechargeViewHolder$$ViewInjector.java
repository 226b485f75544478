/*
 * Binds the recharge footer's WeChat and Alipay checkboxes, submit button and tip text to the
 * fields of RechargeViewHolder, each looked up by id in the inflated view. RechargeViewHolder's
 * constructor wires the click listeners only after this has run.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyWalletRechargeMealAdapter$RechargeViewHolder$$ViewInjector<T extends MyWalletRechargeMealAdapter.RechargeViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and castView fails on a type
   * mismatch; the field description goes into the error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ctv_wechat, "field 'mCtvWechat'");
    target.mCtvWechat = (CheckedTextView) finder.castView(view, R.id.ctv_wechat, "field 'mCtvWechat'");
    view = (View) finder.findRequiredView(source, R.id.ctv_ali, "field 'mCtvAli'");
    target.mCtvAli = (CheckedTextView) finder.castView(view, R.id.ctv_ali, "field 'mCtvAli'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_wallet_recharge_tip, "field 'mTvMyWalletRechargeTip'");
    target.mTvMyWalletRechargeTip = (TextView) finder.castView(view, R.id.tv_my_wallet_recharge_tip, "field 'mTvMyWalletRechargeTip'");
  }

  /**
   * Nulls every bound field so the holder drops its references to the footer views.
   */
  @Override public void reset(T target) {
    target.mCtvWechat = null;
    target.mCtvAli = null;
    target.mBtnSubmit = null;
    target.mTvMyWalletRechargeTip = null;
  }
}
