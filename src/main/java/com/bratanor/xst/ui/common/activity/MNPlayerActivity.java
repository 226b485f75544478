/*
 * Full-screen video player screen. startAty packs the video URL, the preview URL and a drag flag
 * into a bundle. initViews reads them back, shows the preview on the cover, sets up drag-to-close
 * when asked, and starts playback. Lifecycle, configuration, volume-key and back events go to the
 * player first.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dragclosehelper.library.DragCloseHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.ygbase.view.DragCloseRelativeLayout;
import com.bratanor.ygbase.view.MNPlayer;

public class MNPlayerActivity extends BaseActivity {
    /**
     * Intent extra keys; startAty writes them and initViews reads the same keys, so both sides
     * must use these constants.
     */
    protected static final String EXTRA_VIDEO_URL       = "name_key";
    protected static final String EXTRA_PREVIEW_URL     = "name_key_2";
    protected static final String EXTRA_DRAG_ABLE       = "name_key_3";
    protected              MNPlayer mPlayer;

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    protected void onPause() {
        mPlayer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPlayer.onDestroy();
        super.onDestroy();
    }

    /**
     * context is generic and handed straight to startAtyByCls along with requestCode.
     */
    public static <T> void startAty(T context, String videoUrl, String previewUrl, boolean isDragAble, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_URL, videoUrl);
        bundle.putString(EXTRA_PREVIEW_URL, previewUrl);
        bundle.putBoolean(EXTRA_DRAG_ABLE, isDragAble);
        startAtyByCls(context, MNPlayerActivity.class, bundle, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_mn_player;
    }

    @Override
    protected void initViews() {
        // alwaysFullScreen keeps this screen in full-screen mode regardless of orientation
        // changes.
        mPlayer.init()
                .enableOrientation()
                .alwaysFullScreen();
        String previewUrl = getIntent().getStringExtra(EXTRA_PREVIEW_URL);
        // The cover image is loaded only when a preview URL was passed; a null or empty value
        // leaves the cover as it is.
        if (!StringUtil.isEmpty(previewUrl)) {
            ImageLoaderUtils.displayVid(getApplicationContext(), previewUrl, mPlayer.getVideoCover());
        }
        boolean booleanExtra = getIntent().getBooleanExtra(EXTRA_DRAG_ABLE, false);
        // Drag-to-close is set up only when the flag was passed as true; the default is false.
        if (booleanExtra) {
            // Volume and brightness gestures are turned off here, presumably so vertical drags go
            // to the close gesture instead.
            mPlayer.enableVolumeBrightness(false);
            // The cast assumes activity_mn_player's root view is a DragCloseRelativeLayout; any
            // other root throws ClassCastException.
            DragCloseRelativeLayout mContentRootView = (DragCloseRelativeLayout) this.mContentRootView;
            DragCloseHelper dragCloseHelper = new DragCloseHelper(this);
            mContentRootView.setDragCloseHelper(dragCloseHelper);
            // Shared-element mode pairs with supportFinishAfterTransition in dragClose, so the
            // video can animate back to the screen that opened it.
            dragCloseHelper.setShareElementMode(true);
            dragCloseHelper.setDragCloseViews(mContentRootView, mPlayer);
            dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
                @Override
                public void dragClose(boolean remove) {
                    supportFinishAfterTransition();
                }

                @Override
                public void dragStart() {

                }

                @Override
                public boolean intercept() {
                    // Returning false never blocks the drag gesture.
                    return false;
                }

                @Override
                public void dragging(boolean interim) {

                }

                @Override
                public void dragging(float percent) {

                }

                @Override
                public void dragCancel() {

                }
            });
        }
        String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // A missing URL extra passes null to setVideoPath.
        mPlayer.setVideoPath(videoUrl, false).start();
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayer.configurationChanged(newConfig);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys the player handles are consumed; any other key falls through to the default
        // handling.
        if (mPlayer.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressedSupport() {
        // Back first leaves player states such as full screen before the activity handles it.
        if (mPlayer.onBackPressed()) return;
        super.onBackPressedSupport();
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }


    @Override
    protected boolean isShowToolbar() {
        return false;
    }
}
