package com.bratanor.xst.ui.clslive.activity;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the admin and teacher live screens. Unlike the parent screen there are no watch-time
 * windows, so the first stream plays as soon as the stream list has loaded. The talk overlay
 * (mRootTalk) starts hidden and is faded out again whenever the class changes.
 */
public abstract class ClsLiveNoParBaseActivity extends ClsLiveBaseActivity {
    RelativeLayout mRootTalk;

    @Override
    protected void initViews() {
        super.initViews();
        mRootTalk.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadedLiveUrl() {
        playLive(mLiveList.get(mCameraIndex), false);
    }

    /** Clicks that the admin and teacher screens pass on; this base handles none of its own. */
    public void onClick(View v) {
    }
}
