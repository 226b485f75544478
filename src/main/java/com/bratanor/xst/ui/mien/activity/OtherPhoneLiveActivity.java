/*
 * Plays another user's phone live broadcast using WatchLiveActivity's player set to the
 * Player_DRARANO type. onCreate reuses a restored OtherPhoneLiveFragment or adds a new one built
 * from the "activityInfo" extra, starts playback, and animates the fragment's toolbar in after 500
 * ms. mFmt is the link the activity uses to pass live-stop events and the toolbar animation to the
 * fragment.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.activity.WatchLiveActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.fragment.OtherPhoneLiveFragment;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.List;

/**
 * 查看他人的手机直播
 */
public class OtherPhoneLiveActivity extends WatchLiveActivity implements Handler.Callback {

    protected SafeHandler mSafeHandler = new SafeHandler(this);

    /**
     * Either the restored fragment or the one added in onCreate; onLiveStop and the delayed
     * toolbar animation go through it.
     */
    private OtherPhoneLiveFragment mFmt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveMode();
        super.onCreate(savedInstanceState);
        setDefaultFragmentBackground(android.R.color.transparent);

        mPlayerView.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);

        MienInfoVo mienInfoVo = getIntent().getParcelableExtra("activityInfo");
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (restored instanceof OtherPhoneLiveFragment) {
            mFmt = (OtherPhoneLiveFragment) restored;
        } else {
            mFmt = OtherPhoneLiveFragment.newInstance(mienInfoVo);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_container, mFmt);
            ft.commitAllowingStateLoss();
        }
        //开始播放
        startPlayLive();
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return; // the live was left within the 500 ms: its bars are gone
                }
                mFmt.animToolbar(true);
            }
        }, 500);
    }

    /**
     * Starts for result with request code 202. The item must be non-null, as its URL and title are
     * read at once.
     */
    public static void start(Activity activity, MienInfoVo mienInfoVo) {
        Bundle bundle = new Bundle();
        bundle.putString("live_url", mienInfoVo.getUrl());
        bundle.putString("live_name", mienInfoVo.getTitle());
        bundle.putParcelable("activityInfo", mienInfoVo);
        activity.startActivityForResult(new Intent(activity, OtherPhoneLiveActivity.class).putExtras(bundle), 202);
    }

    public static void start(Fragment fragment, MienInfoVo mienInfoVo) {
        Bundle bundle = new Bundle();
        bundle.putString("live_url", mienInfoVo.getUrl());
        bundle.putString("live_name", mienInfoVo.getTitle());
        bundle.putParcelable("activityInfo", mienInfoVo);
        // The launch goes through the host activity, so the result comes back to the activity's
        // onActivityResult, not the fragment's.
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), OtherPhoneLiveActivity.class).putExtras(bundle), 202);
    }

    private void setImmersiveMode() {
        UIHelper.setImmersiveMode(getWindow(), true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setImmersiveMode();
        }
    }

    @Override
    public void onBackPressedSupport() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The last fragment in the list gets the first chance to handle back; if it does not, the
        // activity finishes.
        Fragment fragment = fragments.get(fragments.size() - 1);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed())
            return;
        finish();
    }

    @Override
    protected void onLiveStop() {
        // The fragment is told when the live stops, if one has been set.
        if (mFmt != null) {
            mFmt.onLiveStop();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Takes every message and does nothing with it.
        return true;
    }
}
