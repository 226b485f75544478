/*
 * Runs the login screen: it reads an account and password, sends them to the server, and routes
 * the user on from the reply. While the request is in flight, the head image bounces in a loop
 * made of two animators, a drop and a rise. The end of each bounce checks the two fields that the
 * login callback fills in: a reply moves on to role selection or to a version check, and a failure
 * message restores the form. Once the version check has run, the screen either opens the update
 * dialog and waits for its result code, or saves the credentials and opens the main screen. A
 * keyboard listener shifts the form up so that the forgot-password link stays above the keyboard.
 */
package com.bratanor.xst.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.Utils;
import com.bratanor.widget.AutoHeightLinearLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.activity.publics.UpdateDialogActivity;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LoginHelper;
import com.bratanor.xst.helper.SaveLoginInfo;
import com.bratanor.xst.helper.VersionCheckHelper;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import rx.Subscription;

/**
 * 登录界面
 */
public class LoginActivity extends YGFrameBaseActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {
	/**
	 * Passed to startActivityForResult for the update dialog; onActivityResult compares against it
	 * to pick out that dialog's answer.
	 */
	private static final int REQUEST_CODE_UPDATE_APP = 111;// 升级 请求码
	@InjectView(R.id.ahll_root)
	AutoHeightLinearLayout mAhllRoot;
	@InjectView(R.id.ll_frame)
	LinearLayout mLlFrame;

	@InjectView(R.id.iv_head)
	ImageView mIvHead;
	@InjectView(R.id.et_account)
	EditText mEtAccount;
	@InjectView(R.id.btn_clear_account)
	Button mBtnClearAccount;
	@InjectView(R.id.et_pwd)
	EditText mEtPwd;
	@InjectView(R.id.btn_clear_pwd)
	Button mBtnClearPwd;
	@InjectView(R.id.btn_login)
	Button mBtnLogin;
	@InjectView(R.id.tv_forget_pwd)
	TextView mTvForgetPwd;
	/**
	 * The drop animator's end starts the rise and the rise's end starts the drop, so the head
	 * keeps bouncing until the login callback sets one of the two result fields.
	 */
	private ObjectAnimator mDropAnimator;
	private ObjectAnimator mRiseAnimator;

	private GlobalData mGlobalData;
	private String mAccount;
	private String mPwd;
	/**
	 * The successful reply and the failure message are both cleared before each request; while
	 * both are null the animation loop treats the request as still pending.
	 */
	private LoginRespVo mLoginRespVo;
	private String mLoginFailMsg;
	/** 可见区域底部与忘记密码控件顶部的位置差值，0表示未计算 */
	private int mOffset;

	@Override
	public boolean isShowToolBar() {
		return false;
	}

