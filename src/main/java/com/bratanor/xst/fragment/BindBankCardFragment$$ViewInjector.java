/*
 * Looks up the three required views of the bank-card binding screen by id in the given source,
 * casts each one and stores it in the matching field of the target fragment. reset clears those
 * fields again, so the fragment no longer holds the views.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BindBankCardFragment$$ViewInjector<T extends BindBankCardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_cardholder, "field 'mEtCardholder'");
    target.mEtCardholder = finder.castView(view, R.id.et_cardholder, "field 'mEtCardholder'");
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'mEtCardNo'");
    target.mEtCardNo = finder.castView(view, R.id.et_card_no, "field 'mEtCardNo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
  }

  @Override public void reset(T target) {
    target.mEtCardholder = null;
    target.mEtCardNo = null;
    target.mBtnSubmit = null;
  }
}
