/*
 * Runs the phone-side live broadcast screen of an activity as a fragment whose host must implement
 * OnFragmentInteractionListener and, for the camera switch, be a LiveActivity. Lifecycle hooks
 * report state through ActivityHelper.phoneLiveEnableOrClose, gated by mLiving, so the first start
 * sends nothing while every stop after the first resume does. A back press by the publisher of a
 * type 1 activity opens a confirm dialog whose confirm button runs finishLive. finishLive requests
 * the end of the broadcast, merges the returned duration and passes the result to the host.
 * OnLiveListener callbacks are only logged.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.seldenex.pangu.activity.LiveActivity;
import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.listener.OnLiveListener;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.ActivityInfoVo;

import rx.Subscription;

public class MyPhoneLiveFragment extends ActivityBaseFragment implements Handler.Callback, OnLiveListener {

    protected static final String ARG_CREATE_LIVE = "acl";
    @InjectView(R.id.iv_switch)
    ImageView mIvSwitch;

    /**
     * Host activity, cast in onAttach and set to null in onDetach; every call through it assumes
     * the fragment is still attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * This stays true from the first onResume on.
     */
    private boolean mLiving;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time, so a host lacking the interface crashes here rather than on
        // the first back or finish callback.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // mLiving is still false on the very first start because onResume has not run yet, so the
        // flag 0 call only happens on a start that follows an earlier resume.
        if (mLiving) {
            Subscription subscription = ActivityHelper.phoneLiveEnableOrClose(mActivityInfo.getId(), 0);
            addToSubscriptionList(subscription);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mLiving = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Once the fragment has resumed, each stop sends flag 1 with the activity ID, and the
        // request is added to the subscription list before super.onStop runs.
        if (mLiving) {
            Subscription subscription = ActivityHelper.phoneLiveEnableOrClose(mActivityInfo.getId(), 1);
            addToSubscriptionList(subscription);
        }

        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static MyPhoneLiveFragment newInstance(ActivityInfoVo activityInfo) {
        MyPhoneLiveFragment fragment = new MyPhoneLiveFragment();
        Bundle args = new Bundle();
        // Packs the activity info as a Parcelable under the key "aai" in the arguments bundle.
        args.putParcelable("aai", activityInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //换摄像头
        if (mActivityInfo != null) {
            mIvSwitch.setVisibility(View.VISIBLE);
            mIvSwitch.setOnClickListener(this);
        }
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    @Override
    public boolean onBackPressed() {
        boolean finish = false;
        // Only the publisher of a type 1 activity is intercepted; for example, another viewer, or
        // the publisher of a type 2 activity, gets false back.
        if (CurrUserData.getInstance().getUserID().equals(mActivityInfo.getPublisherId())//发布者
                && mActivityInfo.getType() == 1) {
            getYGDialog().setConfirm(getString(R.string.prompt_activity_detail_close)
                    , getString(R.string.cancel)
                    , null
                    , getString(R.string.confirm)
                    , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishLive();
                }
            }).show();
            // True is returned as soon as the dialog is shown, before the user has chosen either
            // button.
            finish = true;
        }

        return finish;
    }

    private void finishLive() {
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Cancelling the wait dialog calls clearSubscriptionList, the same list the finish
                // request below is added to.
                clearSubscriptionList();
            }
        }).show();

        Subscription subscription = ActivityHelper.finishLive(mActivityInfo.getId(),
                                                              new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
                                                                  @Override
                                                                  public void onSuccessMain(ActivityInfoVo activityInfoVo) {
                                                                      // Only the duration is taken from the server
                                                                      // response; the rest of mActivityInfo is kept and
                                                                      // handed to the host.
                                                                      mActivityInfo.setDuration(activityInfoVo.getDuration());
                                                                      mListener.finishLive(mActivityInfo);
                                                                  }

                                                                  @Override
                                                                  public void onFail(YGException e) {
                                                                      getYGDialog().setFail(e.getMessage()).show();
                                                                  }
                                                              });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvSwitch) {
            //换摄像头
            ((LiveActivity) getActivity()).switchCamera();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onLiveCreateSuccess(Activity activity, MNLiveDataBean liveDataBean) {
        L.d(TAG, "直播频道创建成功 MNLiveDataBean=" + liveDataBean.toString());
    }

    @Override
    public void onLiveCreateFailed(Activity activity, String msg, Exception e) {
        L.e(TAG, "直播创建失败 " + msg, e);
    }

    @Override
    public void onLiveConnectSuccess(Activity activity) {
        L.d(TAG, "直播连接成功 开始推流，观看端可观看");
    }

    @Override
    public void onLiveConnectFailed(Activity activity, String msg) {
        L.e(TAG, "直播连接失败 无法推流 " + msg);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells Handler the message was not handled here, so Handler's own
        // handleMessage still runs.
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onBack();

        /**
         * Called from the success path of finishLive with the fragment's activity info after its
         * duration has been updated.
         */
        void finishLive(ActivityInfoVo activityInfoVo);
    }
}
