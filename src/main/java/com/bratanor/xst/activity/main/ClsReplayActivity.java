/*
 * Picks a replay fragment from the current user's role and acts as the listener for the fragments'
 * callbacks. When the activity comes back from video playback (REQ_PLAY_CLS_REPLAY),
 * onActivityResult sets a counter. onResume then uses that counter to request portrait orientation
 * repeatedly through a handler. onPause clears the counter and any pending posts, so the retries
 * only run while the activity is in the foreground. Key events go to MyClassReplayFragment first,
 * when it exists.
 */
package com.bratanor.xst.activity.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.fragment.ClsReplayAdminFragment;
import com.bratanor.xst.fragment.ClsReplayAdvisorFragment;
import com.bratanor.xst.fragment.ClsReplayFragment;
import com.bratanor.xst.fragment.MyClassReplayFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;
import com.bratanor.ygbase.utils.SafeHandler;

public class ClsReplayActivity extends YGBaseContainerActivity implements ClsReplayFragment.OnFragmentInteractionListener,
        ClsReplayAdvisorFragment.OnFragmentInteractionListener, MyClassReplayFragment.OnFragmentInteractionListener, Handler.Callback {
    public static final int REQ_PLAY_CLS_REPLAY = 1;
    private ClsReplayFragment mFmt;
    private ClsReplayAdvisorFragment mFmtAdvisor;
    private ClsReplayAdminFragment mFmtAdmin;
    private MyClassReplayFragment mFmtMy;
    /**
     * Number of portrait requests still to make. It is set to 10 after playback returns and
     * decremented once per posted run.
     */
    private int mAdjustOrientation = 0;
    private SafeHandler mHandler = new SafeHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        adjustOrientation();
    }

    @Override
    protected void onPause() {
        // Zeroing the counter and clearing the handler queue stops any retry chain that is in
        // flight. Without this, posted runnables could keep forcing orientation after the activity
        // is paused.
        mAdjustOrientation = 0;
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Each run requests portrait, decrements the counter and posts itself again. With a counter of
     * 10 this gives requests at 100, 200 and so on up to 1000 ms, and the chain ends when the
     * counter reaches 0.
     */
    private void adjustOrientation() {
        if (mAdjustOrientation > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mAdjustOrientation--;
                    adjustOrientation();
                }
            }, 100);
        }
    }

    @Override
    protected void initViews() {
        // Admins get the admin fragment, and teachers and researchers get ClsReplayFragment. Any
        // other role falls through to the user's own replays.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
            mFmtAdmin = new ClsReplayAdminFragment();
            replaceFragment(mFmtAdmin);
        } else if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_TEACHER || CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_RESEARCHER) {
            mFmt = new ClsReplayFragment();
            replaceFragment(mFmt);
        } else {
            onMyReplay();
        }
    }

    private void onMyReplay() {
        // The fragment is created lazily and reused on later calls instead of being rebuilt.
        if (mFmtMy == null) {
            mFmtMy = MyClassReplayFragment.newInstance();
        }
        replaceFragment(mFmtMy);
    }

    /**
     * 按键事件先交给MyClassReplayFragment处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only MyClassReplayFragment is offered key events. The admin, teacher and advisor
        // fragments are not.
        if ((mFmtMy != null && mFmtMy.dispatchKeyEvent(event))) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void toAllDayReplay() {
        // The advisor fragment is created on the first call and then reused, so its state survives
        // switching back to it.
        if (mFmtAdvisor == null) {
            mFmtAdvisor = new ClsReplayAdvisorFragment();
        }
        replaceFragment(mFmtAdvisor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PLAY_CLS_REPLAY) {// 从播放视频回来时，当前界面要考虑屏幕的方向调整
            mAdjustOrientation = 10;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false means this callback consumes no handler message.
        return false;
    }
}
