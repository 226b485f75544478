package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.InjectView;

import com.seldenex.pangu.activity.LiveActivity;
import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.listener.OnLiveListener;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.CreateLiveRespVo;
import com.bratanor.xst.model.CreateLiveVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

/**
 * 手机直播准备页
 */
public class PrePhoneLiveActivityFragment extends YGFrameBaseFragment implements Handler.Callback, OnLiveListener, View.OnClickListener {
    /**
     * Either newInstance sets only one argument. A CreateLiveVo means a new live; an
     * ActivityInfoVo means continuing an existing one. The other field stays null, and the
     * callbacks below branch on which one is set.
     */
    @InjectView(R.id.iv_close)
    ImageButton mIvClose;
    @InjectView(R.id.btn_start)
    Button mBtnStart;
    @InjectView(R.id.iv_switch)
    ImageView mIvSwitch;

    private static final String ARG_CREATE_LIVE = "acl";
    private static final String ARG_ACTIVITY_INFO = "aai";

    private CreateLiveVo mCreateLive;
    private ActivityInfoVo mActivityInfo;

    /**
     * Set in onLiveCreateSuccess. createActivityInfo reads its URL.
     */
    private MNLiveDataBean mLiveData;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCreateLive = getArguments().getParcelable(ARG_CREATE_LIVE);
            mActivityInfo = getArguments().getParcelable(ARG_ACTIVITY_INFO);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param createLive CreateLiveVo
     * @return A new instance of fragment PrePhoneLiveActivityFragment.
     */
    public static PrePhoneLiveActivityFragment newInstance(CreateLiveVo createLive) {
        PrePhoneLiveActivityFragment fragment = new PrePhoneLiveActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_LIVE, createLive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Continue mode: mCreateLive stays null, so onLiveCreateSuccess does not create a new
     * activity.
     */
    public static PrePhoneLiveActivityFragment newInstance(ActivityInfoVo activityInfo) {
        PrePhoneLiveActivityFragment fragment = new PrePhoneLiveActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACTIVITY_INFO, activityInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_phone_live_activity_display;
    }

    @Override
    protected void initViews() {
        mIvClose.setOnClickListener(this);

        mIvSwitch.setOnClickListener(this);

        mBtnStart.setOnClickListener(this);

        // The label changes only in continue mode.
        if (mActivityInfo != null) {
            mBtnStart.setText(R.string.continue_live);
        }
        showContent();
        mProgressLayout.setBackgroundResource(0);

    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    /**
     * Called only from onLiveCreateSuccess, after mLiveData is set and mCreateLive is known to be
     * non-null.
     */
    private void createActivityInfo() {
        mBtnStart.setEnabled(false);
        Subscription subscription = ActivityHelper.createPhoneLive(mCreateLive, mLiveData, new BaseHttpHelper.DataCallback<CreateLiveRespVo>() {
            @Override
            public void onSuccessMain(CreateLiveRespVo respVo) {
                // A null response or any non-zero status counts as a failed create.
                if (respVo == null || respVo.getStatus() != 0) {
                    getYGDialog().setFail("创建失败").show();
                    return;
                }
                // The id comes from the server response and the URL from the live data bean, not
                // from the response.
                ActivityInfoVo infoVo = new ActivityInfoVo(mCreateLive.getTitle());
                infoVo.setId(respVo.getActivityId());
                infoVo.setUrl(mLiveData.getUrl());
                mListener.startLive(infoVo);
            }

            @Override
            public void onFail(YGException error) {
                // The button is re-enabled, but dismissing the failure dialog finishes the
                // activity.
                mBtnStart.setEnabled(true);
                getYGDialog().setFail(error.getMessage()).addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                }).show();
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        // Only an OnFragmentInteractionListener is checked in onAttach. These casts also require
        // the host to be a LiveActivity, or they throw ClassCastException.
        if (v == mIvSwitch) {
            ((LiveActivity) getActivity()).switchCamera();
        } else if (v == mIvClose) {
            getActivity().finish();
        } else if (v == mBtnStart) {
            ((LiveActivity) getActivity()).createLive();
        }
    }

    @Override
    public void onLiveCreateSuccess(Activity activity, MNLiveDataBean liveDataBean) {
        L.d(TAG, "直播频道创建成功 MNLiveDataBean=" + liveDataBean.toString());
        mLiveData = liveDataBean;
        if (mCreateLive != null) {
            createActivityInfo();
        }
    }

    @Override
    public void onLiveCreateFailed(Activity activity, String reason, Exception e) {
        L.e(TAG, "直播创建失败 " + reason, e);
        // Only continue mode prompts. In new-live mode a create failure is only logged.
        if (mActivityInfo != null) {
            promptFail();
        }
    }

    @Override
    public void onLiveConnectSuccess(Activity activity) {
        L.d(TAG, "直播连接成功 开始推流，观看端可观看");
        // Continue mode starts the live on connect. The button is disabled so the start cannot be
        // triggered again.
        if (mActivityInfo != null) {
            mBtnStart.setEnabled(false);
            mListener.startLive(mActivityInfo);
        }
    }

    @Override
    public void onLiveConnectFailed(Activity activity, String reason) {
        // Connection failures are only logged; nothing on screen changes.
        L.e(TAG, "直播连接失败 无法推流 " + reason);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Cancel has no listener and only closes the prompt. Delete removes the expired activity on
     * the server.
     */
    private void promptFail() {
        getYGDialog().setConfirm("直播间已过期，无法继续直播", getString(R.string.cancel), null,
                getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteActivity(mActivityInfo);
                    }
                }).show();
    }

    private void deleteActivity(final ActivityInfoVo vo) {
        // Kept final so the wait dialog's cancel listener can unsubscribe this same request.
        final Subscription subscription = ActivityHelper.delActivity(vo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String what) {
                // Dismisses the wait dialog before the event is posted and the activity finishes.
                getYGDialog().dismiss();

                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete, vo);
                // Tells EventBus subscribers that this activity was deleted.
                EventBus.getDefault().post(event);
                getActivity().finish();
            }

            @Override
            public void onFail(YGException error) {
                // The failure text includes the error type's code through the err_code_is format.
                getYGDialog().setFail(getString(R.string.err_code_is, "删除失败～", error.getType().getCode())).show();
            }
        });
        addToSubscriptionList(subscription);
        // Shown after the request is issued. Cancelling it abandons the delete.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 启动直播
         *
         * @param activityInfo 活动信息
         */
        void startLive(ActivityInfoVo activityInfo);
    }
}
