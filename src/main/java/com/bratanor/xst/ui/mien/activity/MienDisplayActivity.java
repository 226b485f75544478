/*
 * Full-screen player screen for live and recorded items. It starts either with a CreateMienLiveVo,
 * which shows a pre-live fragment, or with a MienInfoVo, which shows a classroom-live,
 * third-device or replay fragment. The fragments call back to get the shared MNPlayer, to request
 * playback through onPlay, to switch to a live fragment through startLive, or to return a result
 * through finishLive. For MienInfoVo screens, drag-to-close is wired to the player and drives the
 * fragment toolbar. The enter transition starts once the preview cover has loaded or failed, or at
 * once when there is no preview URL.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dragclosehelper.library.DragCloseHelper;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.mien.fragment.ClsLiveMienFragment;
import com.bratanor.xst.ui.mien.fragment.MienBaseFragment;
import com.bratanor.xst.ui.mien.fragment.PreMienLiveFragment;
import com.bratanor.xst.ui.mien.fragment.ReplayMienFragment;
import com.bratanor.xst.ui.mien.fragment.ThirdDeviceMienFragment;
import com.bratanor.ygbase.view.DragCloseRelativeLayout;
import com.bratanor.ygbase.view.MNPlayer;

public class MienDisplayActivity extends BaseContainerActivity implements
        PreMienLiveFragment.OnFragmentInteractionListener,
        ClsLiveMienFragment.OnFragmentInteractionListener,
        ThirdDeviceMienFragment.OnFragmentInteractionListener,
        ReplayMienFragment.OnFragmentInteractionListener {
    /**
     * EXTRA_MIEN_INFO is public because CreateLiveActivity reads the returned item under it. These
     * keys differ from CreateLiveActivity's keys with the same strings.
     */
    private static final String EXTRA_CREATE_LIVE = "name_key";
    public static final String EXTRA_MIEN_INFO = "name_key_2";
    private static final String EXTRA_SERVICE_TIME = "name_key_3";
    private static final String EXTRA_LOCAL_TIME = "name_key_4";

    @InjectView(R.id.video_player)
    MNPlayer mVideoPlayer;

    private CreateMienLiveVo mCreateMienLive;
    private View mDecorView;
    /**
     * Set only by the MienInfoVo branch of initViews; when non-null it enables drag-to-close and
     * lets animToolbar reach the fragment.
     */
    private MienBaseFragment mFmt;
    private String mServiceTime;
    private long mMsLocal;
    protected MienInfoVo mMienInfo;
    private boolean mReturning;
    protected String mVideoPath;
    protected boolean mHD = false;
    /**
     * Last player height pinned by the layout listener; 0 forces the next layout pass to pin it
     * again.
     */
    private int mSurfaceViewHeight;

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_mien_display;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player resumes after the activity, and pauses and is destroyed before it, in onPause
        // and onDestroy.
        mVideoPlayer.onResume();
    }

    @Override
    public void onPause() {
        mVideoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mVideoPlayer.onDestroy();
        super.onDestroy();
    }

    public static <T> void startAty(T aty, MienInfoVo mienInfo, String serviceTime, long msLocal
            , ImageView ivTransition, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MIEN_INFO, mienInfo);
        bundle.putString(EXTRA_SERVICE_TIME, serviceTime);
        bundle.putLong(EXTRA_LOCAL_TIME, msLocal);
        Bundle options = null;
        // Only when an ImageView is given on Lollipop or later, a scene-transition bundle pairs
        // that view with its transition name and the EHSE flag is put in the extras. The host may
        // be an Activity or a Fragment; a Fragment is resolved to its activity.
        if (ivTransition != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity aty1 = (aty instanceof Activity) ? (Activity) aty : ((Fragment) aty).getActivity();
            bundle.putBoolean("EHSE", true);
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(aty1, Pair.create((View) ivTransition, ivTransition.getTransitionName()));
            options = activityOptions.toBundle();
        }
        startAtyByCls(aty, MienDisplayActivity.class, bundle, options, requestCode);
    }

    /**
     * Only the create data goes in, so initViews shows PreMienLiveFragment and leaves mFmt null.
     */
    public static void startAty(Activity aty, CreateMienLiveVo createLive, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CREATE_LIVE, createLive);
        startAtyByCls(aty, MienDisplayActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViews() {
        if(getIntent() != null) {
            mCreateMienLive = getIntent().getParcelableExtra(EXTRA_CREATE_LIVE);
            mMienInfo = getIntent().getParcelableExtra(EXTRA_MIEN_INFO);
            mServiceTime = getIntent().getStringExtra(EXTRA_SERVICE_TIME);
            mMsLocal = getIntent().getLongExtra(EXTRA_LOCAL_TIME, 0);
        }
        // The player is initialised before any fragment is attached.
        initVideoPlayer();

        if (mCreateMienLive != null) {
            L.i(TAG, "准备开始教室/第三方设备直播");
            replaceFragment(PreMienLiveFragment.newInstance(mCreateMienLive));
        }
        if (mMienInfo != null) {
            // Selection goes by type, then source: classroom-camera and third-device lives get
            // their own fragments. Any other live source, and every non-live item, uses
            // ReplayMienFragment.
            if (mMienInfo.getType() == MienInfoVo.TYPE_LIVE) {
                if (mMienInfo.getSource() == MienInfoVo.SOURCE_CLS_CAMERA) {
                    L.i(TAG, "教室直播");
                    mFmt = ClsLiveMienFragment.newInstance(mMienInfo, mServiceTime, mMsLocal);
                    replaceFragment(mFmt);
                } else if (mMienInfo.getSource() == MienInfoVo.SOURCE_THIRD_DEVICE) {
                    L.i(TAG, "第三方设备直播");
                    mFmt = ThirdDeviceMienFragment.newInstance(mMienInfo, mServiceTime, mMsLocal);
                    replaceFragment(mFmt);
                } else {
                    L.i(TAG, "他人的手机直播");
                    mFmt = ReplayMienFragment.newInstance(mMienInfo);
                    replaceFragment(mFmt);
                }
            } else {
                L.i(TAG, "回放 小视频");
                mFmt = ReplayMienFragment.newInstance(mMienInfo);
                replaceFragment(mFmt);
            }
        }

        // Drag-to-close requires mContentRootView to be a DragCloseRelativeLayout. Volume and
        // brightness gestures are turned off on the player, and a completed drag finishes with the
        // shared-element return transition.
        if (mFmt != null) {
            mVideoPlayer.enableVolumeBrightness(false);
            DragCloseRelativeLayout dragCloseRelativeLayout = (DragCloseRelativeLayout) mContentRootView;
            DragCloseHelper dragCloseHelper = new DragCloseHelper(this);
            dragCloseRelativeLayout.setDragCloseHelper(dragCloseHelper);
            dragCloseHelper.setShareElementMode(true);
            dragCloseHelper.setDragCloseViews(dragCloseRelativeLayout, mVideoPlayer);
            dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
                @Override
                public boolean intercept() {
                    return false;
                }
                @Override
                public void dragStart() {}
                @Override
                public void dragging(float percent) {}
                @Override
                public void dragging(boolean downward) {
                    // A downward drag folds the toolbar and an upward one unfolds it.
                    animToolbar(!downward);
                }
                @Override
                public void dragCancel() {}
                @Override
                public void dragClose(boolean upward) {
                    supportFinishAfterTransition();
                }
            });
        }

        mDecorView = getWindow().getDecorView();

        mVideoPlayer.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mDecorView.getWindowVisibleDisplayFrame(r);
                        L.d(TAG, "mDecorView height=" + mDecorView.getHeight());
                        L.d(TAG, "r=" + r.toString());
                        L.d(TAG, "mVideoPlayer.getHeight()=" + mVideoPlayer.getHeight());
                        // heightDiff is the part of the decor view below the visible frame. With
                        // decor 1920 and r.bottom 1920, the diff is 0, so a measured player height
                        // of 1080 that differs from the stored 0 is stored and pinned. With a
                        // keyboard raising r.bottom to 1100, the diff is 820, so nothing changes
                        // and the player keeps its pinned height.
                        int heightDiff = mDecorView.getHeight() - r.bottom;
                        if (heightDiff < 100 && mVideoPlayer.getHeight() > 0 && mVideoPlayer.getHeight() != mSurfaceViewHeight) {
                            mSurfaceViewHeight = mVideoPlayer.getHeight();
                            mVideoPlayer.getLayoutParams().height = mSurfaceViewHeight;
                        }
                    }});

        // Unfolds the toolbar 500 ms after setup.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animToolbar(true);
            }
        }, 500);

        // Both load outcomes resume the transition, so a failed cover load still lets the screen
        // appear.
        if (mMienInfo == null || StringUtil.isEmpty(mMienInfo.getPreviewUrl())) {
            supportStartPostponedEnterTransition();
        } else {
            ImageLoaderUtils.displayVid(getApplicationContext(), mMienInfo.getPreviewUrl(),
                    mVideoPlayer.getVideoCover(), new ImageLoaderUtils.ImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view) {
                    supportStartPostponedEnterTransition();
                }
            });
        }
    }

    protected void initVideoPlayer() {
        mVideoPlayer.init();
        // The full-screen top bar is collapsed to zero height, and the bottom bar loses its
        // background and is lifted by 49 dp converted to pixels.
        LinearLayout topBar = (LinearLayout) mVideoPlayer.findViewById(R.id.fullscreen_top_bar);
        topBar.getLayoutParams().height = 0;
        mVideoPlayer.enableOrientation();

        View rlayout = mVideoPlayer.findViewById(R.id.ll_bottom_bar);
        rlayout.setBackgroundResource(0);
        rlayout.setTranslationY(-UIUtils.dp2px(49));
    }

    protected void playVideo() {
        L.d(TAG, "mVideoPath=" + mVideoPath);
        // An empty path shows a toast and plays nothing.
        if (StringUtil.isEmpty(mVideoPath)) {
            showBarToast("获取播放地址失败...", false);
            return;
        }
        // Playback is live by default; only a MienInfoVo with a non-live type turns it off, so a
        // null mMienInfo, as on the pre-live screen, plays as live.
        boolean live = true;
        if (mMienInfo != null && mMienInfo.getType() != MienInfoVo.TYPE_LIVE) {
            live = false;
        }
        mVideoPlayer.setVideoPath(mVideoPath, live);
        mVideoPlayer.start();
    }

    protected void animToolbar(boolean unfold) {
        if (mFmt != null) {
            mFmt.animToolbar(unfold);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Hides the keyboard and clears the pinned height so the listener measures again. After
        // the player handles the new configuration, its height goes back to MATCH_PARENT.
        KeyboardHelper.hide(this);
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

    @Override
    public void startLive(MienInfoVo mienInfo) {
        // Stores the item and swaps fragments by source; sources other than classroom camera and
        // third device change nothing. The third-device fragment gets a null server time and 0
        // local time, while the classroom one uses the values from the extras.
        mMienInfo = mienInfo;
        if (mMienInfo.getSource() == MienInfoVo.SOURCE_CLS_CAMERA) {
            replaceFragment(ClsLiveMienFragment.newInstance(mMienInfo, mServiceTime, mMsLocal)
                    , 0, 0, 0, 0, "");
        } else if (mMienInfo.getSource() == MienInfoVo.SOURCE_THIRD_DEVICE) {
            replaceFragment(ThirdDeviceMienFragment.newInstance(mMienInfo, null, 0)
                    , 0, 0, 0, 0, "");
        }
    }

    @Override
    public MNPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void finishLive(MienInfoVo mienInfo) {
        // Returns RESULT_OK with the item under EXTRA_MIEN_INFO; CreateLiveActivity turns this
        // into FinishLiveFragment.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MIEN_INFO, mienInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void supportFinishAfterTransition() {
        // Makes the video cover visible before the return transition starts.
        mReturning = true;
        mVideoPlayer.setVideoCoverVisible(true);
        super.supportFinishAfterTransition();
    }
}
