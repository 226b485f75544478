/*
 * Shows a live activity and hands playback and closing to the host activity, which must implement
 * OnFragmentInteractionListener or attaching throws. The activity info and a toolbar flag come in
 * through the arguments. initViews sets the title and, when the info has a live entry, asks the
 * host after 500 ms to play the first entry's RTMP URL. A back press by the publisher of a type 1
 * activity asks for confirmation, then ends the live on the server behind a wait dialog and passes
 * the info with its new duration to the host.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;

import rx.Subscription;

/**
 * 直播
 *
 */
public class ClassLiveActivityFragment extends ActivityBaseFragment implements Handler.Callback {
    /**
     * Key for the toolbar flag; the activity info itself is stored under "aai" and read back in
     * onCreate.
     */
    private static final String ARG_ADJUST_TOOL_BAR = "aatb";
    private OnFragmentInteractionListener mListener;
    private LiveVo mLiveVo;
    private SafeHandler mSafeHandler = new SafeHandler(this);

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the listener fails at attach time. mListener is set to null again in
            // onDetach, which is why the delayed play call checks it.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mActivityInfo comes from ActivityBaseFragment. It stays null without arguments, and
            // initViews then skips the title and playback.
            mActivityInfo = getArguments().getParcelable("aai");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * @param activityInfoVo      {@link ActivityInfoVo }
     * @param adjustToolBar 是否调整工具栏
     * @return A new instance of fragment ClassLiveActivityFragment.
     */
    public static ClassLiveActivityFragment newInstance(ActivityInfoVo activityInfoVo, boolean adjustToolBar) {
        ClassLiveActivityFragment fragment = new ClassLiveActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable("aai", activityInfoVo);
        args.putBoolean(ARG_ADJUST_TOOL_BAR, adjustToolBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (getArguments() != null) {
            boolean adjustToolBar = getArguments().getBoolean(ARG_ADJUST_TOOL_BAR);
            if (adjustToolBar) {
                UIHelper.adjustToolbar((View) mIvClose.getParent());
            }
        }

        if (mActivityInfo != null) {
            mTvTitle.setText(mActivityInfo.getTitle());

            if (!ListUtils.isEmpty(mActivityInfo.getLiveList())) {
                // Only the first live entry is played. For an empty list mLiveVo stays null and no
                // playback is scheduled.
                mLiveVo = mActivityInfo.getLiveList().get(0);
            }

            if (mLiveVo != null) {
                // 稍微延迟后再开始播放
                mSafeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onPlay(mLiveVo.mRtmpUrl);
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press and shows the confirm dialog; false leaves the
        // press to the host.
        if (CurrUserData.getInstance().getUserID().equals(mActivityInfo.getPublisherId())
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
            return true;
        }
        return false;
    }

    private void finishLive() {
        //网络请求
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearSubscriptionList();
            }
        }).show();

        Subscription subscription = ActivityHelper.finishLive(mActivityInfo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessMain(ActivityInfoVo data) {
                // Only the duration is copied from the server reply into the local info before it
                // goes to the host.
                mActivityInfo.setDuration(data.getDuration());
                mListener.finishLive(mActivityInfo);
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false means no message is consumed here.
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onBack();

        MNPlayer getVideoPlayer();

        void onPlay(String liveUrl);

        void finishLive(ActivityInfoVo activityInfoVo);
    }

}
