/*
 * Lets a user whose login returned several accounts pick one by role, then reports the chosen
 * position in the response's user list to the host activity. newInstance stores the login response
 * in the arguments. initViews reads it back, records each role's list position and hides the
 * options that have no match. lazyLoad fades the remaining options in after a delay, and tapping
 * one sends its stored position through onSelRole.
 */
package com.bratanor.xst.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.LoginUserVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.List;

public class SelRoleFragment extends BaseFragment implements View.OnClickListener
{
	public interface OnFragmentInteractionListener
	{
		void onSelRole(int index);
	}

	private OnFragmentInteractionListener mListener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Fails at attach time when the host lacks onSelRole, because every option tap calls
		// through mListener.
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
	 * Bundle key that newInstance writes the response under and initViews reads it back from.
	 */
	public static final String ARG_LOGIN_RESP = "name_key";

	// 登录返回的结果
	protected LoginRespVo mLoginResp;

	// 4个角色选项
	protected TextView mTvRoleAdmin;
	protected TextView mTvRoleTch;
	protected TextView mTvRolePar;
	protected TextView mTvRoleStu;

	/**
	 * 每个角色对应一个位置
	 * -1：无效
	 * 其他：数字代表返回的列表的位置
	 */
	private int mAdminIndex = -1;
	/**
	 * The teacher position covers both the teacher and the researcher role ids.
	 */
	private int mTeacherIndex = -1;
	private int mStudentIndex = -1;
	private int mParentIndex = -1;

	public SelRoleFragment()
	{
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment SelRoleFragment.
	 */
	public static SelRoleFragment newInstance(LoginRespVo loginResp)
	{
		SelRoleFragment fragment = new SelRoleFragment();
		Bundle args = new Bundle();
		// Kept in the arguments so that initViews can read it back, including after the fragment
		// is recreated from saved state.
		args.putSerializable(ARG_LOGIN_RESP, loginResp);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected boolean isShowToolbar()
	{
		return false;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_sel_role;
	}

	@Override
	protected void initViews()
	{
		// 渐显动画前先隐藏
		mTvRoleAdmin.setAlpha(0);
		// Zero alpha on all four options is the starting point for the fade in startAnimation.
		mTvRoleTch.setAlpha(0);
		mTvRoleStu.setAlpha(0);
		mTvRolePar.setAlpha(0);

		// 初始化视图
		if (getArguments() != null)
		{
			mLoginResp = (LoginRespVo) getArguments().getSerializable(ARG_LOGIN_RESP);
		}
		// Without a response, the method stops here: no option gets a click listener and none is
		// hidden.
		if (mLoginResp == null)
		{
			return;
		}

		// 初始化4个角色
		List<LoginUserVo> loginUsers = mLoginResp.getUserList();
		// Each matching user records its list position and makes that role's option clickable.
		// When two users share a role, or a teacher and a researcher are both present, the later
		// position overwrites the earlier one. For example, roles [student, parent] give
		// mStudentIndex 0 and mParentIndex 1, and admin and teacher stay at -1.
		for (int i = 0; i < loginUsers.size(); ++i)
		{
			switch (loginUsers.get(i).getRoleId())
			{
			case CurrUserData.ROLE_ADMIN: // 机构
				mAdminIndex = i;
				mTvRoleAdmin.setOnClickListener(this);
				break;
			case CurrUserData.ROLE_TEACHER: // 老师
			case CurrUserData.ROLE_RESEARCHER:
				mTeacherIndex = i;
				mTvRoleTch.setOnClickListener(this);
				break;
			case CurrUserData.ROLE_STUDENT: // 学生
				mStudentIndex = i;
				mTvRoleStu.setOnClickListener(this);
				break;
			case CurrUserData.ROLE_PARENT: // 家长
				mParentIndex = i;
				mTvRolePar.setOnClickListener(this);
				break;
			// Role ids outside these cases are skipped and leave every index unchanged.
			default:
				break;
			}
		}
		// An option still at -1 has no matching user and is removed from the layout, so the
		// options left visible are the clickable ones.
		if (mAdminIndex == -1)
		{
			mTvRoleAdmin.setVisibility(View.GONE);
		}

		if (mTeacherIndex == -1)
		{
			mTvRoleTch.setVisibility(View.GONE);
		}
		if (mStudentIndex == -1)
		{
			mTvRoleStu.setVisibility(View.GONE);
		}
		if (mParentIndex == -1)
		{
			mTvRolePar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void lazyLoad()
	{
		// The fade-in starts 500 ms after lazyLoad, posted through mSafeHandler, and each option's
		// fade then takes 150 ms.
		mSafeHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				startAnimation();
			}
		}, 500);
	}

	// 渐显动画
	private void startAnimation()
	{
		// GONE options are animated too, but their visibility keeps them off screen.
		mTvRoleAdmin.animate().alpha(1).setDuration(150).start();
		mTvRoleTch.animate().alpha(1).setDuration(150).start();
		mTvRoleStu.animate().alpha(1).setDuration(150).start();
		mTvRolePar.animate().alpha(1).setDuration(150).start();
	}

	@Override
	public void onClick(View v)
	{
		// Click listeners are set only on options whose index was found, so each case below yields
		// a real list position.
		int index = 0;
		switch (v.getId())
		{
		case R.id.tv_role_admin: // 机构
			index = mAdminIndex;
			break;
		case R.id.tv_role_tch: // 老师
			index = mTeacherIndex;
			break;
		case R.id.tv_role_par: // 家长
			index = mParentIndex;
			break;
		case R.id.tv_role_stu: // 学生
			index = mStudentIndex;
			break;
		}
		mListener.onSelRole(index);
	}
}
