/*
 * Binds the ten widgets of the reset-password screen to the activity's fields and later clears
 * them again. inject looks each view up by resource id in the given source, casts it to the
 * field's type and assigns it. reset nulls the same fields. ButterKnife's required lookup throws
 * if an id is missing from the inflated layout, so the layout and these ids must stay in step.
 */
package com.bratanor.xst.ui.login.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup and cast carries a text naming the field, so a failing binding reports which field
   * broke. The target fields are assigned directly from this class, so they must stay non-private
   * and in this package.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mEtMobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'"), R.id.et_mobile, "field 'mEtMobile'");
    target.mTilMobile = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_mobile, "field 'mTilMobile'"), R.id.til_mobile, "field 'mTilMobile'");
    target.mEtAuthCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'"), R.id.et_auth_code, "field 'mEtAuthCode'");
    target.mTilAuthCode = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_auth_code, "field 'mTilAuthCode'"), R.id.til_auth_code, "field 'mTilAuthCode'");
    target.mBtnAuthCode = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_auth_code, "field 'mBtnAuthCode'"), R.id.btn_auth_code, "field 'mBtnAuthCode'");
    target.mEtNewPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_pwd, "field 'mEtNewPwd'"), R.id.et_new_pwd, "field 'mEtNewPwd'");
    target.mTilNewPwd = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_new_pwd, "field 'mTilNewPwd'"), R.id.til_new_pwd, "field 'mTilNewPwd'");
    target.mEtConfirmPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'"), R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mTilConfirmPwd = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_confirm_pwd, "field 'mTilConfirmPwd'"), R.id.til_confirm_pwd, "field 'mTilConfirmPwd'");
    target.mBtnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"), R.id.btn_submit, "field 'mBtnSubmit'");
  }

  /**
   * Clears every field that inject sets. After this runs, the activity must not touch these
   * widgets until inject binds them again.
   */
  @Override public void reset(T target) {
    target.mEtMobile = null;
    target.mTilMobile = null;
    target.mEtAuthCode = null;
    target.mTilAuthCode = null;
    target.mBtnAuthCode = null;
    target.mEtNewPwd = null;
    target.mTilNewPwd = null;
    target.mEtConfirmPwd = null;
    target.mTilConfirmPwd = null;
    target.mBtnSubmit = null;
  }
}
