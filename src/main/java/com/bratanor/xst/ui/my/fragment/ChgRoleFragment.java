/*
 * Reuses the role-selection screen for switching roles. It sets a toolbar title, shows the current
 * user's head and role name taken from CurrUserData, and hides the option for the role already in
 * use.
 */
package com.bratanor.xst.ui.my.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.login.fragment.SelRoleFragment;

public class ChgRoleFragment extends SelRoleFragment implements View.OnClickListener {
	public static ChgRoleFragment newInstance(LoginRespVo loginResp) {
		ChgRoleFragment f = new ChgRoleFragment();
		Bundle args = new Bundle();
		// The login response travels as a serializable argument under the key "name_key".
		args.putSerializable("name_key", loginResp);
		f.setArguments(args);
		return f;
	}

	ImageView mIvCurrHead;
	TextView  mTvCurrRole;
	@Override protected boolean isShowToolbar() {
		return true;
	}

	@Override protected int tellMeLayout() {
		return R.layout.fragment_chg_role;
	}

	@Override protected void initViews() {
		mToolbar.setTitle("身份切换");
		super.initViews();
		// With no login response, the current head and role label are left unset and every role
		// option stays as the parent left it.
		if (mLoginResp == null) {
			return;
		}
		int currRoleId = CurrUserData.getInstance().getRoleId();
		ImageLoaderUtils
				.displayHead(this, CurrUserData.getInstance().getHeadUrl(), mIvCurrHead, currRoleId);
		// Teacher and researcher share one label and both hide mTvRoleTch. A role id that matches
		// no case leaves the label untouched and hides nothing.
		switch (currRoleId) {
			case CurrUserData.ROLE_ADMIN:
				mTvCurrRole.setText("管理员端");
				mTvRoleAdmin.setVisibility(View.GONE);
				break;
			case CurrUserData.ROLE_TEACHER:
			case CurrUserData.ROLE_RESEARCHER:
				mTvCurrRole.setText("教师端");
				mTvRoleTch.setVisibility(View.GONE);
				break;
			case CurrUserData.ROLE_STUDENT:
				mTvCurrRole.setText("学生端");
				mTvRoleStu.setVisibility(View.GONE);
				break;
			case CurrUserData.ROLE_PARENT:
				mTvCurrRole.setText("家长端");
				mTvRolePar.setVisibility(View.GONE);
				break;
		}
	}
}
