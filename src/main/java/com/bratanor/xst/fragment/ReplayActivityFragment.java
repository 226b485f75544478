/*
 * Shows a recorded activity's title and starts its replay through a player owned by the hosting
 * activity. The activity info comes from the "aai" argument; when it is present, initViews wires
 * the player's listener and schedules playback. All delayed work runs on mSafeHandler, which
 * onDetach empties before clearing mListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;

import nativeInterface.playerView;

public class ReplayActivityFragment extends ActivityBaseFragment implements Handler.Callback {
    /**
     * Receives this fragment as its Handler.Callback; handleMessage returns false, so messages
     * fall through to the handler's own handling.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);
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
            mActivityInfo = getArguments().getParcelable("aai");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending runnables first, so neither the delayed start nor the delayed onPlay runs
        // after the host is gone.
        mSafeHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    public static ReplayActivityFragment newInstance(ActivityInfoVo vo) {
        ReplayActivityFragment fragment = new ReplayActivityFragment();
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
            mListener.getVideoPlayer().setPlayListener(new playerView.NetPlayListener() {
                @Override
                public void onPlay(int iMsg) {
                    switch (iMsg) {
                        // When the player reports message code 55, start is posted 100 ms later
                        // and skipped if the fragment has detached meanwhile.
                        case 55:
                            mSafeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.getVideoPlayer().start();
                                    }
                                }
                            }, 100);
                            break;
                    }
                }
            });

            // Asks the host to load the URL 500 ms after the views are set up, once the play
            // listener above is already in place.
            mSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListener.onPlay(mActivityInfo.getUrl());
                }
            }, 500);
        }
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public interface OnFragmentInteractionListener {
        void onBack();

        void onPlay(String url);

        MNPlayer getVideoPlayer();
    }
}
