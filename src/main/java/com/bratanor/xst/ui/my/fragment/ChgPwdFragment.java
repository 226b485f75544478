/*
 * Lets the user change their password. initViews wraps each of the three inputs in a
 * YGInputTextWatcher tied to its TextInputLayout, and onVisible and onInvisible attach and detach
 * those watchers. The submit button runs check, which calls confirm to send the request once every
 * rule passes. Because the watchers are created in initViews, onVisible relies on initViews having
 * run first. A successful change is reported through OnFragmentInteractionListener, which onAttach
 * requires the host activity to implement.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SettingsHelper;
import com.bratanor.xst.ui.common.YGInputTextWatcher;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import rx.Subscription;

public class ChgPwdFragment extends BaseFragment implements View.OnClickListener {
	public static ChgPwdFragment newInstance() {
		return new ChgPwdFragment();
	}

	EditText       mEtOrigPwd;
	TextInputLayout mTilOrigPwd;
	EditText       mEtNewPwd;
	TextInputLayout mTilNewPwd;
	EditText       mEtConfirmPwd;
	TextInputLayout mTilConfirmPwd;
	Button          mBtnSubmit;
	private OnFragmentInteractionListener mListener;
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) activity;
		} else {
			// Failing at attach time means mListener is set by the time confirm's success callback
			// uses it.
			throw new RuntimeException(
					activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override protected void onVisible() {
		mEtOrigPwd.addTextChangedListener(mTwOrigPwd);
		mEtNewPwd.addTextChangedListener(mTwNewPwd);
		mEtConfirmPwd.addTextChangedListener(mTwConfirmPwd);
	}

	@Override protected void onInvisible() {
		mEtOrigPwd.removeTextChangedListener(mTwOrigPwd);
		mEtNewPwd.removeTextChangedListener(mTwNewPwd);
		mEtConfirmPwd.removeTextChangedListener(mTwConfirmPwd);
		KeyboardHelper.hideImm(mEtOrigPwd);
		super.onInvisible();
	}
	@Override protected int tellMeLayout() {
		return R.layout.fragment_chg_pwd;
	}

	@Override
	public void initViews() {
		mToolbar.setTitle(getString(R.string.chg_pwd));
		mTwOrigPwd = new YGInputTextWatcher(mTilOrigPwd, mEtOrigPwd);
		mTwNewPwd = new YGInputTextWatcher(mTilNewPwd, mEtNewPwd);
		mTwConfirmPwd = new YGInputTextWatcher(mTilConfirmPwd, mEtConfirmPwd);
		mBtnSubmit.setOnClickListener(this);
	}
	@Override public void onClick(View v) {
		if (v == mBtnSubmit) {
			check();
		}
	}

	/**
	 * Stops at the first failing rule and shows its message: an empty old password, then a new
	 * password rejected by StringUtil.isStrongPwd, then a mismatch with the confirm field. For
	 * example, an old password of three spaces trims to "" and fails the first rule.
	 */
	private void check() {
		String origPwd = mEtOrigPwd.getText().toString().trim();
		if ("".equals(origPwd)) {
			showBarToast(getString(R.string.input_orig_pwd), false);
			return;
		}
		String newPwd = mEtNewPwd.getText().toString().trim();
		if (!StringUtil.isStrongPwd(newPwd)) {
			showBarToast("请输入正确格式的新密码", false);
			return;
		}
		// The confirm text is trimmed like newPwd, so "abc " in this field equals a trimmed "abc".
		String confirmPwd = mEtConfirmPwd.getText().toString().trim();
		if (!newPwd.equals(confirmPwd)) {
			showBarToast("两次新密码不相同", false);
			return;
		}
		confirm();
	}

	private void confirm() {
		// Disabled so that repeated taps cannot start a second request. Only onFail turns it back
		// on, so after a success the button stays disabled.
		mBtnSubmit.setEnabled(false);
		// Sends the raw old password and the trimmed new password checked above.
		Subscription s = SettingsHelper.chgPwdSC(mEtOrigPwd.getText().toString(),
				mEtNewPwd.getText().toString().trim(), new BaseHttpHelper.OperateCallback() {
					@Override public void onSuccessMain(String msg) {
						showBarToast("密码修改成功", true);
						mListener.changePasswordSucc();
					}
					@Override public void onFail(CommonException e) {
						showBarToast(e.getMessage(), false);
						mBtnSubmit.setEnabled(true);
					}
				});
		// The subscription is handed to the list kept by BaseFragment rather than stored here.
		addToSubscriptionList(s);
	}

	/**
	 * Created once in initViews and reused each time the fragment becomes visible, so the add and
	 * remove calls refer to the same watcher objects.
	 */
	private YGInputTextWatcher mTwOrigPwd;
	private YGInputTextWatcher mTwNewPwd;
	private YGInputTextWatcher mTwConfirmPwd;

	public interface OnFragmentInteractionListener {
		void changePasswordSucc();
	}
}
