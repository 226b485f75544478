/*
 * Detail screen for an activity, with a video player above a fragment chosen from the launch
 * extras. A create-live extra opens the pre-live fragment. Activity info opens either the
 * classroom live fragment or the replay fragment, depending on type and source. The fragments call
 * back through the listener methods: onPlay starts playback, startLive swaps in the live fragment,
 * and finishLive returns the info as the result. Lifecycle calls are forwarded to the player. A
 * layout listener pins the player's height so an open keyboard does not shrink it. The static
 * starters build the intents that fill the extras.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.fragment.ClsLiveActivityFragment;
import com.bratanor.xst.fragment.PreLiveActivityFragment;
import com.bratanor.xst.fragment.ReplayActivityFragment;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.CreateLiveVo;
import com.bratanor.ygbase.YGBaseContainerActivity;
import com.bratanor.ygbase.view.MNPlayer;

/**
 * 活动详情
 *
 */
public class ActivityDisplayActivity extends YGBaseContainerActivity implements
        PreLiveActivityFragment.OnFragmentInteractionListener, ClsLiveActivityFragment.OnFragmentInteractionListener,
        ReplayActivityFragment.OnFragmentInteractionListener {
    /**
     * Public because finishLive returns the info under this key, so callers reading the result
     * need it.
     */
    public static final String EXTRA_ACTIVITY_INFO = "eai";
    private static final String EXTRA_CREATE_LIVE = "ecl";
    /**
     * Set only by start when a shared-element transition is used.
     */
    private static final String EXTRA_NEED_TRANSLUCENT = "ENT";

    @InjectView(R.id.video_player)
    MNPlayer mVideoPlayer;

    protected boolean mHD = false;
    protected ActivityInfoVo mActivityInfo;
    protected String mVideoPath;
    private CreateLiveVo mCreateLive;
    private int mSurfaceViewHeight;
    private View mDecorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so they are in place for any setup that runs
        // inside it.
        if (getIntent() != null) {
            mCreateLive = getIntent().getParcelableExtra(EXTRA_CREATE_LIVE);
            mActivityInfo = getIntent().getParcelableExtra(EXTRA_ACTIVITY_INFO);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
    }

    @Override
    public void onPause() {
        // The player pauses before the base class and resumes after it, which mirrors the activity
        // lifecycle.
        mVideoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mVideoPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_activity_display;
    }

    @Override
    protected void initViews() {
        initVideoPlayer();

        if (null != mCreateLive) {//表明是创建直播
            L.i(TAG, "准备开始教室直播");
            replaceFragment(PreLiveActivityFragment.newInstance(mCreateLive));
        }

        if (null != mActivityInfo) {
            // The preview image is used as the player cover until playback starts.
            mVideoPlayer.setVideoCover(mActivityInfo.getPreviewUrl());
            // 直播类型
            if (mActivityInfo.getType() == 1) {
                //根据直播源区分教室直播
                if (mActivityInfo.getSource() == 2) {
                    L.i(TAG, "教室直播");
                    replaceFragment(ClsLiveActivityFragment.newInstance(mActivityInfo,false));

                } else {
                    L.i(TAG, "他人的手机直播");
                    replaceFragment(ReplayActivityFragment.newInstance(mActivityInfo));
                }
            } else {
                // 回放 小视频等
                L.i(TAG, "回放 小视频");
                replaceFragment(ReplayActivityFragment.newInstance(mActivityInfo));
            }
        }

        // heightDiff is the decor height minus the bottom of the visible frame. For example, with
        // a decor height of 1920 and r.bottom 1920 the diff is 0, so the player's current height
        // is stored and written into its layout params. With a keyboard open, r.bottom might be
        // 1100, giving 820, and the stored height is left alone. The player therefore keeps the
        // height it had without a keyboard.
        mDecorView = getWindow().getDecorView();
        mVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                L.d(TAG, "mDecorView height=" + mDecorView.getHeight());
                L.d(TAG, "r=" + r.toString());
                L.d(TAG, "mVideoPlayer.getHeight()=" + mVideoPlayer.getHeight());
                int heightDiff = mDecorView.getHeight() - r.bottom;
                if (heightDiff < 100) { // if more than 100 pixels, its probably a keyboard...
                    // Zero heights are skipped, and the params are written again only when the
                    // measured height differs from the stored value.
                    if (mVideoPlayer.getHeight() > 0 && mVideoPlayer.getHeight() != mSurfaceViewHeight) {
                        mSurfaceViewHeight = mVideoPlayer.getHeight();
                        ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
                        lp.height = mSurfaceViewHeight;
                    }
                }
            }
        });
    }

    /**
     * 设置播放器
     */
    protected void initVideoPlayer() {
        mVideoPlayer.init();
        LinearLayout ll = (LinearLayout) mVideoPlayer.findViewById(R.id.fullscreen_top_bar);
        // A zero-height top bar and a hidden fullscreen button keep the player in its inline form.
        ll.getLayoutParams().height = 0;
        mVideoPlayer.findViewById(R.id.iv_fullscreen).setVisibility(View.GONE);
    }

    /**
     * 播放视频
     */
    protected void playVideo() {
        L.d(TAG, "mVideoPath=" + mVideoPath);
        if (StringUtil.isEmpty(mVideoPath)) {
            T.show("获取播放地址失败...");
        } else {
            // Defaults to live, so the create-live flow, which has no activity info, plays as
            // live. Only an activity whose type is not 1 plays as non-live.
            boolean isLive = true;
            if (mActivityInfo != null && mActivityInfo.getType() != 1) {
                isLive = false;
            }
            mVideoPlayer.setVideoPath(mVideoPath, isLive);
            mVideoPlayer.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KeyboardHelper.hide(this);

        // Resetting the stored height and switching to MATCH_PARENT lets the player fill the new
        // orientation. The layout listener then pins whatever height it settles at.
        mSurfaceViewHeight = 0;
        super.onConfigurationChanged(newConfig);
        mVideoPlayer.configurationChanged(newConfig);
        mVideoPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onBack() {
        onBackPressed();
    }


    @Override
    public void onPlay(String videoPath) {
        mVideoPath = videoPath;
        playVideo();
    }

    /**
     * 开始直播，替换直播Fragment
     */
    @Override
    public void startLive(ActivityInfoVo vo) {
        mActivityInfo = vo;
        ClsLiveActivityFragment fmt = ClsLiveActivityFragment.newInstance(mActivityInfo,true);
        replaceFragment(fmt,0,0,0,0,"");
    }

    @Override
    public MNPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void finishLive(ActivityInfoVo vo) {
        // The caller receives the finished activity info under EXTRA_ACTIVITY_INFO with RESULT_OK,
        // then this screen closes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACTIVITY_INFO, vo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishTransition() {
        // The cover is shown again before the base exit transition runs.
        mVideoPlayer.setVideoCoverVisible(true);
        super.finishTransition();
    }

    public static void start(Activity activity, ActivityInfoVo vo, ImageView iv) {
        Intent intent = new Intent(activity.getApplicationContext(), ActivityDisplayActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_INFO, vo);
        // 添加动画
        if (iv != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra(EXTRA_NEED_TRANSLUCENT, true);
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, iv,
                    iv.getTransitionName()).toBundle());

        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens without a transition and returns a result to reqCode, for example the info that
     * finishLive sends back.
     */
    public static void startForResult(Activity activity, ActivityInfoVo vo, int reqCode) {
        Intent intent = new Intent(activity.getApplicationContext(), ActivityDisplayActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_INFO, vo);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 激活推流的 Activity
     */
    public static void startForResult(Activity activity, CreateLiveVo vo, int reqCode) {
        // Only the create-live extra is set, so mActivityInfo stays null and initViews opens only
        // PreLiveActivityFragment.
        Intent intent = new Intent(activity.getApplicationContext(), ActivityDisplayActivity.class);
        intent.putExtra(EXTRA_CREATE_LIVE, vo);
        activity.startActivityForResult(intent, reqCode);
    }
}
