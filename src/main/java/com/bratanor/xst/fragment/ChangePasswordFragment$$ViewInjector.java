/*
 * Finds the four required views of the password-change screen by id in the source, casts them and
 * assigns them to the target fragment's fields; reset nulls the same four fields.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_orig_pwd, "field 'mEtOrigPwd'");
    target.mEtOrigPwd = finder.castView(view, R.id.et_orig_pwd, "field 'mEtOrigPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    // The confirm control is bound to a TextView-typed field, and the fragment attaches its own
    // click listener to it in initViews.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
  }

  @Override public void reset(T target) {
    target.mEtOrigPwd = null;
    target.mEtNewPwd = null;
    target.mEtConfirmPwd = null;
    target.mTvConfirm = null;
  }
}
