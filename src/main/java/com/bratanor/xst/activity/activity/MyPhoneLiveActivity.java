/*
 * Hosts the live broadcast screen on top of LiveActivity and swaps fragments in fl_container. When
 * the current fragment calls startLive, MyPhoneLiveFragment replaces it. finishLive returns the
 * activity info as an OK result. A global layout listener fixes the camera surface height whenever
 * the window is not shrunk, so the preview keeps its size.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.seldenex.pangu.activity.LiveActivity;
import com.bratanor.xst.R;
import com.bratanor.xst.fragment.MyPhoneLiveFragment;
import com.bratanor.xst.fragment.PrePhoneLiveActivityFragment;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.List;

import nativeInterface.CameraSurfaceView;

public class MyPhoneLiveActivity extends LiveActivity implements PrePhoneLiveActivityFragment.OnFragmentInteractionListener, MyPhoneLiveFragment.OnFragmentInteractionListener {
    private int mSurfaceViewHeight;
    private View mDecorView;
    private CameraSurfaceView mSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDecorView = getWindow().getDecorView();
        View flRoot = findViewById(R.id.fl_root);
        // mSurfaceView is assigned below; the listener relies on layout callbacks running only
        // after onCreate returns.
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                // A gap under 100 px between decor height and visible bottom counts as no keyboard
                // shown. For example, 1920 minus 1920 gives 0, so the height is recorded; with a
                // visible bottom of 1100 the gap is 820, so it is skipped.
                if (mDecorView.getHeight() - r.bottom < 100 && mSurfaceView.getHeight() > 0 && mSurfaceView.getHeight() != mSurfaceViewHeight) {
                    mSurfaceViewHeight = mSurfaceView.getHeight();
                    ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                    lp.height = mSurfaceViewHeight;
                }
            }
        });
        mSurfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is treated as current. The activity finishes
        // unless that fragment is a YGFrameBaseFragment whose onBackPressed consumed the press.
        int currentSelected = fragmentList.size() - 1;
        Fragment fragment = fragmentList.get(currentSelected);
        if (!(fragment instanceof YGFrameBaseFragment) || !((YGFrameBaseFragment) fragment).onBackPressed()) {
            finish();
        }
    }

    @Override
    public void startLive(ActivityInfoVo vo) {
        MyPhoneLiveFragment fragment = MyPhoneLiveFragment.newInstance(vo);
        // The new fragment is registered through setListenerAndFragment before it replaces the
        // container contents.
        setListenerAndFragment(fragment, fragment, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        // commitAllowingStateLoss lets the swap proceed even after state has been saved, at the
        // cost of losing it on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void finishLive(ActivityInfoVo vo) {
        Intent intent = new Intent();
        // The caller reads the activity info from the "eai" extra.
        intent.putExtra("eai", vo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
