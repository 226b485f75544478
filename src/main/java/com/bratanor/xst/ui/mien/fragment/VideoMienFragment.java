/*
 * Plays a recorded mien video on a loop inside a host activity, which must implement
 * OnFragmentInteractionListener and supply the player. When the view is created, the fragment
 * shows the publisher's name and turns off the player controls. It then adds a completion listener
 * that restarts the video 250 ms after it ends, through mSafeHandler, and finally asks the host to
 * play the URL. Back presses go to the host.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.ygbase.view.YGSimpleVideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Deprecated
public class VideoMienFragment extends MienBaseFragment {
    /**
     * Package-private so the injector can assign it directly.
     */
    FrameLayout mFlProgress;
    ProgressWheel mProgressWheel;
    private OnFragmentInteractionListener mListener;
    /**
     * Kept in a field so each completion posts the same restart task on mSafeHandler.
     */
    private Runnable mReplayRunnable;

    public VideoMienFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static VideoMienFragment newInstance(MienInfoVo mienInfo) {
        VideoMienFragment fragment = new VideoMienFragment();
        Bundle args = new Bundle();
        args.putParcelable("name_key", mienInfo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without mien info the view is returned empty, and nothing plays.
        if (mMienInfo != null) {
            mTvTitle.setText(mMienInfo.getPublisherName());
            // mListener is already set here because onAttach runs before onCreateView.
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
                    // Restarts 250 ms after each completion, which makes the video loop without
                    // end.
                    mSafeHandler.postDelayed(mReplayRunnable, 250);
                }
            });

            mListener.onPlay(mMienInfo.getUrl());

        }
        return view;
    }

    @Override
    protected void onBack() {
        // Unlike the third-device fragment, this one leaves closing to the host.
        mListener.onBack();
    }

    public interface OnFragmentInteractionListener {
        void onPlay(String url);

        YGSimpleVideoPlayer getVideoPlayer();

        void onBack();

    }

}
