/*
 * Lets the user change the evaluating teachers of an existing assessment. It loads a tree of
 * subject groups, grades and teachers and marks the current choices through each teacher's
 * mSelected code. A code of 2 means selected; when the assessment status is not "3", loaded
 * selections are turned into -2. Before submitting, at least one teacher must still carry 2. The
 * update then sends every teacher with 2 or -2, together with a text summary per grade, and the
 * host activity is notified through the nested listener.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;
import com.bratanor.xst.ui.assess.adapter.EditAssessSelectJudgeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple {@link Fragment} subclass.
 * 选择评课老师
 */
public class EditAssessSelJudgeFragment extends CreateAssessSelJudgeFragment implements View.OnClickListener {
    /**
     * Key shared by newInstance and onCreate for the assessment argument.
     */
    private static final String ARG_EDIT_ASSESS_RESP = "name_key";

    /**
     * These view fields are filled by EditAssessSelJudgeFragment$$ViewInjector from the ids btn,
     * rv, tv_cancel, et_search, rl_search and tv, and set to null by its reset.
     */
    Button mBtn;
    RecyclerView mRv;
    TextView mTvCancel;
    EditText mEtSearch;
    RelativeLayout mRlSearch;
    TextView mTvTip;
    /**
     * Assessment being edited; supplies the id for loading and updating, and the status that
     * decides whether loaded selections are marked -2.
     */
    private EditAssessRespVo mAssessVo;
    /**
     * Host callback, non-null between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public EditAssessSelJudgeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // An exception carrying the listener text below is swallowed so the check that follows
        // decides; any other exception is rethrown.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here the parent's onCreate runs first, so mAssessVo is still null during it and is set
        // only afterwards.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable(ARG_EDIT_ASSESS_RESP);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static EditAssessSelJudgeFragment newInstance(EditAssessRespVo assessVo) {
        // The assessment travels in the arguments Bundle, which the framework restores on
        // re-creation.
        EditAssessSelJudgeFragment fragment = new EditAssessSelJudgeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EDIT_ASSESS_RESP, assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Replaces the parent's left icon and title and removes the title's click listener.
        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close1);
        mToolbar.setTitle("\u9009\u62e9\u8bc4\u8bfe\u8001\u5e08");
        mToolbar.getTitleView().setOnClickListener(null);
        mBtn.setText("\u786e\u5b9a\u4fee\u6539");
    }

    @Override
    public void onClick(View v) {
        if (v == mBtn) {
            // Counts teachers with code 2 across all groups and grades; -2 entries are not
            // counted. For example, one grade with teachers coded [-2, 2, 0] gives number 1.
            int number = 0;
            for (CreateAssessTchVo.SubjectGroupRespVo subjectGroupRespVo : mDataList) {
                if (ListUtils.isEmpty(subjectGroupRespVo.getSubjectGradeList())) {
                    continue;
                }
                for (CreateAssessTchVo.SubjectGradeRespVo gradeRespVo : subjectGroupRespVo.getSubjectGradeList()) {
                    if (ListUtils.isEmpty(gradeRespVo.getTeacherList())) {
                        continue;
                    }
                    for (CreateAssessTchVo.TchRespVo tch : gradeRespVo.getTeacherList()) {
                        if (tch.mSelected == 2) {//2、选择评课老师中，只选则mSelected=2的
                            number++;
                        }
                    }
                }
            }
            // Zero newly chosen teachers shows a failure dialog instead of submitting.
            if (number == 0) {
                getYGDialog().setFail("\u60a8\u8fd8\u6ca1\u4fee\u6539\u8bc4\u8bfe\u8001\u5e08\uff5e").show();
                return;
            }
            submit();
            return;
        }
        // Any view other than mBtn, such as the search button added after loading or the error
        // view's retry, is handled by the parent's onClick.
        super.onClick(v);
    }

    @Override
    protected void loadData() {
        showLoading();
        // Fetches the teacher tree for the current school and this assessment id.
        addToSubscriptionList(EditAssessHelper.getTeacherList(CurrUserData.getInstance().getSchId(), mAssessVo.mId, new BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTchVo.RespVo createAssessTchVo) {
                showContent();
                // The same list object is cleared and refilled, so the adapter that already holds
                // mDataList sees the new content.
                mDataList.clear();
                mDataList.addAll(createAssessTchVo.getList());

                //1、初始化已经选中的老师，其mSelected字段
                //状态不为3时，把已选老师标记为 mSelected=-2
                if (!"3".equals(mAssessVo.mStatus)) {
                    // When the status is "3" this marking is skipped, so loaded selections keep
                    // code 2 and the submit check passes without any change by the user.
                    for (CreateAssessTchVo.SubjectGroupRespVo subjectGroupRespVo : mDataList) {
                        if (ListUtils.isEmpty(subjectGroupRespVo.getSubjectGradeList())) {
                            continue;
                        }
                        for (CreateAssessTchVo.SubjectGradeRespVo gradeRespVo : subjectGroupRespVo.getSubjectGradeList()) {
                            if (ListUtils.isEmpty(gradeRespVo.getTeacherList())) {
                                continue;
                            }
                            for (CreateAssessTchVo.TchRespVo tch : gradeRespVo.getTeacherList()) {
                                if (tch.mSelected == 2) {
                                    tch.mSelected = -2;//-2只用于复选框显示
                                }
                            }
                        }
                    }
                }
                // Builds or refreshes the adapter only after the codes are adjusted, so the first
                // display already shows the -2 marks.
                updateAdapterData();

                // The search button is added only after a successful load, with this fragment as
                // its click listener.
                mToolbar.setRightBtn(R.drawable.ic_search, null, EditAssessSelJudgeFragment.this);
            }

            @Override
            public void onFail(CommonException e) {
                // This fragment is passed as the retry listener, so the tap goes through onClick
                // to the parent's handler.
                showError(e, EditAssessSelJudgeFragment.this);
            }
        }));
    }

    @Override
    protected void updateAdapterData() {
        // An empty list shows the empty view and leaves any existing adapter untouched.
        if (mDataList.size() == 0) {
            showEmpty(null);
        } else {
            // The adapter is created once and reused; if the RecyclerView lost it, it is attached
            // again.
            if (mAdapter == null) {
                mAdapter = new EditAssessSelectJudgeAdapter(mDataList);
                mRv.setAdapter(mAdapter);
            } else {
                if (mRv.getAdapter() == null) {
                    mRv.setAdapter(mAdapter);
                }
                // With the search bar hidden no filter is applied; otherwise the current search
                // text is passed as the filter.
                if (mRlSearch.getVisibility() == View.GONE) {
                    mAdapter.notifyDataSetChanged(mDataList, null);
                } else {
                    mAdapter.notifyDataSetChanged(mDataList, mEtSearch.getText().toString());
                }
            }
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Disabled during the request to block duplicate updates; both callbacks enable it again.
        mBtn.setEnabled(false);
        CreateAssessVo vo = new CreateAssessVo();
        vo.setId(String.valueOf(mAssessVo.mId));
        // The set keeps each teacher id once even if that teacher appears under several grades;
        // the joined ids follow the set's iteration order, not list order.
        Set<String> objects = new HashSet<>();
        StringBuilder builder = new StringBuilder();
        for (CreateAssessTchVo.SubjectGroupRespVo subjectGroupRespVo : mDataList) {
            if (ListUtils.isEmpty(subjectGroupRespVo.getSubjectGradeList())) {
                continue;
            }
            for (CreateAssessTchVo.SubjectGradeRespVo gradeRespVo : subjectGroupRespVo.getSubjectGradeList()) {
                if (ListUtils.isEmpty(gradeRespVo.getTeacherList())) {
                    continue;
                }
                // Counts the selected teachers of one grade. For grade "G1" in group "Math" with 3
                // selected, the entry becomes "G1  Math等3人", and entries are separated by commas.
                int groupCount = 0;
                for (CreateAssessTchVo.TchRespVo tch : gradeRespVo.getTeacherList()) {
                    // Both 2 and -2 count as selected here, so earlier choices stay in the update
                    // alongside new ones.
                    if (tch.mSelected != 2 && tch.mSelected != -2) {
                        continue;
                    }
                    groupCount++;
                    objects.add(tch.getId());
                }
                if (groupCount > 0) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(gradeRespVo.getName());
                    builder.append("  ");
                    builder.append(subjectGroupRespVo.getName());
                    builder.append("等");
                    builder.append(groupCount);
                    builder.append("人");
                }
            }
        }
        vo.setAssessTeacherIds(ListUtils.join(new ArrayList<String>(objects)));
        vo.setAssessGroup(builder.toString());
        addToSubscriptionList(EditAssessHelper.update(vo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo createAssessSubmitRespVo) {
                mBtn.setEnabled(true);
                // The host decides what follows a successful edit.
                mListener.editDone();
            }

            @Override
            public void onFail(CommonException e) {
                mBtn.setEnabled(true);
                getYGDialog().setFail(e.getMessage()).show();
            }
        }));
    }

    public interface OnFragmentInteractionListener {
        void editDone();
    }
}
