/*
 * Plays a video attendance clip in the shared player activity, taking its URL, cover and silence
 * flag from the extras. A parent watching a silent clip gets a no-sound overlay inside the player,
 * which animates after two seconds. The player is then muted and orientation changes are turned
 * off.
 */
package com.bratanor.xst.ui.videoattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.VideoAttendanceVo;
import com.bratanor.xst.ui.common.NoSoundLayout;
import com.bratanor.xst.ui.common.activity.MNPlayerActivity;

/**
 * 视频考勤播放
 */
public class VideoAttendancePlayerActivity extends MNPlayerActivity {
    /**
     * Carries whether the clip is silent. The other three extras use their keys directly as
     * literals.
     */
    private final static String EXTRA_NO_SOUND = "name_key_4";

    private NoSoundLayout mVNoSound;

    public static <T> void startAty(T cxt, VideoAttendanceVo vo, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putString("name_key", vo.mUrl);
        bundle.putString("name_key_2", vo.mCoverUrl);
        bundle.putBoolean("name_key_3", false);
        // The flag is true only when mSilence equals 1.
        bundle.putBoolean(EXTRA_NO_SOUND, vo.mSilence == 1);
        startAtyByCls(cxt, VideoAttendancePlayerActivity.class, bundle, reqCode);
    }

    @Override
    protected void initViews() {
        boolean isNoSound = getIntent().getBooleanExtra(EXTRA_NO_SOUND, false);
        // The overlay and muting apply only when the user is a parent and the clip is silent.
        boolean isNoSoundPar = CurrUserData.getInstance().isPar() && isNoSound;
        if (isNoSoundPar) {
            mVNoSound = new NoSoundLayout(this);
            // Inserted at child index 2 of the player with wrap-content size.
            mPlayer.addView(mVNoSound, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams layoutParams = mVNoSound.getLayoutParams();
            // Offsets of 54dp left and 9dp top are applied only when the params support margins.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DensityUtil.dp2px(getApplicationContext(), 54f), DensityUtil.dp2px(getApplicationContext(), 9f), 0, 0);
            }
            mVNoSound.setVisibility(View.INVISIBLE);
            mPlayer.setNoSound(isNoSoundPar);
            mVNoSound.setVisibility(View.VISIBLE);
            // After 2000 ms the overlay is reset and its animation starts, through the activity's
            // handler.
            mSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVNoSound.reset();
                    mVNoSound.startAnim();
                }
            }, 2000);
        }
        super.initViews();
        mPlayer.disableOrientation();
        // If the mute icon is not selected, _toggleMute is called once, so the silent clip starts
        // in the toggled mute state.
        if (isNoSoundPar && !mPlayer.findViewById(R.id.iv_mute).isSelected()) {
            mPlayer._toggleMute();
        }
    }

}
