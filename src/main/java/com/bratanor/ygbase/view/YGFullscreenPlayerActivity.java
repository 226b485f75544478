/*
 * Full-screen activity that plays the URL from EXTRA_VIDEO_URL in an MNPlayer, which serves as its
 * whole content view. The activity forwards resume, pause and destroy to the player and lets the
 * player handle back before the default behavior.
 */
package com.bratanor.ygbase.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

/**
 * 全屏播放视频
 */

public class YGFullscreenPlayerActivity extends AppCompatActivity {

    /**
     * 视频地址
     */
    public static final String EXTRA_VIDEO_URL = "evu";

    MNPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);

        mPlayer = new MNPlayer(this);
        setContentView(mPlayer);
        mPlayer.init()
                .alwaysFullScreen()
                .enableOrientation();
        mPlayer.setVideoPath(videoUrl, false).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys that the player handles are consumed; all other keys fall through to the
        // default handling.
        return mPlayer.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
