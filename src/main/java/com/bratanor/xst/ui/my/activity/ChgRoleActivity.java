/*
 * Role switch screen built on the login flow. initViews clears the stored user id and logs in
 * again with the saved account id and password, and toSelRole shows the roles from mLoginResp in a
 * fragment. Picking a role calls logout first; only when that succeeds are notifications
 * cancelled, that role's id set as the user id, the login saved for it and checkCheckCheck run.
 * toMain opens the main screen and closes this one.
 */
package com.bratanor.xst.ui.my.activity;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.LogoutHelper;
import com.bratanor.xst.helper.SaveLoginInfo;
import com.bratanor.xst.model.LoginUserVo;
import com.bratanor.xst.ui.login.activity.LoginActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.my.fragment.ChgRoleFragment;

/**
 * 类名称：切换角色
 */
public class ChgRoleActivity extends LoginActivity {
	
	/**
	 * 类描述：    initViews() 初始化视图
	 * 方法名： initViews
	 */
	@Override
	protected void initViews() {
		mGlobalData = GlobalData.getInstance();
		// Cleared before login so no previous role's id stays set while the new login runs.
		GlobalData.getInstance().setUserId("");
		login(mGlobalData.getId(), mGlobalData.getPasswd());
	}
	
	/**
	 * 类描述：    logout(int index) 退出登录
	 * 方法名： logout
	 */
	private void logout(final int index) {
		LogoutHelper.logout(new LogoutHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String string) {
				EduSunApp.getInstance().mNotificationManager.cancelAll();
				LoginUserVo data = mLoginResp.getUserList().get(index);
				mGlobalData.setUserId(data.getId());
				SaveLoginInfo.saveLoginUser(mLoginResp, index, mGlobalData.getPasswd());
				checkCheckCheck(data);
			}
			
			@Override
			public void onFail(CommonException exception) {
				showBarToast(exception.getMessage(), false);
			}
		});
	}
	
	/**
	 * 类描述：    toSelRole() 去选择角色
	 * 方法名： toSelRole
	 */
	@Override
	public void toSelRole() {
		replaceFragment(ChgRoleFragment.newInstance(mLoginResp), R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out, "");
	}
	
	/**
	 * 类描述：    onSelRole(int index) 选择角色 回调
	 * 方法名： onSelRole
	 */
	@Override
	public void onSelRole(int index) {
		logout(index);
	}
	
	/**
	 * 类描述：    toMain() 去主页
	 * 方法名： toMain
	 */
	@Override
	protected void toMain() {
		MainActivity.startAty(this, true, -1);
		finish();
	}
	
}