	@Override
	public boolean isSwipeBack() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_login;
	}

	/**
	 * The current user is cleared and notifications are cancelled before the content is set up, so
	 * nothing from an earlier session stays visible. initAnimation must have run before any login
	 * click, because setLogining starts the drop animator.
	 */
	@Override
	protected void initViews() {
		// 退出用户
		CurrUserData.getInstance().clear();

		mGlobalData = GlobalData.getInstance();
		// 登录页，取消所有通知
		EduSunApp.getInstance().mNotificationManager.cancelAll();

		showContent();

		initContent();
		initAnimation();
	}

	/** 布局 */
	private void initContent() {
		mAhllRoot.addKeyboardListener(new AutoHeightLinearLayout.KeyboardListener() {
			@Override
			public void OnPopup(int keyboardHeight) {
				// The offset is measured once, on the first keyboard popup, and cached. For
				// example, a visible bottom of 1000 with the link's top at 1150 gives -150, and
				// the frame is moved to y = -150. An offset that comes out as exactly 0 is
				// measured again at the next popup.
				if (mOffset == 0) {
					// 可见区域底部
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					int screenHeight = r.bottom;
					L.d(TAG, "screenHeight=" + screenHeight);

					// 忘记密码控件距顶部的高度
					int[] location = new int[2];
					mTvForgetPwd.getLocationInWindow(location);
					L.d(TAG, "mTvForgetPwd y=" + location[1]);

					// 一般这个差值为负
					mOffset = screenHeight - location[1];
					L.d(TAG, "mOffset=" + mOffset);
				}
				// A zero or positive offset means the link is already above the keyboard, so the
				// frame is not moved; OnClose only moves the frame back when it was moved here.
				if (mOffset < 0) {
					mLlFrame.animate().y(mOffset).setDuration(200).start();
				}
			}

			@Override
			public void OnClose() {
				if (mOffset < 0) {
					mLlFrame.animate().y(0).setDuration(200).start();
				}
			}
		});

		// Stored credentials are filled in before the watchers are attached, so the account
		// watcher's clearing of the password does not fire for this prefill.
		mEtAccount.setText(mGlobalData.getId());
		mEtPwd.setText(mGlobalData.getPasswd());

		mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (StringUtil.isEmpty(mEtAccount.getText().toString())) {
						mBtnClearAccount.setVisibility(View.GONE);
					} else {
						mBtnClearAccount.setVisibility(View.VISIBLE);
					}
				} else {
					mBtnClearAccount.setVisibility(View.GONE);
				}
			}
		});
		mEtAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the account field also empties the password, which means a saved
				// password is never left paired with no account.
				if (StringUtil.isEmpty(mEtAccount.getText().toString())) {
					mBtnClearAccount.setVisibility(View.GONE);
					mEtPwd.setText(null);
				} else {
					mBtnClearAccount.setVisibility(View.VISIBLE);
				}
			}
		});

		// 密码框
		mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (StringUtil.isEmpty(mEtPwd.getText().toString())) {
						mBtnClearPwd.setVisibility(View.GONE);
					} else {
						mBtnClearPwd.setVisibility(View.VISIBLE);
					}
				} else {
					mBtnClearPwd.setVisibility(View.GONE);
				}
			}
		});
		mEtPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtil.isEmpty(mEtPwd.getText().toString())) {
					mBtnClearPwd.setVisibility(View.GONE);
				} else {
					mBtnClearPwd.setVisibility(View.VISIBLE);
				}
			}
		});

		mBtnClearAccount.setOnClickListener(this);
		mBtnClearPwd.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);

		mEtAccount.setOnEditorActionListener(this);
		mEtPwd.setOnEditorActionListener(this);
	}

	/**
	 * Looks up the head image URL for the given account in GlobalData and loads it into the head
	 * view.
	 */
	private void showHead(String id) {
		final String url = mGlobalData.getHeadUrl(id);
		ImageLoaderUtils.displayHead(this, url, mIvHead, 0);
	}

	/**
	 * Both animators move the head's y between the same two positions, 84dp and 170dp converted to
	 * pixels. The drop accelerates and the rise decelerates, each over 300 ms.
	 */
	private void initAnimation() {
		// 头像上滑下滑动画
		int startY = DensityUtil.dp2px(getApplicationContext(), 84);
		int endY = DensityUtil.dp2px(getApplicationContext(), 170);

		mDropAnimator = ObjectAnimator.ofFloat(mIvHead, "y", startY, endY);
		mDropAnimator.setDuration(300);
		mDropAnimator.setInterpolator(new AccelerateInterpolator());
		mDropAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A reply with more than one user means the account has several roles, so the
				// choice goes to SelectRoleActivity. Otherwise the first user's login is saved and
				// the version check follows. With no reply yet, the head rises again.
				if (mLoginRespVo != null) {
					if (mLoginRespVo.getUserList().size() > 1) {
						// 同一个账号有多个角色
						toSelectRoleActivity(mLoginRespVo);
					} else {
						SaveLoginInfo.saveLoginXMPP(mLoginRespVo, 0, mPwd);
						checkVersion();
					}
				} else {
					mRiseAnimator.start();
				}
			}
		});

		mRiseAnimator = ObjectAnimator.ofFloat(mIvHead, "y", endY, startY);
		mRiseAnimator.setDuration(300);
		mRiseAnimator.setInterpolator(new DecelerateInterpolator());
		mRiseAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A failure message ends the loop: the form comes back and the message is shown.
				// With no message yet, another drop starts.
				if (mLoginFailMsg != null) {
					setLogining(false);
					T.show(mLoginFailMsg);
				} else {
					mDropAnimator.start();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_clear_account:
				// 两个文本框内容都清空
				mEtAccount.setText(null);
				mEtPwd.setText(null);
				break;
			case R.id.btn_clear_pwd:
				mEtPwd.setText(null);
				break;
			case R.id.btn_login:
				// 提取本次填写的账号密码
				mAccount = mEtAccount.getText().toString();
				mPwd = mEtPwd.getText().toString();

				// The empty check runs first, so Utils.isLegal only ever sees non-empty strings.
				if (StringUtil.isEmpty(mAccount)//
						|| StringUtil.isEmpty(mPwd)) {
					T.show(getString(R.string.prompt_empty_account));
					return;
				}
				if (Utils.isLegal(mAccount, this)//
						&& Utils.isLegal(mPwd, this)) {// 检查账号密码是否合法
					// 清理状态
					mLoginRespVo = null;
					mLoginFailMsg = null;

					KeyboardHelper.hide(this);
					setLogining(true);

					// The callbacks only record the outcome. Acting on it is left to the animator
					// ends, so navigation waits until the current bounce has finished.
					Subscription mSubscription = LoginHelper
							.login(mAccount, mPwd,
									new BaseHttpHelper.DataCallback<LoginRespVo>() {
										@Override
										public void onSuccessMain(
												LoginRespVo loginRespVo) {
											mLoginRespVo = loginRespVo;
										}

										@Override
										public void onFail(YGException e) {
											mLoginFailMsg = e.getMessage();
										}
									});

					addToSubscriptionList(mSubscription);
				}
				return;
			case R.id.tv_forget_pwd:
				findPassword();
				return;
			default:
				return;
		}
	}

	// 虚拟键盘事件
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Done key on the soft keyboard is routed through the login button's click, so it
		// takes the same checks as a tap. Returning false lets the editor go on with its default
		// handling.
		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				mBtnLogin.performClick();
				break;
		}
		return false;
	}

	/**
	 * 切换登录中状态
	 * 
	 * @param loading
	 */
	private void setLogining(boolean loading) {
		// Entering the loading state hides the inputs' parent containers, the button and the link,
		// then starts the first drop. Leaving it only shows them again; the animators stop on
		// their own once a failure message is set.
		if (loading) {
			((View) mEtAccount.getParent()).setVisibility(View.INVISIBLE);
			((View) mEtPwd.getParent()).setVisibility(View.INVISIBLE);
			mBtnLogin.setVisibility(View.INVISIBLE);
			mTvForgetPwd.setVisibility(View.INVISIBLE);
			mDropAnimator.start();
		} else {
			((View) mEtAccount.getParent()).setVisibility(View.VISIBLE);
			((View) mEtPwd.getParent()).setVisibility(View.VISIBLE);
			mBtnLogin.setVisibility(View.VISIBLE);
			mTvForgetPwd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 找回密码
	 */
	private void findPassword() {
		Intent intent = new Intent();
		intent.putExtra("flag", 2);
		intent.setClass(LoginActivity.this, ResetPasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转至 选择角色页面
	 * 
	 * @param loginRespVo
	 */
	private void toSelectRoleActivity(LoginRespVo loginRespVo) {
		// Hands the account, the password and the whole reply to role selection, then finishes the
		// login screen so that Back does not return to it.
		Intent intentRole = new Intent(LoginActivity.this,
				SelectRoleActivity.class);
		Bundle bundleRole = new Bundle();
		bundleRole.putString("account", mAccount);
		bundleRole.putString("password", mPwd);
		bundleRole.putSerializable("login", loginRespVo);
		bundleRole.putBoolean("eia", true);
		intentRole.putExtras(bundleRole);
		startActivity(intentRole);
		overridePendingTransition(-1, -1);
		finish();
	}

	/**
	 * 跳转至主界面
	 */
	private void toMain() {
		// Requires a non-null reply holding at least one user, whose first entry supplies the user
		// id. The main screen is opened after a 500 ms delay posted on the root view, and the
		// login screen then finishes.
		mGlobalData.setId(mAccount);
		mGlobalData.setPasswd(mPwd);
		mGlobalData.setUserId(mLoginRespVo.getUserList().get(0).getId());
		mAhllRoot.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 500);
	}

	/**
	 * 检测新版本
	 */
	private void checkVersion() {
		// When the version check fails, its message is shown and the login screen is closed
		// instead of the app moving on to the main screen.
		Subscription mSubscription = VersionCheckHelper.checkVersion(new BaseHttpHelper.DataCallback<VersionRespVo>() {
			@Override
			public void onSuccessMain(VersionRespVo versionRespVo) {
				versionNoticeHandler(versionRespVo);
			}

			@Override
			public void onFail(YGException e) {
				T.show(e.getMessage());
				exitApp();
			}
		});
		addToSubscriptionList(mSubscription);
	}

	/**
	 * 版本提示弹框
	 */
	private void versionNoticeHandler(VersionRespVo versionRespVo) {
		// A null reply is taken to mean there is no new version: the stored version is cleared and
		// the app goes straight to the main screen.
		if (null == versionRespVo) {
			GlobalData.getInstance().setNewVersion(null);
			toMain();
			return;
		}

		GlobalData.getInstance().setNewVersion(versionRespVo.getVersion());

		// 等级为 "2" 时弹出升级对话框，否则直接进入主界面
		if ("2".equals(versionRespVo.getLevel())) {
			Intent intent = new Intent(LoginActivity.this, UpdateDialogActivity.class);
			intent.putExtra("evr", versionRespVo);
			startActivityForResult(intent, REQUEST_CODE_UPDATE_APP);
		} else {
			toMain();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the update dialog's results are handled; any other result code from it, and any
		// other request code, do nothing.
		if (requestCode == REQUEST_CODE_UPDATE_APP) {
			switch (resultCode) {
				case 1:// 退出APP
					exitApp();
					break;
				case 2:// 进入APP
					toMain();
					break;
			}
		}
	}

	/**
	 * Finishes this activity and logs the exit.
	 */
	private void exitApp() {
		finish();
		L.i(TAG, "退出APP");
	}
}
