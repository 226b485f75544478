/*
 * Lets the user change the teaching teacher of an existing assessment, reusing the
 * teacher-selection screen of its superclass. The assessment passed to newInstance is read in
 * onCreate. loadData fills mDataList with the teacher list for the current school and that
 * assessment, and the submit button sends the picked teacher through EditAssessHelper.update. The
 * hosting activity must implement OnFragmentInteractionListener: back is called from the close
 * button and editDone after a saved change.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import rx.Subscription;

/**
 * 教学诊断 修改 选择授课老师
 */
public class EditAssessSelectTeacherFragment extends CreateAssessSelectTeacherFragment implements View.OnClickListener {


    public interface OnFragmentInteractionListener {
        void back();

        void editDone();
    }

    private OnFragmentInteractionListener mListener;
    private EditAssessRespVo mAssessVo;

    public EditAssessSelectTeacherFragment() {
        super();
    }

    /**
     * The superclass attach may throw because the host lacks its listener. Only an exception whose
     * message holds " must implement OnFragmentInteractionListener" is ignored and anything else
     * is rethrown; this class's listener is then required.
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
     * mAssessVo is set before super.onCreate so it is available to the superclass's creation work.
     * Without arguments it stays null, and loadData would then fail on mAssessVo.mId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable("aadv");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Stores the assessment under "aadv", the key onCreate reads back.
     */
    public static EditAssessSelectTeacherFragment newInstance(EditAssessRespVo aadv) {
        EditAssessSelectTeacherFragment fragment = new EditAssessSelectTeacherFragment();
        Bundle args = new Bundle();
        args.putParcelable("aadv", aadv);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Installs a close button routed to onClick, clears any title click handler and relabels the
     * submit button.
     */
    @Override
    public void initViews() {
        super.initViews();
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        getToolBar().setTitle("选择授课老师");
        getToolBar().getTitleView().setOnClickListener(null);
        mBtn.setText("确定修改");
    }

    /**
     * Other clicks, including the search button added after loading, go to the superclass.
     * mSelected is the teacher chosen in the list; with none chosen, a fail dialog is shown
     * instead of a request.
     */
    @Override
    public void onClick(View view) {
        if (view == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (view == mBtn) {
            if (mSelected == null) {
                getYGDialog().setFail("您还没修改授课老师～").show();
            } else {
                submit();
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * Unlike the judge screen, no progress view is shown here. On success the list contents are
     * replaced, the adapter is refreshed and a search button is added; a failure shows its message
     * as the error state.
     */
    @Override
    protected void loadData() {
        Subscription subscription = EditAssessHelper.getTeacherList(
                CurrUserData.getInstance().getSchId(),
                mAssessVo.mId,
                new BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {

                    @Override
                    public void onSuccessMain(CreateAssessTchVo.RespVo data) {
                        mDataList.clear();
                        mDataList.addAll(data.getList());
                        updateAdapterData();
                        getToolBar().setRightBtn(R.drawable.ic_search, EditAssessSelectTeacherFragment.this);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e.getMessage());
                    }
                });

        addToSubscriptionList(subscription);
    }

    /**
     * Sends the assessment id with the picked teacher's id, name and subject id. The button is
     * disabled to block repeat submits and is re-enabled in both callbacks.
     */
    private void submit() {
        mBtn.setEnabled(false);
        CreateAssessVo vo = new CreateAssessVo();
        vo.setId(String.valueOf(mAssessVo.mId));
        vo.setTeacherId(mSelected.getId());
        vo.setTeacherName(mSelected.getName());
        vo.setSubjectId(mSelected.getSubjectId());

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
