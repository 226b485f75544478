package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.YGSimpleVideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VideoActivityFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link VideoActivityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@Deprecated
public class VideoActivityFragment extends ActivityBaseFragment implements Handler.Callback {
    /**
     * Key under which newInstance stores the ActivityInfoVo parcel.
     */
    private static final String ARG_ACTIVITY_INFO = "aai";

    private OnFragmentInteractionListener mListener;
    private Runnable mReplayRunnable;

    /**
     * The handler calls back into this fragment. handleMessage returns false, so only posted
     * runnables have any effect.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);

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
            mActivityInfo = getArguments().getParcelable(ARG_ACTIVITY_INFO);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the completion listener and a pending replay so the player is not restarted
        // after this fragment is destroyed.
        if (mReplayRunnable != null) {
            mListener.getVideoPlayer().setOnCompletionListener(null);
            mSafeHandler.removeCallbacks(mReplayRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * @param activityInfo 通知
     * @return A new instance of fragment VideoActivityFragment.
     */
    public static VideoActivityFragment newInstance(ActivityInfoVo activityInfo) {
        VideoActivityFragment fragment = new VideoActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACTIVITY_INFO, activityInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.tv_content)
    TextView mTvContent;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With no activity info, nothing is bound and playback never starts.
        if (mActivityInfo != null) {
            mTvTitle.setText(mActivityInfo.getPublisherName());
            mTvContent.setText(mActivityInfo.getContent());

            mListener.getVideoPlayer().setControl(false);
            mReplayRunnable = new Runnable() {
                @Override
                public void run() {
                    mListener.getVideoPlayer().start();
                }
            };
            mListener.getVideoPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // Each completion restarts the same video 250 ms later, so it loops until the
                    // fragment is destroyed.
                    mSafeHandler.postDelayed(mReplayRunnable, 250);
                }
            });
            // The URL is handed to the host as suffixUrl; the host performs the playback.
            mListener.onPlay(mActivityInfo.getUrl());
        }
        return view;
    }

    @InjectView(R.id.fl_progress)
    FrameLayout mFlProgress;
    @InjectView(R.id.pw_play)
    ProgressWheel mProgressWheel;

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        YGSimpleVideoPlayer getVideoPlayer();

        void onPlay(String suffixUrl);

        void onBack();
    }
}
