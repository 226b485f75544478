/*
 * Hosts the class replay screen and adds one fragment chosen by the current user's role, checked
 * in order admin, then teacher, then parent; a user with none of these roles gets no fragment. The
 * teacher fragment can call toAllDayReplay to add the adviser fragment. When a result for
 * REQ_PLAY_CLS_REPLAY comes back, portrait is requested again every 100 ms for ten steps while the
 * screen is in the foreground, and onPause cancels any step still pending.
 */
package com.bratanor.xst.ui.clsreplay.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.clsreplay.fragment.ClsReplayAdminFragment_1_5_8;
import com.bratanor.xst.ui.clsreplay.fragment.ClsReplayAdviserFragment_1_5_8;
import com.bratanor.xst.ui.clsreplay.fragment.ClsReplayParFragment;
import com.bratanor.xst.ui.clsreplay.fragment.ClsReplayTchFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.main.activity.DialogActivity;

public class ClsReplayActivity extends BaseContainerActivity implements ClsReplayTchFragment.OnFragmentInteractionListener {

    public static final int REQ_PLAY_CLS_REPLAY = 1;

    private ClsReplayAdviserFragment_1_5_8 mFmtAdviser;
    private ClsReplayAdminFragment_1_5_8 mFmtAdmin;
    private ClsReplayTchFragment mFmt;
    private ClsReplayParFragment mFmtPar;

    @Override
    protected void initViews() {
        // The order of the checks decides the fragment: a user who is both admin and teacher gets
        // only the admin fragment.
        if (CurrUserData.getInstance().isAdmin()) {
            mFmtAdmin = new ClsReplayAdminFragment_1_5_8();
            addFragment(mFmtAdmin);

        } else if (CurrUserData.getInstance().isTch()) {
            mFmt = new ClsReplayTchFragment();
            addFragment(mFmt);

        } else if (CurrUserData.getInstance().isPar()) {
            mFmtPar = new ClsReplayParFragment();
            addFragment(mFmtPar);
        }
    }

    @Override
    public void toAllDayReplay() {
        // Created once and then kept, so each later call adds that same instance again.
        if (mFmtAdviser == null) mFmtAdviser = new ClsReplayAdviserFragment_1_5_8();
        addFragment(mFmtAdviser);
    }

    /**
     * Portrait requests still to make; at 0 adjustOrientation posts nothing more.
     */
    private int mAdjustOrientation = 0;
    /**
     * Holds the last posted step so onPause can remove it from the handler.
     */
    private Runnable mRunnable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the counter set here is already in place when
        // onResume starts the loop.
        switch (requestCode) {
            case REQ_PLAY_CLS_REPLAY:
                //从播放页面返回后, 在一段时间内反复设置为竖屏
                mAdjustOrientation = 10;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adjustOrientation();
    }

    @Override
    protected void onPause() {
        // Zeroing the counter and removing the pending step together stop the loop, so no portrait
        // request runs after the activity has left the foreground.
        mAdjustOrientation = 0;
        mSafeHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    /**
     * Each step requests portrait, decrements, then calls this again, which posts the next step
     * only while the counter is still positive: starting from 10, it runs ten times, 100 ms apart,
     * about one second in all.
     */
    private void adjustOrientation() {
        if (mAdjustOrientation > 0) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    --mAdjustOrientation;
                    adjustOrientation();
                }
            };
            mSafeHandler.postDelayed(mRunnable, 100);
        }
    }

    public static <T> void startAty(T context, int requestCode) {
        // Without the COURSE_RECORD permission, a permission dialog is started with the same
        // request code and this screen is not opened.
        if (!CurrUserData.getInstance().hasFuncPermission(1, "COURSE_RECORD")) {
            DialogActivity.startForFuncPermission(context, "COURSE_RECORD", requestCode);
            return;
        }
        startAtyByCls(context, ClsReplayActivity.class, null, requestCode);
    }

}
