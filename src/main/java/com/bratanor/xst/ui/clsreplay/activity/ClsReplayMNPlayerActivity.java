/*
 * Plays a class replay's URL in the MN player and records how long it was watched. For a parent
 * watching a course whose live status is 2, it adds a no-sound badge to the player, marks the
 * player as no-sound, mutes it, and starts the badge animation two seconds later. The replay and
 * school id come from the extras that startForResult sets.
 */
package com.bratanor.xst.ui.clsreplay.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.common.NoSoundLayout;
import com.bratanor.xst.ui.common.activity.MNPlayerActivity;

public class ClsReplayMNPlayerActivity extends MNPlayerActivity {

    private static final String EXTRA_CLS_REPLAY = "name_key_4";
    private static final String EXTRA_SCH_ID = "name_key_5";
    private ClsReplayVo mClsReplay;
    private String mSchId;
    private NoSoundLayout mNoSound;

    @Override
    protected void onDestroy() {
        // Sent only if a replay extra was present; the class id must be numeric or parseInt
        // throws.
        if (mClsReplay != null) {
            StatisticsRequest request = new StatisticsRequest(1,
                    mPlayer.getStatisticalStayDuration(), mSchId, Integer.parseInt(mClsReplay.getClsId()));
            StatisticalJobService.startService(this, 102, request);
        }
        super.onDestroy();
    }

    public static void startForResult(Fragment fragment, ClsReplayVo clsReplay, String schId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ClsReplayMNPlayerActivity.class);
        intent.putExtra(EXTRA_CLS_REPLAY, clsReplay);
        intent.putExtra(EXTRA_SCH_ID, schId);
        // The URL is also passed under the key name_key, which this class never reads.
        intent.putExtra("name_key", clsReplay.getUrl());
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        mClsReplay = getIntent().getParcelableExtra(EXTRA_CLS_REPLAY);
        mSchId = getIntent().getStringExtra(EXTRA_SCH_ID);

        //家长登录且课程处于直播状态下
        boolean nosound = CurrUserData.getInstance().isPar()
                && mClsReplay.getLiveStatus() == 2;
        // mClsReplay is used here with no null check, so the replay extra must always be supplied.
        if (nosound) {
            mNoSound = new NoSoundLayout(this);
            // Added at child index 2, so it is drawn above the player's first two children; the
            // margins of 54 dp left and 9 dp top are set only when the params support margins.
            mPlayer.addView(mNoSound, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams layoutParams = mNoSound.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(DensityUtil.dp2px(getApplicationContext(), 54), DensityUtil.dp2px(getApplicationContext(), 9), 0, 0);
            }
            mNoSound.setVisibility(View.INVISIBLE);
            mPlayer.setNoSound(true);
            mNoSound.setVisibility(View.VISIBLE);
            // After 2000 ms the badge is reset and its animation starts.
            mSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNoSound.reset();
                    mNoSound.startAnim();
                }
            }, 2000);
        }

        super.initViews();
        // After the parent's setup, the mute button's selected state is taken as the current mute
        // state, and the toggle runs only when the button is not selected, so the player ends up
        // muted instead of flipping state.
        mPlayer.disableOrientation();
        //家长登录且课程处于直播状态下
        if (nosound) {
            //直播时静音
            if (!mPlayer.findViewById(R.id.iv_mute).isSelected()) mPlayer._toggleMute();
        }
    }

}
