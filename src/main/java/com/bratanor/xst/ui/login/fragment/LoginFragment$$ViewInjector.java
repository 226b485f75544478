/*
 * Binds the login screen's views to LoginFragment's package-visible fields and releases them
 * again. inject resolves each field from source through the ButterKnife Finder by resource id, and
 * reset clears the same eleven fields. LoginFragment reads these fields only between inject and
 * reset, so the two methods must list the same fields as each other and as LoginFragment.
 */
package com.bratanor.xst.ui.login.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T>
{
	/**
	 * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails
	 * here instead of leaving a null field. castView then converts the view to the field's type,
	 * and the quoted field name labels that failure.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// A new view needs a line here, with the same id in both calls, and a matching null in
		// reset.
		target.mTvLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logo, "field 'mTvLogo'"), R.id.tv_logo, "field 'mTvLogo'");
		target.mEtAccount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'"), R.id.et_account, "field 'mEtAccount'");
		target.mTilAccount = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_account, "field 'mTilAccount'"), R.id.til_account, "field 'mTilAccount'");
		target.mBtnClearAccount = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_clear_account, "field 'mBtnClearAccount'"), R.id.btn_clear_account, "field 'mBtnClearAccount'");
		target.mEtPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'"), R.id.et_pwd, "field 'mEtPwd'");
		target.mTilPwd = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_pwd, "field 'mTilPwd'"), R.id.til_pwd, "field 'mTilPwd'");
		target.mBtnClearPwd = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_clear_pwd, "field 'mBtnClearPwd'"), R.id.btn_clear_pwd, "field 'mBtnClearPwd'");
		target.mBtnLogin = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'"), R.id.btn_login, "field 'mBtnLogin'");
		target.mTvForgetPwd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'"), R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
		target.mRootLoginInput = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_login_input, "field 'mRootLoginInput'"), R.id.root_login_input, "field 'mRootLoginInput'");
		target.mRootLoginInputCover = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_login_input_cover, "field 'mRootLoginInputCover'"), R.id.root_login_input_cover, "field 'mRootLoginInputCover'");
	}

	/**
	 * Setting every field back to null stops the fragment from holding views after its view
	 * hierarchy is gone. Any field added to inject needs its own line here.
	 */
	@Override
	public void reset(T target)
	{
		target.mTvLogo = null;
		target.mEtAccount = null;
		target.mTilAccount = null;
		target.mBtnClearAccount = null;
		target.mEtPwd = null;
		target.mTilPwd = null;
		target.mBtnClearPwd = null;
		target.mBtnLogin = null;
		target.mTvForgetPwd = null;
		target.mRootLoginInput = null;
		target.mRootLoginInputCover = null;
	}
}
