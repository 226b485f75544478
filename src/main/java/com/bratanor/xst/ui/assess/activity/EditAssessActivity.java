/*
 * Edits an existing assessment by loading its detail, showing a home fragment, and opening one
 * overlay fragment per editable part. loadDetailDate reads the list item passed by startAty,
 * fetches the detail and keeps it in mAssessVo, which every edit fragment is built from. Each
 * to-edit method adds its fragment over the home page with bottom slide animations. editDone
 * clears all overlays, reports RESULT_OK and reloads the detail so the home page is rebuilt from
 * fresh data.
 */
package com.bratanor.xst.ui.assess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bratanor.util.EventTools;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.EditAssessRespVo;
import com.bratanor.xst.ui.assess.fragment.CreateAssessTablePreviewFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessHomeFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessSelClsFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessSelJudgeFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessSelTchFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessSelTimeFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessSetTableFragment;
import com.bratanor.xst.ui.assess.fragment.EditAssessTablePreviewFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

public class EditAssessActivity extends BaseContainerActivity implements EditAssessHomeFragment.OnFragmentInteractionListener, EditAssessSelTchFragment.OnFragmentInteractionListener, EditAssessSelClsFragment.OnFragmentInteractionListener, EditAssessSelTimeFragment.OnFragmentInteractionListener, EditAssessSelJudgeFragment.OnFragmentInteractionListener, EditAssessSetTableFragment.OnFragmentInteractionListener, EditAssessTablePreviewFragment.OnFragmentInteractionListener, CreateAssessTablePreviewFragment.OnFragmentInteractionListener {
    /**
     * Key under which startAty stores the AssessListVo that loadDetailDate reads back.
     */
    public static final String EXTRA_ASSESS = "name_key";

    /**
     * Replaced on every successful load; each edit fragment created afterwards gets the new
     * object.
     */
    private EditAssessRespVo mAssessVo;
    private EditAssessHomeFragment mFmtHome;
    private EditAssessSelTchFragment mFmtTch;
    private EditAssessSelClsFragment mFmtCls;
    private EditAssessSelTimeFragment mFmtTime;
    private EditAssessSelJudgeFragment mFmtJudge;
    private EditAssessSetTableFragment mFmtTable;

    public static <T> void startAty(T mContext, AssessListVo assessVo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ASSESS, assessVo);
        startAtyByCls(mContext, EditAssessActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViews() {
        loadDetailDate();
    }

    private void loadDetailDate() {
        showLoading();
        // Requires the activity to have been started through startAty, since a missing extra makes
        // the next line throw.
        AssessListVo assessListVo = (AssessListVo) getIntent().getParcelableExtra(EXTRA_ASSESS);
        addToSubscriptionList(EditAssessHelper.getDetail(assessListVo.getLessionId(),new BaseHttpHelper.DataCallback<EditAssessRespVo>() {
            @Override
            public void onSuccessMain(EditAssessRespVo respVo) {
                // The list item's lesson id and status are copied onto the response before use, so
                // later screens such as toTablePreview can read mId.
                respVo.mId = assessListVo.getLessionId();
                respVo.mStatus = assessListVo.getStatus();
                mAssessVo = respVo;
                mFmtHome = EditAssessHomeFragment.newInstance(mAssessVo);
                replaceFragment(mFmtHome);
                showContent();
            }

            @Override
            public void onFail(CommonException ex) {
                // The retry handler calls loadDetailDate again, which shows loading and repeats
                // the same request.
                showError(ex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDetailDate();
                    }
                });
            }
        }));
    }

    @Override
    public void toEditTeacher() {
        // The field keeps the most recent instance, and a new fragment is built on each call so it
        // reflects the current mAssessVo.
        mFmtTch = EditAssessSelTchFragment.newInstance(mAssessVo);
        addFragment(mFmtTch, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toEditClass() {
        mFmtCls = EditAssessSelClsFragment.newInstance(mAssessVo);
        addFragment(mFmtCls, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toEditTime() {
        mFmtTime = EditAssessSelTimeFragment.newInstance(mAssessVo);
        addFragment(mFmtTime, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toEditJudge() {
        mFmtJudge = EditAssessSelJudgeFragment.newInstance(mAssessVo);
        addFragment(mFmtJudge, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toEditTable() {
        mFmtTable = EditAssessSetTableFragment.newInstance(mAssessVo);
        addFragment(mFmtTable, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toTablePreview() {
        // Previews the table of this assessment by its own id, while the overload below previews
        // whichever table vo it is given, by that table's id.
        addFragment(EditAssessTablePreviewFragment.newInstance(String.valueOf(mAssessVo.mId)), R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
        addFragment(CreateAssessTablePreviewFragment.newInstance(vo.getId()), R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void editDone() {
        // Sends event 30001 as CreateAssessActivity.success does, and sets RESULT_OK for a caller
        // that started this with a request code.
        EventTools.sendEventMessage(30001);
        setResult(Activity.RESULT_OK);
        // Popping every overlay and then reloading replaces the home page with one built from the
        // freshly fetched detail.
        getSupportFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        loadDetailDate();
    }
}
