/*
 * Shows a live broadcast screen built on ActivityBaseFragment. It takes its activity info from a
 * parcelable argument, titles the screen with it and listens to player status. When the player
 * reports one of two end codes, an alert appears, and dismissing it leaves through the hosting
 * activity.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seldenex.pangu.listener.OnWatchListener;
import com.bratanor.util.L;
import com.bratanor.xst.activity.activity.OtherPhoneLiveActivity;
import com.bratanor.xst.model.ActivityInfoVo;

/**
 * 用其他手机看直播
 */
public class OtherPhoneLiveFragment extends ActivityBaseFragment implements OnWatchListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key "aai" must match the one newInstance writes.
            mActivityInfo = getArguments().getParcelable("aai");
        }
    }

    public static OtherPhoneLiveFragment newInstance(ActivityInfoVo vo) {
        OtherPhoneLiveFragment fragment = new OtherPhoneLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("aai", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mActivityInfo != null) {
            mTvTitle.setText(mActivityInfo.getTitle());
        }
    }

    /**
     * Assumes the host is OtherPhoneLiveActivity; any other host fails the cast.
     */
    @Override
    protected void onBack() {
        ((OtherPhoneLiveActivity) getActivity()).exitWatchLive();
    }

    @Override
    public void onPrePlay(Activity activity) {
    }

    @Override
    public void onPlayStatusChanged(Activity activity, int status) {
        L.d(TAG, "status=" + status);
        // Either of these status codes shows an alert, and closing it runs onBack, so the screen
        // is left only after the user dismisses the alert.
        if (status == 100 || status == 24) {// 直播已结束
            getYGDialog().setAlert("直播已停止").addOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBack();
                }
            }).show();
        }
    }
}
