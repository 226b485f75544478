/*
 * Edits an existing assessment. The list item passed in by startForResult is used to load the
 * assessment's detail from the server, which is then shown in a home fragment. Each toEdit
 * callback opens an edit fragment over the home screen, built from the same loaded
 * EditAssessRespVo. editDone sets RESULT_OK, clears the back stack and loads the detail again, so
 * the home screen is rebuilt from fresh data.
 */
package com.bratanor.xst.activity.assess;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.util.EventTools;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.fragment.CreateAssessTablePreviewFragment;
import com.bratanor.xst.fragment.EditAssessHomeFragment;
import com.bratanor.xst.fragment.EditAssessSelectClassFragment;
import com.bratanor.xst.fragment.EditAssessSelectJudgeFragment;
import com.bratanor.xst.fragment.EditAssessSelectTeacherFragment;
import com.bratanor.xst.fragment.EditAssessSelectTimeFragment;
import com.bratanor.xst.fragment.EditAssessSetTableFragment;
import com.bratanor.xst.fragment.EditAssessTablePreviewFragment;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.EditAssessRespVo;
import com.bratanor.ygbase.YGBaseContainerActivity;

import rx.Subscription;

/**
 * 编辑评课<br/>
 * 类名称：com.bratanor.xst.activity.assess.EditAssessActivity<br/>
 */
public class EditAssessActivity extends YGBaseContainerActivity
		implements EditAssessHomeFragment.OnFragmentInteractionListener
		, EditAssessSelectTeacherFragment.OnFragmentInteractionListener
		, EditAssessSelectClassFragment.OnFragmentInteractionListener
		, EditAssessSelectTimeFragment.OnFragmentInteractionListener
		, EditAssessSelectJudgeFragment.OnFragmentInteractionListener
		, EditAssessSetTableFragment.OnFragmentInteractionListener
		, EditAssessTablePreviewFragment.OnFragmentInteractionListener
		, CreateAssessTablePreviewFragment.OnFragmentInteractionListener {
	public static final String ARG_ASSESS_DETAIL_VO = "aadv";

	private EditAssessHomeFragment mFmtHome;
	private EditAssessSelectTeacherFragment mFmtTch;
	private EditAssessSelectClassFragment mFmtCls;
	private EditAssessSelectTimeFragment mFmtTime;
	private EditAssessSelectJudgeFragment mFmtJudge;
	private EditAssessSetTableFragment mFmtTable;
	private EditAssessRespVo mAssessVo;

	@Override
	protected void initViews() {
		loadDetailDate();
	}

	private void loadDetailDate() {
		showProgress();
		// The extra key must match the one written in startForResult.
		final AssessListVo assessListVo = getIntent().getParcelableExtra("extra_key_date");
		Subscription subscription = EditAssessHelper.getDetail(assessListVo.getLessionId(), new BaseHttpHelper.DataCallback<EditAssessRespVo>() {
			@Override
			public void onSuccessMain(EditAssessRespVo vo) {
				// The response's id and status are replaced with the values from the list item
				// used to start this screen.
				vo.mId = assessListVo.getLessionId();
				vo.mStatus = assessListVo.getStatus();
				mAssessVo = vo;
				mFmtHome = EditAssessHomeFragment.newInstance(vo);
				// A new home fragment is created on each successful load, including the reload
				// done by editDone.
				replaceFragment(mFmtHome);
				showContent();
			}

			@Override
			public void onFail(YGException e) {
				// On failure the error message is shown and mAssessVo keeps its previous value.
				showError(e.getMessage());
			}
		});
		addToSubscriptionList(subscription);
	}

	@Override
	public void back() {
		onBackPressed();
	}

	@Override
	public void toEditTeacher() {
		// mAssessVo is null until the first load succeeds, so the edit callbacks rely on being
		// triggered only from the home fragment, which exists only after a successful load.
		mFmtTch = EditAssessSelectTeacherFragment.newInstance(mAssessVo);
		addFragment(mFmtTch, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void toEditClass() {
		mFmtCls = EditAssessSelectClassFragment.newInstance(mAssessVo);
		addFragment(mFmtCls, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void toEditTime() {
		mFmtTime = EditAssessSelectTimeFragment.newInstance(mAssessVo);
		addFragment(mFmtTime, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void toEditJudge() {
		mFmtJudge = EditAssessSelectJudgeFragment.newInstance(mAssessVo);
		addFragment(mFmtJudge, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void toEditTable() {
		mFmtTable = EditAssessSetTableFragment.newInstance(mAssessVo);
		addFragment(mFmtTable, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void toTablePreview() {
		// Previews the assessment's own table, using its id as a string, unlike the overload
		// below, which previews a chosen template.
		EditAssessTablePreviewFragment fm = EditAssessTablePreviewFragment.newInstance(String.valueOf(mAssessVo.mId));
		addFragment(fm, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
		CreateAssessTablePreviewFragment fm = CreateAssessTablePreviewFragment.newInstance(vo.getId());
		addFragment(fm, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void editDone() {
		T.show("修改成功～");
		EventTools.sendEventMessage(30001);
		// The result is set before the reload, so the caller receives RESULT_OK even if the reload
		// fails.
		setResult(RESULT_OK);
		// 1 pops the whole back stack inclusively
		getSupportFragmentManager().popBackStack(null, 1);
		// Loading again replaces the home fragment with one built from the updated detail.
		loadDetailDate();
	}

	public static void startForResult(Activity activity, AssessListVo vo, int reqCode) {
		Intent intent = new Intent(activity, EditAssessActivity.class);
		intent.putExtra("extra_key_date", vo);
		activity.startActivityForResult(intent, reqCode);
	}
}
