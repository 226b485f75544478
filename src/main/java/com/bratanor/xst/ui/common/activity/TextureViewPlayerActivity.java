/*
 * Full-screen video player screen. startAty packs a video path and a drag flag into a Bundle and
 * launches this activity, and initViews reads both extras back. initViews makes mPlayer always
 * full screen with rotation allowed, optionally turns on drag-to-close, and then starts playing
 * the path. The resume, pause and configuration-change callbacks are forwarded to the player so
 * playback follows the activity lifecycle.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.dragclosehelper.library.DragCloseHelper;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.DragCloseRelativeLayout;
import com.bratanor.ygbase.view.PlayerControlView;
import com.bratanor.ygbase.view.TextureViewPlayer;

public class TextureViewPlayerActivity extends BaseActivity implements PlayerControlView.FullScreenListener {
    /**
     * Both keys are written by startAty and read in initViews, so the two places must use the same
     * constants.
     */
    private final static String EXTRA_VIDEO_PATH = "name_key";
    private final static String EXTRA_DRAG_ABLE = "name_key_2";

    /**
     * Filled by the generated view injector from the view with id texture_view_player; it is null
     * until that injection has run.
     */
    TextureViewPlayer mPlayer;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_texture_view_player;
    }

    @Override
    protected void initViews() {
        //直接展示全屏；允许屏幕方向改变
        mPlayer.init()
                .enableOrientation()
                .alwaysFullScreen();
        //允许拖动退出
        if (getIntent().getBooleanExtra(EXTRA_DRAG_ABLE, false)) {
            // When drag-to-close is on, the player's volume and brightness gesture is switched off
            // by passing false.
            mPlayer.enableVolumeBrightness(false);
            // The cast requires the layout's content root to be a DragCloseRelativeLayout; any
            // other root type throws ClassCastException here.
            final DragCloseRelativeLayout mContentRootView = (DragCloseRelativeLayout) this.mContentRootView;
            DragCloseHelper dragCloseHelper = new DragCloseHelper(this);
            mContentRootView.setDragCloseHelper(dragCloseHelper);
            dragCloseHelper.setShareElementMode(true);
            dragCloseHelper.setDragCloseViews(mContentRootView, mPlayer);
            dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
                @Override
                public boolean intercept() {
                    return false;
                }

                @Override
                public void dragStart() {

                }

                @Override
                public void dragging(boolean isDragging) {
                }

                @Override
                public void dragging(float diffY) {
                }

                @Override
                public void dragCancel() {
                }

                @Override
                public void dragClose(boolean upward) {
                    // A drag that ends in a close finishes through supportFinishAfterTransition
                    // rather than finish, so a shared-element return transition can play, matching
                    // setShareElementMode(true) above.
                    TextureViewPlayerActivity.this.supportFinishAfterTransition();
                }
            });
        }
        // If the extra is missing, path is null and it is passed to the player unchanged.
        String path = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        mPlayer.setVideoPath(path)
                .start();
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    /**
     * 播放
     *
     * @param activity 当前Activity
     * @param path     播放视频的url
     */
    public static <T> void startAty(T activity, String path, boolean dragAble, int requestCode) {
        Bundle b = new Bundle();
        b.putString(EXTRA_VIDEO_PATH, path);
        b.putBoolean(EXTRA_DRAG_ABLE, dragAble);
        // requestCode is passed through to the generic launcher, so the caller can receive a
        // result when this screen closes.
        startAtyByCls(activity, TextureViewPlayerActivity.class, b, requestCode);
    }

    @Override
    public void onChange(boolean fullScreen) {

    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, while onResume resumes it only after
        // super.onResume, so the player acts inside the activity's active window.
        mPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the player can relayout after the rotation that enableOrientation allows.
        mPlayer.configurationChanged(newConfig);
    }
}
