/*
 * Binds the login screen's nine views into a LoginActivity and clears them again, through
 * ButterKnife's Injector contract. inject looks each view up by resource id in the given source
 * and casts it to its field's type. The quoted field description is handed to the finder so that a
 * failed lookup or cast names the field involved. inject has to run before the activity uses any
 * of these fields, and after reset all of them are null again.
 */
package com.bratanor.xst.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.AutoHeightLinearLayout;
import com.bratanor.xst.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair finds a required view and then casts it, using the same resource id and description
   * both times so that any error names the right field. The shared view variable is only scratch
   * space and is overwritten by every pair.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ahll_root, "field 'mAhllRoot'");
    target.mAhllRoot = (AutoHeightLinearLayout) finder.castView(view, R.id.ahll_root, "field 'mAhllRoot'");
    view = (View) finder.findRequiredView(source, R.id.ll_frame, "field 'mLlFrame'");
    target.mLlFrame = (LinearLayout) finder.castView(view, R.id.ll_frame, "field 'mLlFrame'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = (View) finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = (EditText) finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = (View) finder.findRequiredView(source, R.id.btn_clear_account, "field 'mBtnClearAccount'");
    target.mBtnClearAccount = (Button) finder.castView(view, R.id.btn_clear_account, "field 'mBtnClearAccount'");
    view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = (View) finder.findRequiredView(source, R.id.btn_clear_pwd, "field 'mBtnClearPwd'");
    target.mBtnClearPwd = (Button) finder.castView(view, R.id.btn_clear_pwd, "field 'mBtnClearPwd'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = (View) finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    target.mTvForgetPwd = (TextView) finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the target no longer holds its views; this
   * list has to change together with inject whenever a binding is added or removed.
   */
  @Override public void reset(T target) {
    target.mAhllRoot = null;
    target.mLlFrame = null;
    target.mIvHead = null;
    target.mEtAccount = null;
    target.mBtnClearAccount = null;
    target.mEtPwd = null;
    target.mBtnClearPwd = null;
    target.mBtnLogin = null;
    target.mTvForgetPwd = null;
  }
}
