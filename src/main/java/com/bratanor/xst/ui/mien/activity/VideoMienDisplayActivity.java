/*
 * Shows one short video for a mien item. onCreate reads the MienInfoVo extra, and initViews shows
 * its preview thumbnail. For the video type, initViews also places a VideoMienFragment, which
 * starts playback through onPlay and reaches the player through getVideoPlayer. mPlaying is set by
 * onPlay and by the player's bottom bar, and it decides whether playVideo and onResume start or
 * stop playback. A global layout listener pins the player height while the keyboard is hidden, and
 * onConfigurationChanged clears that pin.
 */
package com.bratanor.xst.ui.mien.activity;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.mien.fragment.VideoMienFragment;
import com.bratanor.ygbase.view.YGSimpleVideoPlayer;

/**
 * 视频播放(小视频)
 */
@Deprecated
public class VideoMienDisplayActivity extends BaseContainerActivity implements VideoMienFragment.OnFragmentInteractionListener {

    protected boolean mHD = false;
    @InjectView(R.id.video_player)
    YGSimpleVideoPlayer mVideoPlayer;
    /**
     * Set true by onPlay or bottom-bar action 1 and false by action 2; onResume restarts playback
     * only while it is true.
     */
    protected boolean mPlaying;

    protected MienInfoVo mMienInfo;
    private static final String EXTRA_MIEN_INFO = "emi";
    private int mSurfaceViewHeight;
    private View mDecorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, under the same "emi" key that startAty writes.
        mPlaying = false;
        if (getIntent() != null) {
            mMienInfo = getIntent().getParcelableExtra(EXTRA_MIEN_INFO);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player lifecycle calls are forwarded, and playback resumes only if it was running before
        // the pause.
        mVideoPlayer.onResume();
        if (mPlaying) {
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

    public static <T> void startAty(T from, MienInfoVo emi, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MIEN_INFO, emi);
        startAtyByCls(from, VideoMienDisplayActivity.class, bundle, reqCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_video_mien_display;
    }

    @Override
    protected void initViews() {
        initVideoPlayer();
        if (mMienInfo != null) {
            ImageLoaderUtils.displayVid(this, mMienInfo.getPreviewUrl(), mVideoPlayer.mPlayerThumb);
            // Only TYPE_VIDEO items get the fragment; other types show just the thumbnail.
            if (mMienInfo.getType() == MienInfoVo.TYPE_VIDEO) {
                L.i(TAG, "小视频");
                replaceFragment(VideoMienFragment.newInstance(mMienInfo));
            }
        }

        //获得解析窗口
        mDecorView = getWindow().getDecorView();
        //绑定监听事件
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获得在整个窗口中的区域
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                //获得键盘的高
                int keybordHeight = mDecorView.getHeight() - r.bottom;
                if (keybordHeight < 100 && mVideoPlayer.getHeight() > 0 && mVideoPlayer.getHeight() != mSurfaceViewHeight) {
                    mSurfaceViewHeight = mVideoPlayer.getHeight();
                    mVideoPlayer.getLayoutParams().height = mSurfaceViewHeight;
                }
            }
        };
        mVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    protected void initVideoPlayer() {
        mVideoPlayer.init();
        mVideoPlayer.setBottomBarListener(new YGSimpleVideoPlayer.BottomBarListener() {
            @Override
            public void onPress(int action) {
                switch (action) {
                    // Only actions 1 and 2 change mPlaying; other values are ignored.
                    case 1:
                        mPlaying = true;
                        break;
                    case 2:
                        mPlaying = false;
                        break;
                }
            }
        });
    }

    protected String mVideoPath;

    protected void playVideo() {
        L.d(TAG, "mVideoPath=" + mVideoPath);
        // With no path yet, a toast is shown and nothing is loaded, while mPlaying keeps its
        // value.
        if (StringUtil.isEmpty(mVideoPath)) {
            showBarToast("视频正在生成中...", false);
            return;
        }
        mVideoPlayer.showLoading(true);
        mVideoPlayer.setVideoPath(mVideoPath);
        if (mPlaying) {
            mVideoPlayer.start();
        } else {
            mVideoPlayer.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KeyboardHelper.hide(this);
        // Resetting to 0 with MATCH_PARENT lets the next layout pass measure and pin the height
        // for the new configuration.
        mSurfaceViewHeight = 0;
        mVideoPlayer.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onPlay(String videoPath) {
        // mPlaying is set before playVideo so the loaded video starts rather than stops.
        mPlaying = true;
        mVideoPath = videoPath;
        playVideo();
    }

    @Override
    public YGSimpleVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }
}
