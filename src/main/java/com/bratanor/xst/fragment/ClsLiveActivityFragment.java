/*
 * Shows one activity's live broadcast inside a host that must implement
 * OnFragmentInteractionListener. The activity info arrives as a parcelable argument, and initViews
 * sets the title and asks the host to play the first live stream's RTMP URL half a second later.
 * When the activity's own publisher presses back on a type-1 activity, a dialog offers to end the
 * live on the server or to leave it running and close the activity. Ending the live shows a wait
 * dialog, tracks the request so cancelling the dialog clears it, and on success hands the activity
 * info, updated with the server's duration, back to the host.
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
import com.bratanor.util.T;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.ClsLiveActivityDlg;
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

public class ClsLiveActivityFragment extends ActivityBaseFragment implements Handler.Callback {
    /**
     * Argument key telling initViews whether to adjust the toolbar; the activity info uses the
     * separate key "aai", which newInstance and onCreate must keep in step.
     */
    private static final String ARG_ADJUST_TOOL_BAR = "aatb";
    private LiveVo mLiveVo;

    private OnFragmentInteractionListener mListener;
    private ClsLiveActivityDlg mDlg;
    /**
     * Built with this fragment as its callback; handleMessage consumes nothing, so the handler
     * only serves to run the delayed play request.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails at once, because initViews, onBack and
        // finishLive call the listener without null checks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActivityInfo = getArguments().getParcelable("aai");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static ClsLiveActivityFragment newInstance(ActivityInfoVo info, boolean adjustToolBar) {
        ClsLiveActivityFragment fragment = new ClsLiveActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("aai", info);
        bundle.putBoolean(ARG_ADJUST_TOOL_BAR, adjustToolBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null && getArguments().getBoolean(ARG_ADJUST_TOOL_BAR)) {
            // 调整顶部
            UIHelper.adjustToolbar((View) mIvClose.getParent());
        }
        // Without activity info the title and playback steps are skipped, and only the toolbar
        // adjustment above still applies.
        if (mActivityInfo == null) {
            return;
        }

        mTvTitle.setText(mActivityInfo.getTitle());

        if (!ListUtils.isEmpty(mActivityInfo.getLiveList())) {
            // 取第一个直播
            mLiveVo = mActivityInfo.getLiveList().get(0);
        }

        if (mLiveVo != null) {
            // 播放
            mSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListener.onPlay(mLiveVo.mRtmpUrl);
                }
            }, 500);
        }
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled; the dialog path applies only when the
        // current user published this activity and its type is 1.
        if (!CurrUserData.getInstance().getUserID().equals(mActivityInfo.getPublisherId())
                || mActivityInfo.getType() != 1) {
            return false;
        }

        // 这场活动是自己发起的直播  提示用户结束直播
        if (mDlg == null) {
            // The dialog is created once and reused on later back presses.
            mDlg = new ClsLiveActivityDlg(getActivity(), new ClsLiveActivityDlg.Callback() {
                @Override
                public void onConfirm() {
                    // 确认 结束直播
                    finishLive();
                }

                @Override
                public void onBackend() {
                    // 后台直播
                    T.show("若无操作会在3小时后自动结束");
                    // Leaving the live in the background only closes the host activity, without
                    // calling the server.
                    getActivity().finish();
                }
            });
        }
        mDlg.show();
        return true;
    }

    /**
     * 结束直播
     */
    private void finishLive() {
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearSubscriptionList();
            }
        }).show();

        Subscription s = ActivityHelper.finishLive(mActivityInfo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessMain(ActivityInfoVo data) {
                // Only the duration is copied from the response into the existing info before that
                // info goes to the host.
                mActivityInfo.setDuration(data.getDuration());
                mListener.finishLive(mActivityInfo);
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        // Tracked so that the wait dialog's cancel listener can clear it.
        addToSubscriptionList(s);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public interface OnFragmentInteractionListener {
        MNPlayer getVideoPlayer();

        void onPlay(String url);

        void onBack();

        void finishLive(ActivityInfoVo vo);
    }
}
