/*
 * Lets the user change the class, and so the teaching location, of an existing assessment by
 * reusing the parent class-selection screen. newInstance stores the assessment in the arguments,
 * and onCreate reads it back before the parent's onCreate runs. loadData fetches the class lists
 * for that assessment, and the bottom button sends an update built from the chosen class. On
 * success the update is reported to the host activity through the nested listener. That listener
 * is held from onAttach until onDetach.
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
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * 选择授课地点
 */
public class EditAssessSelClsFragment extends CreateAssessSelClsFragment implements View.OnClickListener {
    /**
     * Key shared by newInstance and onCreate for the assessment argument; the sibling edit
     * fragments use the same key value.
     */
    private static final String ARG_EDIT_ASSESS_RESP = "name_key";

    /**
     * Assessment being edited; its mId is sent both when loading the class lists and when
     * submitting the update.
     */
    private EditAssessRespVo mAssessVo;
    /**
     * Host activity callback, set in onAttach and cleared in onDetach, used only to report a
     * successful update.
     */
    private OnFragmentInteractionListener mListener;

    public EditAssessSelClsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // An exception whose message contains the listener text below is swallowed, so a
        // superclass check with that wording does not stop attaching; any other exception is
        // rethrown.
        try {
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }
        // This check is what enforces that the host implements this class's own listener.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are only set by newInstance; without them mAssessVo stays null, while loadData
        // and submit both read mAssessVo.mId.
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

    //    区别：获取班级数据时，返回已选中班级；底部按钮文字不同；点击左上角图标不同
    public static EditAssessSelClsFragment newInstance(EditAssessRespVo assessVo) {
        // Bundle arguments are restored by the framework when the fragment is re-created, so the
        // assessment survives that, unlike a constructor parameter.
        EditAssessSelClsFragment fragment = new EditAssessSelClsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EDIT_ASSESS_RESP, assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Replaces the left icon and title set by the parent; removing the title's click listener
        // turns off any title tap behaviour the parent added.
        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close1);
        mToolbar.setTitle("\u9009\u62e9\u6388\u8bfe\u5730\u70b9");
        mToolbar.getTitleView().setOnClickListener(null);
        mBtn.setText("\u786e\u5b9a\u4fee\u6539");
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is handled here; taps on other views fall through and do nothing.
        if (v == mBtn) {
            // mClassSelected is reset to null after every load, so it is non-null only once the
            // user picks a class; an unchanged screen shows the failure dialog.
            if (mClassSelected == null) {
                getYGDialog().setFail("\u60a8\u8fd8\u6ca1\u4fee\u6539\u6388\u8bfe\u5730\u70b9").show();
                return;
            }
            submit();
        }
    }

    @Override
    protected void loadData() {
        showLoading();
        // Requests class lists, keyed by string, for the current school and this assessment id;
        // the success callback stores them in the inherited field and then continues with
        // loadThirdDevice.
        addToSubscriptionList(EditAssessHelper.getClassList(CurrUserData.getInstance().getSchId(), mAssessVo.mId, new BaseHttpHelper.DataCallback<Map<String, List<CreateAssessClassVo>>>() {
            @Override
            public void onSuccessMain(Map<String, List<CreateAssessClassVo>> createAssessClassVos) {
                EditAssessSelClsFragment.this.createAssessClassVos = createAssessClassVos;
                mClassSelected = null;//因为获取的是已选中班级，所以这里要重新置为null
                loadThirdDevice();
            }

            @Override
            public void onFail(CommonException e) {
                // The retry action on the error view calls loadData again, repeating the whole
                // request.
                showError(e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        }));
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Disabled while the request is in flight so repeated taps cannot send duplicate updates;
        // both callbacks enable it again.
        mBtn.setEnabled(false);
        CreateAssessVo vo = new CreateAssessVo();
        // Only the assessment id, school, class, grade and device type are filled in; other fields
        // of vo are left unset.
        vo.setId(String.valueOf(mAssessVo.mId));
        vo.setClassId(mClassSelected.getClassId());
        vo.setGradeId(mClassSelected.getGradeId());
        vo.setSchId(CurrUserData.getInstance().getSchId());
        vo.setDeviceType(mClassSelected.getDeviceType());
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
