/*
 * Shows a timed splash screen and tells the host activity when it is done. initViews stops JPush,
 * makes the app name bold and queues a countdown message on mSafeHandler, and after 1.5 s
 * handleMessage calls splashDone. A configuration entry cancels the countdown and opens
 * ConfigActivity; when that returns, the fragment logs out and then calls splashDone.
 */
package com.bratanor.xst.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bratanor.xst.R;
import com.bratanor.xst.helper.LogoutHelper;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.login.activity.ConfigActivity;

public class SplashFragment extends BaseFragment
{
	public interface OnFragmentInteractionListener
	{
		void splashDone();
	}

	private OnFragmentInteractionListener mListener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must implement splashDone, which both the countdown and the return from
		// configuration call.
		if (activity instanceof OnFragmentInteractionListener)
		{
			mListener = (OnFragmentInteractionListener) activity;
		}
		else
		{
			throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach()
	{
		mListener = null;
		super.onDetach();
	}

	/**
	 * Request code for ConfigActivity, matched in onActivityResult.
	 */
	private static final int REQ_CODE_CFG = 10002;
	/**
	 * Handler message that ends the splash.
	 */
	private static final int WHAT_COUNTDOWN = 1;

	@Override
	protected boolean isShowToolbar()
	{
		return false;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_splash;
	}

	@Override
	protected void initViews()
	{
		// Stops JPush delivery for this context as the splash starts.
		JPushInterface.stopPush(this.getContext());

		// 环境匹配时才显示配置入口
		if (TextUtils.equals("dev", "prd"))
		{
			mRootView.findViewById(R.id.btn).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The countdown is removed first so that splashDone cannot fire while
					// ConfigActivity is open.
					mSafeHandler.removeMessages(WHAT_COUNTDOWN);
					startActivityForResult(new Intent(getContext(), ConfigActivity.class), REQ_CODE_CFG);
				}
			});
		}

		((TextView)mRootView.findViewById(R.id.tv_app_name)).getPaint().setFakeBoldText(true);
		// A 1500 ms countdown, which handleMessage turns into splashDone unless it is removed
		// first.
		mSafeHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1500);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Returning true marks the countdown as handled, and other messages go to the base class.
		case WHAT_COUNTDOWN:
			mListener.splashDone();
			return true;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result code from ConfigActivity, a cancel included, leads to logout, and splashDone
		// runs inside its success callback.
		if (requestCode == REQ_CODE_CFG)
		{
			LogoutHelper.logout(new LogoutHelper.OperateCallback()
			{
				@Override
				public void onSuccessMain(String msg)
				{
					mListener.splashDone();
				}
			});
		}
	}
}
