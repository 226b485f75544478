/*
 * Confirmation screen for a new assessment task: it shows the task built in earlier steps and
 * submits it. The task arrives as a Parcelable argument set by newInstance and is read back in
 * onCreate. On Submit, the start time is first compared with the current time, then the task is
 * sent through CreateAssessHelper.submit behind a cancellable wait dialog. The server status
 * decides the outcome: on success the returned id is written into the task and the host activity
 * is told, while any other result shows a failure dialog.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.Calendar;

import rx.Subscription;

/**
 * 创建评课任务：确认信息并提交
 */
public class CreateAssessSubmitFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_CREATE_ASSESS_VO = "acav";

    /**
     * Null when the fragment was created without arguments.
     */
    private CreateAssessVo mCreateAssess;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.tv_class)
    TextView mTvClass;
    @InjectView(R.id.tv_tch)
    TextView mTvTch;
    @InjectView(R.id.tv_judge)
    TextView mTvJudge;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = ((OnFragmentInteractionListener) context);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCreateAssess = getArguments().getParcelable(ARG_CREATE_ASSESS_VO);
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSubmitFragment newInstance(CreateAssessVo vo) {
        CreateAssessSubmitFragment fragment = new CreateAssessSubmitFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_ASSESS_VO, vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_submit;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle("创建评课任务");
        showContent();

        if (mCreateAssess != null) {
            mTvClass.setText(mCreateAssess.getClassName());
            mTvTch.setText(mCreateAssess.getTeacherName());
            // The judges string is comma-separated and is shown one name per line, e.g. "A,B"
            // becomes "A" and "B" on two lines.
            mTvJudge.setText(mCreateAssess.getAssessGroup().replace(",", "\n"));
            mTvTime.setText(mCreateAssess.getDescription());
            // The submit listener is attached only when a task exists, so the submit branch of
            // onClick never runs with a null task.
            mBtnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnSubmit) {
            //校验时间
            Calendar now = Calendar.getInstance();
            // Builds the current time as "year-MM-dd HH:mm", zero-padding every field but the
            // year, e.g. 2 March at 9:05 gives "…-03-02 09:05".
            String strNow = now.get(Calendar.YEAR) + "-"
                    + String.format("%02d", now.get(Calendar.MONTH) + 1) + "-"
                    + String.format("%02d", now.get(Calendar.DATE)) + " "
                    + String.format("%02d", now.get(Calendar.HOUR_OF_DAY)) + ":"
                    + String.format("%02d", now.get(Calendar.MINUTE));
            // This is a plain string comparison, which matches time order only when the start time
            // uses the same zero-padded format. A start equal to or earlier than now (result <= 0)
            // is rejected.
            if (mCreateAssess.getStartTime().compareTo(strNow) <= 0) {
                getYGDialog().setFail("听课时间不能早于现在～").show();
            } else {
                submit();
            }
        }
    }

    /**
     * Shows a wait dialog, then sends the task; the subscription joins the base class's list, so
     * cancelling the dialog drops the request through clearSubscriptionList.
     */
    private void submit() {
        //加载
        getYGDialog()
                .setWait("提交中，请稍后...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //取消请求
                        clearSubscriptionList();
                    }
                })
                .show();

        Subscription subscription = CreateAssessHelper.submit(mCreateAssess,
                new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {
                    @Override
                    public void onSuccessMain(CreateAssessSubmitRespVo respVo) {
                        // Success needs status 0 and a non-empty id together; a status 0 reply
                        // without an id falls through to the generic failure.
                        if (respVo != null && respVo.getStatus() == 0 && !StringUtil.isEmpty(respVo.getId())) {
                            getYGDialog().dismiss();
                            //提交成功，id返回
                            mCreateAssess.setId(respVo.getId());
                            mListener.success(mCreateAssess);
                        } else if (respVo != null && respVo.getStatus() == 1) {
                            getYGDialog().setFail("教师授课时间有冲突，\n请重新选择").show();
                        } else if (respVo != null && respVo.getStatus() == 2) {
                            getYGDialog().setFail("所选时间已错误").show();
                        } else {
                            getYGDialog().setFail("提交失败").show();
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        getYGDialog().setFail(e.getMessage()).show();
                    }
                });
        addToSubscriptionList(subscription);
    }

    /**
     * Implemented by the hosting activity; success receives the task with its new id already set.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void success(CreateAssessVo assessVo);
    }
}
