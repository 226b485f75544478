/*
 * Preview page shown before starting a classroom-camera live. The host activity must implement
 * OnFragmentInteractionListener, which supplies the player and plays URLs. initViews checks the
 * CreateMienLiveVo, installs the player listeners and plays the first camera's RTMP stream 350 ms
 * later; start stays disabled until the player reports code 51. With several cameras, the channel
 * button cycles through them. Start sends the chosen camera index through
 * MienHelper.createCameraLive, and on status 0 it builds an MienInfoVo for the host's startLive.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.CreateLiveRespVo;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import nativeInterface.playerView;

import rx.Subscription;

/**
 * 直播预览界面
 */
public class PreMienLiveFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {
    /**
     * Both views are bound by PreMienLiveFragment$$ViewInjector. Their listeners are set only
     * when initViews gets past its data check.
     */
    @InjectView(R.id.iv_close)
    ImageButton mIvClose;
    @InjectView(R.id.btn_start)
    Button mBtnStart;

    private static final String ARG_CREATE_LIVE = "acl";
    private static final String ARG_CAMERA_INDEX = "aci";
    /**
     * Read from the arguments in onCreate; it stays null when no arguments were set, which
     * initViews reports as an error.
     */
    private CreateMienLiveVo mCreateLive;
    /**
     * Index into the camera list of the stream being previewed; it wraps around in onChannel and
     * is copied into mCreateLive when the live starts.
     */
    private int mCameraIndex = 0;

    private OnFragmentInteractionListener mListener;
    /**
     * Created with this fragment as its Handler.Callback, whose handleMessage ignores messages;
     * here it only runs the delayed first play.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails at attach with a RuntimeException.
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
     * @param createLive CreateMienLiveVo
     * @return A new instance of fragment PreMienLiveFragment.
     */
    public static PreMienLiveFragment newInstance(CreateMienLiveVo createLive) {
        // The CreateMienLiveVo is passed as a Parcelable argument, so onCreate reads it back from the
        // Bundle.
        PreMienLiveFragment fragment = new PreMienLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_LIVE, createLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_live_activity_display;
    }

    @Override
    protected void initViews() {
        // Needs a CreateMienLiveVo, its camera class and at least one camera. If any is missing, it
        // returns before any click listener is set, so neither button responds.
        if (mCreateLive == null || mCreateLive.getCameraCls() == null || ListUtils.isEmpty(mCreateLive.getCameraCls().mCameraList)) {
            setToolbarVisibility(true);
            showError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "数据有点问题"), null);
            return;
        }

        showContent();
        mRootView.setBackgroundResource(0);

        // The player listeners are installed before the first stream is requested, so the code-51
        // event that enables start is not missed.
        initVideoPlayer();

        mIvClose.setOnClickListener(this);
        UIHelper.adjustToolbar(mIvClose);

        mBtnStart.setOnClickListener(this);
        // Start stays disabled until the player reports that the stream opened (code 51).
        mBtnStart.setEnabled(false);

        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mCameraIndex is 0 here on first show, so the first camera's RTMP URL is played.
                mListener.onPlay(mCreateLive.getCameraCls().mCameraList.get(mCameraIndex).mRtmpUrl);
            }
        }, 350);
    }

    private void initVideoPlayer() {
        // getVideoPlayer is called during initViews, so the host must have its player ready by
        // then.
        mListener.getVideoPlayer().setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int msg) {
                switch (msg) {
                    // 51: 播放器已成功打开流
                    case 51:
                        mBtnStart.setEnabled(true);
                        break;
                }
            }
        });

        // The channel control is enabled only with two or more cameras; a single camera cannot be
        // switched.
        if (mCreateLive.getCameraCls().mCameraList.size() > 1) {
            mListener.getVideoPlayer().setEnabledChannel(true);
            mListener.getVideoPlayer().setLiveBarListener(new PlayerControlView.LiveBarListener() {
                @Override
                public void onChannel() {
                    if (mCreateLive.getCameraCls().mCameraList.size() > 1) {
                        // The current stream is stopped before the next camera's URL is played.
                        mListener.getVideoPlayer().stop();
                        // Cycles the index: with 3 cameras it goes 0 → 1 → 2 → 0.
                        if (mCameraIndex < mCreateLive.getCameraCls().mCameraList.size() - 1) {
                            mCameraIndex++;
                        } else {
                            mCameraIndex = 0;
                        }
                        mListener.onPlay(mCreateLive.getCameraCls().mCameraList.get(mCameraIndex).mRtmpUrl);
                    }
                }

                @Override
                public void onQuality(int quality) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            getActivity().finish();
        }
        if (v == mBtnStart) {
            onStartLive();
        }
    }

    private void onStartLive() {
        // Records the previewed camera so the server creates the live for that camera.
        mCreateLive.setCameraIndex(mCameraIndex);
        // The button shows a wait label and is disabled while the request runs, blocking repeat
        // taps; both failure paths restore the label and re-enable it.
        mBtnStart.setText(R.string.please_wait);
        mBtnStart.setEnabled(false);
        Subscription subscription = MienHelper.createCameraLive(mCreateLive, new BaseHttpHelper.DataCallback<CreateLiveRespVo>() {
            @Override
            public void onSuccessMain(CreateLiveRespVo respVo) {
                // A null response or any status other than 0 counts as failure.
                if (respVo == null || respVo.getStatus() != 0) {
                    mBtnStart.setEnabled(true);
                    mBtnStart.setText(R.string.start_live);
                    getYGDialog().setFail("创建失败").show();
                    return;
                }
                // Channel switching is turned off once the live exists, so the previewed camera
                // stays on.
                mListener.getVideoPlayer().setEnabledChannel(false);

                // The new MienInfoVo combines the server's mien id and live list with the title
                // and the camera class id and name from the request.
                MienInfoVo infoVo = new MienInfoVo(respVo.getMienId(), mCreateLive.getTitle(),
                        mCreateLive.getCameraCls().mId, mCreateLive.getCameraCls().mName, respVo.getLiveList());
                mListener.startLive(infoVo);
            }

            @Override
            public void onFail(CommonException error) {
                mBtnStart.setEnabled(true);
                mBtnStart.setText(R.string.start_live);
                getYGDialog().setFail(error.getMessage()).show();
            }
        });
        // Kept in the base fragment's subscription list together with its other requests.
        addToSubscriptionList(subscription);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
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
        void startLive(MienInfoVo activityInfo);

        /**
         * Asks the host to play the given stream URL in its player.
         */
        void onPlay(String url);

        MNPlayer getVideoPlayer();
    }

}
