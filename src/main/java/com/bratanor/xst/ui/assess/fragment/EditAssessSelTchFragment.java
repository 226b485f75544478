/*
 * Lets the user change the teaching teacher of an existing assessment by reusing the parent
 * teacher-selection screen. newInstance stores the assessment in the arguments, and onCreate reads
 * it back before the parent's onCreate runs. loadData replaces the teacher tree with the one
 * fetched for that assessment. The bottom button sends an update built from the teacher held in
 * the inherited mSelected. On success the host activity is notified through the nested listener.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

/**
 * A simple {@link Fragment} subclass.
 * 选择授课老师
 */
public class EditAssessSelTchFragment extends CreateAssessSelTchFragment implements View.OnClickListener {
    /**
     * Key shared by newInstance and onCreate for the assessment argument.
     */
    private static final String ARG_EDIT_ASSESS_RESP = "name_key";

    /**
     * Assessment being edited; its mId is used both for loading the teachers and for the update.
     */
    private EditAssessRespVo mAssessVo;
    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public EditAssessSelTchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // An exception whose message contains the listener text is swallowed so the instanceof
            // check below decides; others are rethrown.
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
        // Reading the argument before calling super means mAssessVo is already set while the
        // parent's onCreate runs.
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable(ARG_EDIT_ASSESS_RESP);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static EditAssessSelTchFragment newInstance(EditAssessRespVo assessVo) {
        // The assessment travels in the arguments Bundle, which the framework restores on
        // re-creation.
        EditAssessSelTchFragment fragment = new EditAssessSelTchFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EDIT_ASSESS_RESP, assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Overrides the parent's left icon and title, and removes any title click behaviour the
        // parent added.
        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close1);
        mToolbar.setTitle("\u9009\u62e9\u6388\u8bfe\u8001\u5e08");
        mToolbar.getTitleView().setOnClickListener(null);
        mBtn.setText("\u786e\u5b9a\u4fee\u6539");
    }

    @Override
    public void onClick(View v) {
        if (v == mBtn) {
            // Without a chosen teacher a failure dialog is shown and nothing is sent.
            if (mSelected == null) {
                getYGDialog().setFail("\u60a8\u8fd8\u6ca1\u4fee\u6539\u6388\u8bfe\u8001\u5e08\uff5e").show();
                return;
            }
            submit();
            return;
        }
        // Clicks on other views, including the search button and the error view's retry, go to the
        // parent's onClick.
        super.onClick(v);
    }

    @Override
    protected void loadData() {
        showLoading();
        // Fetches the teacher tree for the current school and this assessment id; unlike the judge
        // screen, the loaded selection codes are left as they are.
        addToSubscriptionList(EditAssessHelper.getTeacherList(CurrUserData.getInstance().getSchId(), mAssessVo.mId, new BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTchVo.RespVo createAssessTchVo) {
                showContent();
                // Clearing and refilling the same list keeps the adapter's reference to mDataList
                // valid.
                mDataList.clear();
                mDataList.addAll(createAssessTchVo.getList());
                updateAdapterData();

                // The search button appears only after a successful load and routes its taps
                // through onClick.
                mToolbar.setRightBtn(R.drawable.ic_search, null, EditAssessSelTchFragment.this);
            }

            @Override
            public void onFail(CommonException e) {
                // This fragment is the retry listener, so the tap reaches onClick and then the
                // parent.
                showError(e, EditAssessSelTchFragment.this);
            }
        }));
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Disabled during the request so repeated taps cannot send duplicates; both callbacks
        // enable it again.
        mBtn.setEnabled(false);
        CreateAssessVo vo = new CreateAssessVo();
        vo.setId(String.valueOf(mAssessVo.mId));
        // Only the assessment id and the teacher's id, name and subject are filled in; other
        // fields stay unset.
        vo.setTeacherId(mSelected.getId());
        vo.setTeacherName(mSelected.getName());
        vo.setSubjectId(mSelected.getSubjectId());
        addToSubscriptionList(EditAssessHelper.update(vo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo createAssessSubmitRespVo) {
                mBtn.setEnabled(true);
                // The host decides what happens after a successful edit.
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
