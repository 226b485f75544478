/*
 * Base screen that puts a player above the content of a vertical split layout and ties the player
 * to the activity lifecycle. initViews runs the parent setup, then prepares the player and routes
 * its full-screen changes to onFullScreen, which hides the toolbar and stretches mAbl to fill the
 * screen, or restores both. Resume, pause, destroy and configuration changes are forwarded to the
 * player. mLiveHandler, when a subclass has set it, is started on resume and has its queued
 * messages dropped on pause.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.view.ViewGroup;

import com.bratanor.xst.R;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

/**
 * 显示播放器在上方,与之对应的是{@link MNPlayerAboveViewPagerBaseActivity}
 */
public abstract class MNPlayerAboveContentBaseActivity extends VerticalSplitBaseActivity {

    protected MNPlayer mMNPlayer;
    protected boolean mHD = false;
    protected LiveHelper.LiveHandler mLiveHandler;
    protected long mMsLocal;
    protected String mServiceTime;
    protected boolean mLive;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_mn_player_above_content;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes before any live handler restarts; mMNPlayer must already be bound by
        // the injector, or this throws.
        mMNPlayer.onResume();
        if (mLiveHandler != null)
            mLiveHandler.checkAndStart();
    }

    @Override
    protected void onPause() {
        // Pending live-handler messages are dropped before the player pauses, so none of them run
        // while the screen is in the background.
        if (mLiveHandler != null)
            mLiveHandler.removeCallbacksAndMessages(null);
        mMNPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMNPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPlayer();
    }

    private void initPlayer() {
        // init runs before orientation is enabled and before the listener is attached, so every
        // full-screen change reaches onFullScreen.
        mMNPlayer.init();
        mMNPlayer.enableOrientation();
        mMNPlayer.setFullScreenListener(new PlayerControlView.FullScreenListener() {
            @Override
            public void onChange(boolean isFullScreen) {
                onFullScreen(isFullScreen);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMNPlayer.configurationChanged(newConfig);
    }

    /**
     * 全屏回调
     */
    protected void onFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            if (isShowToolbar()) {
                setToolbarVisibility(false);
            }
            // Full screen makes mAbl as tall as its parent so the player inside it covers the
            // screen; leaving it sizes mAbl back to its content.
            ViewGroup.LayoutParams params = mAbl.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mAbl.setLayoutParams(params);
        } else {
            if (isShowToolbar()) {
                setToolbarVisibility(true);
            }
            ViewGroup.LayoutParams params = mAbl.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mAbl.setLayoutParams(params);
        }
    }


    @Override
    public void onBackPressedSupport() {
        // The player handles back first; when it consumes the press, nothing else happens.
        if (mMNPlayer.onBackPressed())
            return;
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // With more than one back-stack entry, the top fragment is popped; with one or none, the
        // activity finishes with its transition.
        if (backStackEntryCount > 1) {
            super.onBackPressedSupport();
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void clearSharedElementTransitionName() {
        // Transition names exist only from API 21 on, so older devices skip clearing the cover's
        // shared-element name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMNPlayer.getVideoCover().setTransitionName(null);
        }
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

}
