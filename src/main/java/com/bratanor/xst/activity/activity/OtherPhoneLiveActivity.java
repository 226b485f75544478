/*
 * Plays a live stream on top of WatchLiveActivity. Both start overloads put the stream URL and
 * title into a bundle, register an OtherPhoneLiveFragment through setListenerAndFragment, and
 * launch with request code 202. onCreate starts the playerView on the live_url extra and fixes the
 * player height whenever the window is not shrunk. onDestroy releases the player and clears the
 * registration.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.seldenex.pangu.activity.WatchLiveActivity;
import com.seldenex.pangu.utils.Start;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.bratanor.xst.R;
import com.bratanor.xst.fragment.OtherPhoneLiveFragment;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.List;

import nativeInterface.playerView;

public class OtherPhoneLiveActivity extends WatchLiveActivity {
    private int mPlayerViewHeight;
    private View mDecorView;
    private playerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDecorView = getWindow().getDecorView();
        View flContainer = findViewById(R.id.fl_container);
        // The root is taken as fl_container's parent rather than looked up by id.
        View flRoot = (View) flContainer.getParent();
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                // A gap under 100 px between decor height and visible bottom counts as no keyboard
                // shown. Only then is a changed, nonzero player height recorded and written into
                // its layout params.
                if (mDecorView.getHeight() - r.bottom < 100 && mPlayerView.getHeight() > 0 && mPlayerView.getHeight() != mPlayerViewHeight) {
                    mPlayerViewHeight = mPlayerView.getHeight();
                    ViewGroup.LayoutParams lp = mPlayerView.getLayoutParams();
                    lp.height = mPlayerViewHeight;
                }
            }
        });
        mPlayerView = (playerView) findViewById(R.id.playerview);
        mPlayerView.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
        // Plays the URL that start put under "live_url".
        mPlayerView.start(getIntent().getStringExtra("live_url"), 0, 1024);
    }

    @Override
    protected void onDestroy() {
        // The player is released first, then the fragment registration is cleared with nulls
        // before super.onDestroy.
        mPlayerView.release(true);
        setListenerAndFragment(null, null, true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The last fragment in the manager's list gets the back press first; the activity finishes
        // unless a YGFrameBaseFragment consumes it.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        int currentSelected = fragmentList.size() - 1;
        Fragment fragment = fragmentList.get(currentSelected);
        if (!(fragment instanceof YGFrameBaseFragment) || !((YGFrameBaseFragment) fragment).onBackPressed()) {
            finish();
        }
    }

    public static void start(Activity activity, ActivityInfoVo vo) {
        Bundle bundle = new Bundle();
        bundle.putString("live_url", vo.getUrl());
        bundle.putString("live_name", vo.getTitle());
        OtherPhoneLiveFragment f = OtherPhoneLiveFragment.newInstance(vo);
        // The fragment is registered before the activity is launched; onDestroy clears the
        // registration.
        setListenerAndFragment(f, f, true);
        Start.start(activity, OtherPhoneLiveActivity.class, bundle, 202);
    }

    /**
     * Same as the Activity overload, but launched from the given fragment.
     */
    public static void start(Fragment fragment, ActivityInfoVo vo) {
        Bundle bundle = new Bundle();
        bundle.putString("live_url", vo.getUrl());
        bundle.putString("live_name", vo.getTitle());
        OtherPhoneLiveFragment f = OtherPhoneLiveFragment.newInstance(vo);
        setListenerAndFragment(f, f, true);
        Start.start(fragment, OtherPhoneLiveActivity.class, bundle, 202);
    }
}
