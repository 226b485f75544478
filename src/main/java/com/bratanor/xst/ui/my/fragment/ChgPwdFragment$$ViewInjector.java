/*
 * Binds the change-password screen's seven views to the target fragment's fields and later drops
 * them. inject looks up each id in source, and findRequiredView fails with the quoted field
 * description if the view is absent. castView then converts the view to the field's declared type,
 * and reset sets the same seven fields back to null.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChgPwdFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.ChgPwdFragment> implements ButterKnife.Injector<T> {
  /**
   * The target fields are package-visible, so this injector must stay in ChgPwdFragment's package.
   * The ids are bound in pairs, each EditText followed by its TextInputLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_orig_pwd, "field 'mEtOrigPwd'");
    target.mEtOrigPwd = finder.castView(view, R.id.et_orig_pwd, "field 'mEtOrigPwd'");
    view = finder.findRequiredView(source, R.id.til_orig_pwd, "field 'mTilOrigPwd'");
    target.mTilOrigPwd = finder.castView(view, R.id.til_orig_pwd, "field 'mTilOrigPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.til_new_pwd, "field 'mTilNewPwd'");
    target.mTilNewPwd = finder.castView(view, R.id.til_new_pwd, "field 'mTilNewPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    view = finder.findRequiredView(source, R.id.til_confirm_pwd, "field 'mTilConfirmPwd'");
    target.mTilConfirmPwd = finder.castView(view, R.id.til_confirm_pwd, "field 'mTilConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
  }

  /**
   * Mirrors inject field for field, so a field added there must be cleared here too.
   */
  @Override public void reset(T target) {
    target.mEtOrigPwd = null;
    target.mTilOrigPwd = null;
    target.mEtNewPwd = null;
    target.mTilNewPwd = null;
    target.mEtConfirmPwd = null;
    target.mTilConfirmPwd = null;
    target.mBtnSubmit = null;
  }
}
