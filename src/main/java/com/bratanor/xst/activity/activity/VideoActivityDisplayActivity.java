/*
 * Shows a single video from an activity record with a YGSimpleVideoPlayer and, for records of type
 * 2, a VideoActivityFragment in the container. The fragment asks for playback through onPlay,
 * which stores the path and plays it. mPlaying is set by onPlay and by the player's bottom-bar
 * presses, and it decides whether playVideo and onResume start the player. Lifecycle events are
 * forwarded to the player, and the player's height is pinned after layout and reset on
 * configuration changes.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.fragment.VideoActivityFragment;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.YGBaseContainerActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.bratanor.ygbase.view.YGSimpleVideoPlayer;

/**
 * 视频详情页
 */
@Deprecated
public class VideoActivityDisplayActivity extends YGBaseContainerActivity
        implements VideoActivityFragment.OnFragmentInteractionListener {
    public static final String EXTRA_ACTIVITY_INFO = "eai";

    protected ActivityInfoVo mActivityInfo;
    protected String mVideoPath;

    /**
     * Package-visible so the view injector can assign it; it is null until injection runs and
     * again after reset.
     */
    @InjectView(R.id.video_player)
    YGSimpleVideoPlayer mVideoPlayer;

    protected boolean mHD = false;
    /**
     * True once playback is wanted; read by onResume and playVideo.
     */
    protected boolean mPlaying = false;

    private View mDecorView; private int mSurfaceViewHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the record is ready if the base class calls initViews
        // during it.
        if (getIntent() != null) {
            mActivityInfo = getIntent().getParcelableExtra(EXTRA_ACTIVITY_INFO);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.onResume();

        // Playback restarts on resume only if mPlaying records that it was running or requested.
        if(mPlaying) {
            mVideoPlayer.start();
        }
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

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_activity_video_display;
    }

    @Override
    protected void initViews() {
        initVideoPlayer();

        if (mActivityInfo != null) {
            ImageLoaderUtils.displayerBg(this, mActivityInfo.getPreviewUrl(), mVideoPlayer.mPlayerThumb);

            // Only type 2 records get the fragment; for other records only the preview thumbnail
            // is shown, and nothing here calls onPlay.
            if (mActivityInfo.getType() == 2) {
                L.i(TAG, "小视频");
                replaceFragment(VideoActivityFragment.newInstance(mActivityInfo));
            }
        }
        mDecorView = getWindow().getDecorView();
        mVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                // Same height pinning as in the picture screen: a gap under 100 px between the
                // decor height and the visible bottom counts as an uncovered window, and a new
                // non-zero player height is written into its layout params.
                if (mDecorView.getHeight() - r.bottom < 100) {
                    if (mVideoPlayer.getHeight() > 0 && mVideoPlayer.getHeight() != mSurfaceViewHeight) {
                        mSurfaceViewHeight = mVideoPlayer.getHeight();
                        ViewGroup.LayoutParams videoLayoutParams = mVideoPlayer.getLayoutParams();
                        videoLayoutParams.height = mSurfaceViewHeight;
                    }
                }
            }
        });
    }

    protected void initVideoPlayer() {
        mVideoPlayer.init();
        mVideoPlayer.setBottomBarListener(new YGSimpleVideoPlayer.BottomBarListener() {
            @Override
            public void onPress(int msg) {
                // Bottom-bar message 1 sets the wanted state to playing and 2 to not playing;
                // other values leave it unchanged.
                if(msg == 1) {
                    mPlaying = true;
                } else if(msg == 2) {
                    mPlaying = false;
                }
            }
        });
    }

    protected void playVideo() {
        L.d(TAG, "mVideoPath=" + mVideoPath);
        String path = mVideoPath;
        // An empty path shows a "video is being generated" toast and leaves the player untouched.
        if (StringUtil.isEmpty(path)) {
            T.show("视频正在生成中...");
        } else {
            mVideoPlayer.showLoading(true);
            mVideoPlayer.setVideoPath(path);
            if(mPlaying) {
                mVideoPlayer.start();
            } else {
                mVideoPlayer.stop();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KeyboardHelper.hide(this);

        // Clearing the stored height and setting -1 (MATCH_PARENT) lets the next layout pass
        // measure and pin the height for the new configuration.
        mSurfaceViewHeight = 0;
        mVideoPlayer.getLayoutParams().height = -1;

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onPlay(String path) {
        // Setting mPlaying before playVideo makes every onPlay call start the player when the path
        // is non-empty.
        mPlaying = true;
        mVideoPath = path;
        playVideo();
    }

    @Override
    public YGSimpleVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Activity variant: the result is delivered to that activity's onActivityResult.
     */
    public static void startForResult(Activity activity, ActivityInfoVo activityInfoVo, int requestCode) {
        Intent intent = new Intent(activity.getApplicationContext(), VideoActivityDisplayActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_INFO, activityInfoVo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult; the fragment
     * must be attached, since getActivity supplies the context.
     */
    public static void startForResult(Fragment fragment, ActivityInfoVo activityInfoVo, int requestCode) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), VideoActivityDisplayActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_INFO, activityInfoVo);
        fragment.startActivityForResult(intent, requestCode);
    }
}
