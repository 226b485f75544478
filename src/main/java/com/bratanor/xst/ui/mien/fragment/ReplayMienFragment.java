/*
 * Replay fragment built on MienBaseFragment. Once the views are set up and mMienInfo is present,
 * it shows the title and registers a play listener on the host's player. One second later it asks
 * the host to play the info's URL. The host activity must implement OnFragmentInteractionListener,
 * which supplies the player and handles playing and going back.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.ygbase.view.MNPlayer;

import nativeInterface.playerView;

/**
 * 回放课堂
 *
 * @see #newInstance
 */
public class ReplayMienFragment extends MienBaseFragment {
    /**
     * Set in onAttach and cleared in onDetach; the delayed runnables below read it when they run,
     * not when they are posted.
     */
    private OnFragmentInteractionListener mListener;

    public ReplayMienFragment() {
        // Required empty public constructor
    }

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
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ReplayMienFragment.
     */
    public static ReplayMienFragment newInstance(MienInfoVo vo) {
        ReplayMienFragment fragment = new ReplayMienFragment();
        Bundle args = new Bundle();
        // The info travels in the arguments under "name_key"; this class never reads that key back
        // itself.
        args.putParcelable("name_key", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without info, no title is set and no listener or playback is scheduled.
        if (mMienInfo == null) {
            return;
        }

        mTvTitle.setText(mMienInfo.getTitle());

        final MNPlayer videoPlayer = mListener.getVideoPlayer();
        // Only callback code 55 triggers playback; it calls start on the player after 100 ms
        // through mSafeHandler, and every other code is ignored.
        videoPlayer.setPlayListener(new playerView.NetPlayListener() {

            @Override
            public void onPlay(int i) {
                // 收到该播放消息后，稍后开始播放
                if (i == 55) {
                    mSafeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListener.getVideoPlayer().start();
                        }
                    }, 100);
                }
            }
        });

        // Playback of the info's URL is requested 1000 ms after setup, again through mSafeHandler.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListener.onPlay(mMienInfo.getUrl());
            }
        }, 1000);
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    public interface OnFragmentInteractionListener {
        MNPlayer getVideoPlayer();

        void onPlay(String url);

        void onBack();
    }

}
