/*
 * Lets the user change the class (teaching location) of an existing assessment, reusing the
 * class-selection screen of its superclass. newInstance puts the assessment in the arguments, and
 * onCreate reads it back. loadData fetches the class list for the current school and that
 * assessment. The confirm button then sends only the assessment id and the chosen class and grade
 * through EditAssessHelper.update. The hosting activity must implement
 * OnFragmentInteractionListener: back is called from the close button and editDone after a saved
 * change.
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
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 教学诊断 修改 选择授课地点
 */
public class EditAssessSelectClassFragment extends CreateAssessSelectClassFragment implements View.OnClickListener {


    /**
     * Callbacks to the hosting activity: back for the close button, and editDone once the server
     * accepts the change.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void editDone();
    }

    private OnFragmentInteractionListener mListener;
    private EditAssessRespVo mAssessVo;

    public EditAssessSelectClassFragment() {
        super();
    }

    /**
     * The superclass attach may reject a host that lacks its own listener. An exception whose
     * message holds " must implement OnFragmentInteractionListener" is ignored and any other is
     * rethrown, so the host only needs this class's interface, which is then required.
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
     * The assessment is read before super.onCreate so it is already set when the superclass's
     * creation work runs. Without arguments it stays null, and loadData would then fail on
     * mAssessVo.mId.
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
     * Stores the assessment under the key "aadv", the same key onCreate reads back.
     */
    public static EditAssessSelectClassFragment newInstance(EditAssessRespVo aadv) {
        EditAssessSelectClassFragment fragment = new EditAssessSelectClassFragment();
        Bundle args = new Bundle();
        args.putParcelable("aadv", aadv);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the inherited left toolbar button with a close button handled by onClick, removes
     * any click handler on the title, and relabels the submit button.
     */
    @Override
    public void initViews() {
        super.initViews();
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        getToolBar().setTitle("选择授课地点");
        getToolBar().getTitleView().setOnClickListener(null);
        mBtn.setText("确定修改");
    }

    /**
     * Only the close and submit buttons are handled here. With no class picked, a fail dialog is
     * shown and no request is sent.
     */
    @Override
    public void onClick(View view) {
        if (view == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (view == mBtn) {
            if (mClassSelected == null) {
                getYGDialog().setFail("您还没修改授课地点").show();
            } else {
                submit();
            }
        }
    }

    /**
     * Requests classes for the current school and this assessment. The resulting map of class
     * lists goes to updateAdapterData, and a failure shows its message as the error state.
     */
    @Override
    protected void loadData() {
        Subscription subscription = EditAssessHelper.getClassList(
                CurrUserData.getInstance().getSchId(),
                mAssessVo.mId,
                new BaseHttpHelper.DataCallback<Map<String, List<CreateAssessClassVo>>>() {

                    @Override
                    public void onSuccessMain(Map<String, List<CreateAssessClassVo>> data) {
                        updateAdapterData(data);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e.getMessage());
                    }
                });

        addToSubscriptionList(subscription);
    }

    /**
     * The button is disabled while the request runs to block repeat submits, and both callbacks
     * re-enable it. The request carries only the assessment id, the picked class's class and grade
     * ids, and the school id.
     */
    private void submit() {
        mBtn.setEnabled(false);
        CreateAssessVo vo = new CreateAssessVo();
        vo.setId(String.valueOf(mAssessVo.mId));
        vo.setClassId(mClassSelected.getClassId());
        vo.setGradeId(mClassSelected.getGradeId());
        vo.setSchId(CurrUserData.getInstance().getSchId());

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
