/*
 * Runs the account-and-password login screen and reports the outcome to the hosting activity.
 * initViews wires the inputs, fills them from GlobalData and builds the slide animation. onVisible
 * and onInvisible attach and detach the focus and text listeners that show or hide the clear
 * buttons. A login tap checks both fields, fades a cover over the inputs and passes the
 * credentials to onLogin. updateLoginResult then either moves on to role selection or fades the
 * cover out again, and keyboard open and close events slide the input block up and back down.
 */
package com.bratanor.xst.ui.login.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.SoftKeyboardStateHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.ui.common.YGInputTextWatcher;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.login.activity.ResetPasswordActivity;

public class LoginFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, SoftKeyboardStateHelper.SoftKeyboardStateListener
{
	/**
	 * Request code that onActivityResult matches to recognise the return from the reset-password
	 * screen.
	 */
	private static final int REQ_CODE_RESET_PWD = 1;

	/**
	 * Callbacks the host activity must provide, which onAttach enforces. The index passed to
	 * onSelRole is a position in the login response's user list.
	 */
	public interface OnFragmentInteractionListener
	{
		void onLogin(String account, String pwd);

		void toSelRole();

		void onSelRole(int index);
	}

	private OnFragmentInteractionListener mListener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Fails at attach time when the host lacks the callbacks, because login, role selection
		// and role choice all call through mListener.
		if (activity instanceof OnFragmentInteractionListener)
		{
			mListener = (OnFragmentInteractionListener) activity;
		}
		else
		{
			throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	private GlobalData mGlobalData;

	// 标题
	TextView mTvLogo;

	// 输入
	EditText mEtAccount;
	TextInputLayout mTilAccount;
	ImageButton mBtnClearAccount;
	EditText mEtPwd;
	TextInputLayout mTilPwd;
	ImageButton mBtnClearPwd;
	Button mBtnLogin;

	// 忘记密码
	TextView mTvForgetPwd;
	RelativeLayout mRootLoginInput;
	/**
	 * Cover layer over the input block. setLogin fades it in while a login request is pending and
	 * out on failure, and it slides together with mRootLoginInput.
	 */
	RelativeLayout mRootLoginInputCover;

	// 登录
	private LoginRespVo mLoginResp;
	/**
	 * Both are cleared at the start of each login attempt and then set by updateLoginResult.
	 */
	private String mLoginFailMsg;

	private SoftKeyboardStateHelper mKeyboardStateHelper;

	private ValueAnimator mAnimInput;
	/**
	 * Distance in pixels that the input block is pushed up while the keyboard is open. It is
	 * computed when the keyboard opens and reused by the closing animation.
	 */
	private int mOffset;

	@Override
	protected boolean isShowToolbar()
	{
		return false;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_login;
	}

	@Override
	protected void onVisible()
	{
		super.onVisible();

		if (!NetworkCheck.checkNetwork(getContext()))
		{
			showBarToast(getString(R.string.networkError), false);
		}

		// The listener objects are created in initContent, so these calls depend on initViews
		// having run before the fragment becomes visible.
		mEtAccount.setOnFocusChangeListener(mAccountFocusListener);
		mEtAccount.addTextChangedListener(mTwAccount);
		mEtPwd.setOnFocusChangeListener(mPwdFocusListener);
		mEtPwd.addTextChangedListener(mTwPwd);
	}

	@Override
	protected void onInvisible()
	{
		// Removing the watchers here keeps the next onVisible from adding a second copy of each,
		// which would run every text callback twice.
		mEtAccount.setOnFocusChangeListener(null);
		mEtAccount.removeTextChangedListener(mTwAccount);
		mEtPwd.setOnFocusChangeListener(null);
		mEtPwd.removeTextChangedListener(mTwPwd);

		super.onInvisible();
	}

	@Override
	protected void initViews()
	{
		initContent();
		initAnimation();
	}

	private void initContent()
	{
		mTvLogo.getPaint().setFakeBoldText(true);

		mKeyboardStateHelper = new SoftKeyboardStateHelper(mContentRootView);
		mKeyboardStateHelper.addSoftKeyboardStateListener(this);

		mGlobalData = GlobalData.getInstance();

		// 账号
		// 焦点变化监听器
		mAccountFocusListener = new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// The clear button shows only while the field has focus and holds text, so leaving
				// the field hides it.
				mBtnClearAccount.setVisibility((hasFocus && !"".equals(mEtAccount.getText().toString())) ? View.VISIBLE : View.GONE);
			}
		};
		// 文字变化监听器
		mTwAccount = new YGInputTextWatcher(mTilAccount, mEtAccount)
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				super.afterTextChanged(editable);
				// Unlike the focus listener, this ignores focus, so any text change that leaves
				// content, including a setText from code, shows the button.
				mBtnClearAccount.setVisibility((!"".equals(mEtAccount.getText().toString())) ? View.VISIBLE : View.GONE);
				if ("".equals(mEtAccount.getText().toString())) // 账号为空，清空密码
				{
					// setText(null) leaves the password field empty, which lets the password
					// watcher hide its clear button too.
					mEtPwd.setText(null);
				}
			}
		};

		// 密码
		// 焦点变化监听器
		mPwdFocusListener = new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				mBtnClearPwd.setVisibility((hasFocus && !"".equals(mEtPwd.getText().toString())) ? View.VISIBLE : View.GONE);
			}
		};
		// 文字变化监听器
		mTwPwd = new YGInputTextWatcher(mTilPwd, mEtPwd)
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				super.afterTextChanged(editable);
				mBtnClearPwd.setVisibility((!"".equals(mEtPwd.getText().toString())) ? View.VISIBLE : View.GONE);
			}
		};

		// 点击事件
		mBtnClearAccount.setOnClickListener(this);
		mBtnClearPwd.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);

		// 软键盘事件
		mEtAccount.setOnEditorActionListener(this);
		mEtPwd.setOnEditorActionListener(this);

		// 初始化用户数据
		mEtAccount.setText(mGlobalData.getId());
		// Both fields start from the values held in the shared GlobalData instance.
		mEtPwd.setText(mGlobalData.getPasswd());
	}

	private void initAnimation()
	{
		mAnimInput = new ValueAnimator();
		// Runs for 200 ms. animInput sets the start and end values before each run.
		mAnimInput.setDuration(200);
		mAnimInput.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int offset = (int) animation.getAnimatedValue();
				// Negative translation moves both layers up by the same amount, so the cover stays
				// aligned with the inputs.
				mRootLoginInput.setTranslationY(-offset);
				mRootLoginInputCover.setTranslationY(-offset);
			}
		});
	}

	// 打开软键盘
	@Override
	public void onSoftKeyboardOpened(int keyboardHeightInPx)
	{
		// Stores the measured keyboard height in the shared GlobalData instance.
		GlobalData.getInstance().setKeyboardHeight(keyboardHeightInPx);

		Rect rect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int screenHeight = rect.bottom;
		L.d(TAG, "screenHeight=" + screenHeight);

		int[] location = new int[2];
		mTvForgetPwd.getLocationInWindow(location);
		L.d(TAG, "mTvForgetPwd y=" + location[1]);

		// Top of the link in window coordinates minus the bottom of the visible frame. With the
		// link at y=1500 and the frame ending at 1200, mOffset is 300 and the block rises 300 px.
		// A link already above the keyboard gives zero or less.
		mOffset = location[1] - screenHeight;
		L.d(TAG, "mOffset=" + mOffset);

		animInput(true);
	}

	// 关闭软键盘
	@Override
	public void onSoftKeyboardClosed()
	{
		animInput(false);
	}

	private void animInput(boolean up)
	{
		// Zero or negative offsets become 1, so the animator still gets two distinct values and
		// the block moves by only one pixel when no lift is needed.
		if (mOffset <= 0)
		{
			mOffset = 1;
		}
		if (up)
		{
			// Opening animates from 0 to mOffset and closing reverses it, so closing returns to
			// rest using the offset from the last opening.
			mAnimInput.setIntValues(0, mOffset);
		}
		else
		{
			mAnimInput.setIntValues(mOffset, 0);
		}
		mAnimInput.start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Clearing the account also clears the password, the same rule the account watcher
		// applies.
		case R.id.btn_clear_account:
			mEtAccount.setText(null);
			mEtPwd.setText(null);
			break;
		case R.id.btn_clear_pwd:
			mEtPwd.setText(null);
			break;
		case R.id.btn_login:
			String account = mEtAccount.getText().toString();
			String pwd = mEtPwd.getText().toString();

			// If either field is empty, the method stops here with a prompt: nothing is sent and
			// the cover is not shown.
			if (StringUtil.isEmpty(account) || StringUtil.isEmpty(pwd))
			{
				showBarToast(getString(R.string.prompt_empty_account), false);
				return;
			}

			// Results of the previous attempt are dropped before the new request.
			mLoginResp = null;
			mLoginFailMsg = null;

			// The keyboard is hidden before the cover fades in over the inputs.
			KeyboardHelper.hideImm(mEtAccount);
			setLogin(true);
			mListener.onLogin(account, pwd);
			break;
		case R.id.tv_forget_pwd:
			findPassword();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// NEXT takes no action here, and returning false leaves the default editor-action handling
		// in place. DONE acts like tapping the login button, including its empty-field check.
		if (actionId == EditorInfo.IME_ACTION_NEXT)
		{
		}
		else if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			mBtnLogin.performClick();
		}
		return false;
	}

	/**
	 * Fades the cover in for true and out for false, over 300 ms either way.
	 */
	protected void setLogin(boolean value)
	{
		if (value)
		{
			UIUtils.visibleFade(mRootLoginInputCover, 300);
		}
		else
		{
			UIUtils.goneFade(mRootLoginInputCover, 300);
		}
	}

	private void findPassword()
	{
		ResetPasswordActivity.startAty(this, REQ_CODE_RESET_PWD);
	}

	/**
	 * Handles the login outcome. A non-null response with more than one user goes to role
	 * selection, and otherwise position 0 is chosen directly. A non-null msg counts as failure:
	 * the cover fades out, and an empty msg hides it without a toast. Both branches run in one
	 * call when both arguments are non-null.
	 */
	public void updateLoginResult(LoginRespVo loginResp, String msg)
	{
		mLoginResp = loginResp;
		mLoginFailMsg = msg;

		// 如果有多个角色，转到“选择角色”界面
		if (mLoginResp != null)
		{
			if (mLoginResp.getUserList().size() > 1)
			{
				mListener.toSelRole();
			}
			// 否则直接选择第一个角色
			else
			{
				mListener.onSelRole(0);
			}
		}

		// 登录失败
		if (mLoginFailMsg != null)
		{
			setLogin(false);

			if (StringUtil.isEmpty(mLoginFailMsg))
				return;

			showBarToast(mLoginFailMsg, false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a RESULT_OK return from the reset-password screen shows the confirmation. Any other
		// result goes to the base class.
		if (requestCode == REQ_CODE_RESET_PWD && resultCode == Activity.RESULT_OK)
		{
			showBarToast("密码修改成功", true);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroyView()
	{
		// Unregisters from the keyboard helper so keyboard events stop reaching this fragment once
		// its views are destroyed.
		mKeyboardStateHelper.removeSoftKeyboardStateListener(this);

		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		// Drops the activity reference set in onAttach.
		mListener = null;
		super.onDetach();
	}

	/**
	 * These instances are created in initContent and attached or detached in onVisible and
	 * onInvisible. Removal only works when it is given the same instance that was added.
	 */
	private View.OnFocusChangeListener mAccountFocusListener;
	private View.OnFocusChangeListener mPwdFocusListener;
	private YGInputTextWatcher mTwAccount;
	private YGInputTextWatcher mTwPwd;
}
