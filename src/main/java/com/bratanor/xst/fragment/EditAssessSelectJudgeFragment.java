/*
 * Lets the user change the reviewing teachers of an existing assessment on top of its superclass's
 * judge-selection screen. loadData fetches teacher groups for the current school and assessment
 * into mDataList. Unless the assessment status is "3", it marks teachers already selected
 * (mSelected 2) as fixed (-2). onClick requires at least one teacher still at 2. submit then sends
 * every teacher at 2 or -2, with a readable group summary, through EditAssessHelper.update. The
 * hosting activity must implement OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.EditAssessSelectJudgeAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import rx.Subscription;

/**
 * 教学诊断 修改 选择评课老师
 */
public class EditAssessSelectJudgeFragment extends CreateAssessSelectJudgeFragment implements View.OnClickListener {

    /**
     * back is called from the close button, and editDone once the server accepts the update.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void editDone();
    }

    private OnFragmentInteractionListener mListener;
    private EditAssessRespVo mAssessVo;

    /**
     * These view fields are filled by the generated view injector, which runs after the superclass
     * binder.
     */
    @InjectView(R.id.btn)
    Button mBtn;
    @InjectView(R.id.et_search)
    EditText mEtSearch;
    @InjectView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.tv)
    TextView mTvTip;

    public EditAssessSelectJudgeFragment() {
        super();
    }

    /**
     * An exception from the superclass attach is swallowed only when its message contains " must
     * implement OnFragmentInteractionListener"; any other is rethrown. The host must then
     * implement this class's listener.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The arguments are read after super.onCreate, so mAssessVo is still null while the
     * superclass's creation work runs. Without arguments it stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable("aadv");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Puts the assessment under "aadv", the key onCreate reads.
     */
    public static EditAssessSelectJudgeFragment newInstance(EditAssessRespVo aadv) {
        EditAssessSelectJudgeFragment fragment = new EditAssessSelectJudgeFragment();
        Bundle args = new Bundle();
        args.putParcelable("aadv", aadv);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps in a close button routed to onClick, removes any title click handler and relabels the
     * submit button.
     */
    @Override
    public void initViews() {
        super.initViews();
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        getToolBar().setTitle("选择评课老师");
        getToolBar().getTitleView().setOnClickListener(null);
        mBtn.setText("确定修改");
    }

    /**
     * Clicks other than close and submit, such as the search button added in loadData, go to the
     * superclass. Only teachers at mSelected 2 are counted, so fixed teachers at -2 alone do not
     * allow a submit. For example, two fixed and zero new gives count 0 and the fail dialog.
     */
    @Override
    public void onClick(View view) {
        if (view == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (view == mBtn) {
            int count = 0;
            for (CreateAssessTchVo.SubjectGroupRespVo vo : mDataList) {
                if (ListUtils.isEmpty(vo.getSubjectGradeList())) {
                    continue;
                }
                for (CreateAssessTchVo.SubjectGradeRespVo respVo : vo.getSubjectGradeList()) {
                    if (ListUtils.isEmpty(respVo.getTeacherList())) {
                        continue;
                    }
                    for (CreateAssessTchVo.TchRespVo teacherRespVo : respVo.getTeacherList()) {
                        if (teacherRespVo.mSelected == 2) {
                            count++;
                        }
                    }
                }
            }
            if (count == 0) {
                getYGDialog().setFail("您还没修改评课老师～").show();
            } else {
                submit();
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * Shows progress, then replaces mDataList with the server list; groups or grades with empty
     * lists are skipped while marking. The search button is added only after data arrives.
     */
    @Override
    protected void loadData() {
        showProgress();
        Subscription subscription = EditAssessHelper.getTeacherList(
                CurrUserData.getInstance().getSchId(),
                mAssessVo.mId,
                new BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {

                    @Override
                    public void onSuccessMain(CreateAssessTchVo.RespVo data) {
                        showContent();
                        mDataList.clear();
                        mDataList.addAll(data.getList());
                        // A teacher arriving with mSelected 2 becomes -2 for any status except
                        // "3", so the user must pick someone new. Under status "3", preselected
                        // teachers keep 2 and already pass the submit check.
                        if (!"3".equals(mAssessVo.mStatus)) {
                            // already selected teachers become fixed (-2)
                            for (CreateAssessTchVo.SubjectGroupRespVo vo : mDataList) {
                                if (ListUtils.isEmpty(vo.getSubjectGradeList())) {
                                    continue;
                                }
                                for (CreateAssessTchVo.SubjectGradeRespVo respVo : vo.getSubjectGradeList()) {
                                    if (ListUtils.isEmpty(respVo.getTeacherList())) {
                                        continue;
                                    }
                                    for (CreateAssessTchVo.TchRespVo teacherRespVo : respVo.getTeacherList()) {
                                        if (teacherRespVo.mSelected == 2) {
                                            teacherRespVo.mSelected = -2;
                                        }
                                    }
                                }
                            }
                        }
                        updateAdapterData();
                        getToolBar().setRightBtn(R.drawable.ic_search, EditAssessSelectJudgeFragment.this);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e.getMessage());
                    }
                });

        addToSubscriptionList(subscription);
    }

    /**
     * An empty list shows the no_data error. The adapter is built once. Later refreshes pass the
     * current search text while the search bar is visible and null when it is GONE, so the list
     * stays filtered during a search.
     */
    @Override
    protected void updateAdapterData() {
        if (mDataList.size() == 0) {
            showError(getString(R.string.no_data));
        } else {
            if (mAdapter == null) {
                mAdapter = new EditAssessSelectJudgeAdapter(mDataList);
                mRv.setAdapter(mAdapter);
            } else {
                if (mRlSearch.getVisibility() == View.GONE) {
                    mAdapter.notifyDataSetChanged(mDataList, null);
                } else {
                    mAdapter.notifyDataSetChanged(mDataList, mEtSearch.getText().toString());
                }
            }
        }
    }

    /**
     * Collects the ids of teachers at 2 or -2 into a set, so a teacher listed under several grades
     * is sent once. It builds one summary entry for each grade that has any selection. For
     * example, grade "高一" in group "数学" with three chosen gives "高一  数学等3人", and entries are
     * joined by commas. The button stays disabled until either callback re-enables it.
     */
    private void submit() {
        mBtn.setEnabled(false);
        CreateAssessVo vo = new CreateAssessVo();
        vo.setId(String.valueOf(mAssessVo.mId));

        Set<String> idSet = new HashSet<>();
        StringBuilder sb = new StringBuilder();
        for (CreateAssessTchVo.SubjectGroupRespVo vo1 : mDataList) {
            if (ListUtils.isEmpty(vo1.getSubjectGradeList())) {
                continue;
            }
            for (CreateAssessTchVo.SubjectGradeRespVo respVo : vo1.getSubjectGradeList()) {
                if (ListUtils.isEmpty(respVo.getTeacherList())) {
                    continue;
                }
                int count = 0;
                for (CreateAssessTchVo.TchRespVo teacherRespVo : respVo.getTeacherList()) {
                    if (teacherRespVo.mSelected == 2 || teacherRespVo.mSelected == -2) {
                        count++;
                        idSet.add(teacherRespVo.getId());
                    }
                }
                if (count > 0) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(respVo.getName()).append("  ").append(vo1.getName()).append("等").append(count).append("人");
                }
            }
        }
        vo.setAssessTeacherIds(ListUtils.join(new ArrayList<>(idSet)));
        vo.setAssessGroup(sb.toString());

        Subscription subscription = EditAssessHelper.update(vo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo createAssessSubmitRespVo) {
                mBtn.setEnabled(true);
                mListener.editDone();
            }

            @Override
            public void onFail(CommonException e) {
                mBtn.setEnabled(true);
                getYGDialog().setFail(e.getMessage()).show();
            }
        });

        addToSubscriptionList(subscription);
    }
}
