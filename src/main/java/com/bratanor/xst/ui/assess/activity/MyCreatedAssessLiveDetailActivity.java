/*
 * Shows one created assessment lesson: its class, teacher, times and group, a live video player
 * and a share button. startAty passes the lesson id and a type in the bundle. initViews reads them
 * and sets the title, then lazyLoad fetches the share data and the lesson detail together. When
 * the detail arrives, setData fills the text views, sets up the player and plays the first live
 * room; the player's arrow cycles through the rooms. The share button opens a dialog only once the
 * share data has loaded, and orientation changes toggle the toolbar and share button.
 */
package com.bratanor.xst.ui.assess.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.MyCreatedAssessLiveDetailVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

public class MyCreatedAssessLiveDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle keys written by startAty and read back in initViews and initTitle, both read with -1
     * as the default.
     */
    private static final String EXTRA_LESSON_ID = "name_key";
    private static final String EXTRA_TYPE = "name_key_2";
    TextView tvItemClasscommentClassname;
    TextView tvItemClasscommentTeacher;
    TextView tvItemClasscommentTime;
    TextView tvItemClasscommentGroup;
    TextView tvItemClasscommentEndTime;
    AppCompatButton mBtnShareAssess;
    MNPlayer videoPlayer;
    /**
     * -1 when the activity was started without the lesson id extra; it is sent unchanged to both
     * requests.
     */
    private int mLessonId;
    /**
     * Taken from the detail and used as the start position of whichever room is played.
     */
    private long progressTime;
    /**
     * Only read in playLive, where true selects media quality 2 and false selects 1.
     */
    private boolean mHD = true;//清晰度
    /**
     * setData replaces this list with the detail's list, which may be null; onChannel and playLive
     * both check for that.
     */
    private List<LiveUrlBean> mLiveList = new ArrayList<>();//直播直播间List
    /**
     * Stays the same when a retry reloads the detail, so playLive bounds-checks it against the new
     * list.
     */
    private int mCurrIndex = 0;//当前直播间下标

    MyCreatedAssessLiveDetailVo mLiveDetail;
    ShareBottomUpDialog mShareDialog;
    ShareDetialVo.ShareMicroLessonVo shareBean;

    /**
     * Logs open and share errors under TAG; success and cancel need no action here.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void openSuccess(int checkCode, String message) {

        }

        @Override
        public void openError(int openCode, String message) {
            L.e(TAG, message);
        }

        @Override
        public void shareSuccess(int code, String message) {

        }

        @Override
        public void shareError(int shareCode, String message) {
            L.e(TAG, message);
        }

        @Override
        public void shareCancel(int shareCode, String message) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before the activity's own onPause runs, and in onDestroy it is
        // released before super.
        videoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        videoPlayer.onDestroy();
        super.onDestroy();
    }

    /**
     * T is whatever caller type startAtyByCls accepts; the type decides the toolbar title for
     * non-admin users.
     */
    public static <T> void startAty(T activity, int lessonId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LESSON_ID, lessonId);
        bundle.putInt(EXTRA_TYPE, type);
        startAtyByCls(activity, MyCreatedAssessLiveDetailActivity.class, bundle, -1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_created_assess_live_detail;
    }

    @Override
    protected void initViews() {
        initTitle();
        // Read after initTitle, which needs only the type extra; lazyLoad later uses this id for
        // both requests.
        this.mLessonId = getIntent().getIntExtra(EXTRA_LESSON_ID, -1);
    }


    @Override
    protected void lazyLoad() {
        showLoading();
        getDetailData();
    }

    private void initTitle() {
        // Admins always get a fixed title and no share button. For other users, types 0 to 2 pick
        // a title string and any other value leaves the toolbar title unchanged.
        if (!CurrUserData.getInstance().isAdmin()) {
            int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
            switch (type) {
                case 0:
                    mToolbar.setTitle(getString(R.string.go_comment_title));
                    break;
                case 1:
                    mToolbar.setTitle(getString(R.string.class_commented_title));
                    break;
                case 2:
                    mToolbar.setTitle(getString(R.string.my_create_title));
                    break;
            }
        } else {
            mToolbar.setTitle("查看点评");
            mBtnShareAssess.setVisibility(View.GONE);
        }

    }

    private void getDetailData() {
        // Share data is requested on every detail load, including a retry, so a failed share
        // request gets another try.
        getShareData();
        addToSubscriptionList(GetAssessDetailHelper.getMyCreateAssessDetailLive(mLessonId, new BaseHttpHelper.DataCallback<MyCreatedAssessLiveDetailVo>() {
            @Override
            public void onSuccessMain(MyCreatedAssessLiveDetailVo data) {
                // The detail is stored before setData, which reads every label from mLiveDetail.
                mLiveDetail = data;
                setData();
                showContent();
            }

            @Override
            public void onFail(CommonException ce) {
                showError(ce, MyCreatedAssessLiveDetailActivity.this);
            }
        }));
    }

    private void setData() {
        tvItemClasscommentClassname.setText("班级：" + mLiveDetail.getClazzName());
        tvItemClasscommentEndTime.setText("截止时间：" + mLiveDetail.getEndTime());
        tvItemClasscommentTime.setText("授课时间：" + mLiveDetail.getAssessTime());
        String teacher = "授课老师：" + mLiveDetail.getTeacherName();
        String grade = mLiveDetail.getGraName();
        String subject = mLiveDetail.getSubName();
        tvItemClasscommentTeacher.setText(teacher + "(" + grade + " " + subject + ")");
        tvItemClasscommentGroup.setText(mLiveDetail.getTeacherGroup());
        mLiveList = mLiveDetail.getLiveUrl();
        progressTime = mLiveDetail.getProgressTime();
        // The player must be initialised before playLive sets its path; playback always starts at
        // mCurrIndex, so the first load plays room 0.
        initPlayer();
        playLive(mCurrIndex);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnShareAssess) {
            showShareDialog();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            getDetailData();
        }
    }

    /**
     * Creates the dialog once and reuses it on later shares.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(this, false);
        }
        return mShareDialog;
    }

    private void getShareData() {
        addToSubscriptionList(AssessRankHelper.shareLesson(mLessonId, new BaseHttpHelper.DataCallback<ShareDetialVo.ShareMicroLessonVo>() {
            @Override
            public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo data) {
                shareBean = data;
            }

            @Override
            public void onFail(CommonException ce) {
                showBarToast(ce.getMessage(), false);
            }
        }));
    }

    private void showShareDialog() {
        // Tapping share before the share data has loaded, or after that request failed, requests
        // the share data again.
        if (shareBean == null) {
            getShareData();
            return;
        }
        // A new callback is set on the shared dialog on each show. Each option passes the current
        // shareBean to the matching WXUtil call and then dismisses the dialog.
        getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
            @Override
            public void wx() {
                WXUtil.getInstance().shareWX(0, shareBean.getUrl(), shareBean.getTitle()
                        , shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);

                mShareDialog.dismiss();
            }

            @Override
            public void wxpyq() {
                WXUtil.getInstance().shareWX(1, shareBean.getUrl(), shareBean.getTitle(),
                        shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qqkj() {
                WXUtil.getInstance().shareToQzone(MyCreatedAssessLiveDetailActivity.this, shareBean.getUrl(), shareBean.getTitle(),
                        shareBean.getShareChar(), shareBean.getPicUrl(), 4, mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qq() {
                WXUtil.getInstance().shareQQ(3, shareBean.getTitle(), shareBean.getShareChar(), shareBean.getUrl(), shareBean.getPicUrl(), MyCreatedAssessLiveDetailActivity.this, mShareInterface);
                mShareDialog.dismiss();
            }
        }).show();
    }

    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setShowVideoGenerating(true, null);
        videoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() { //点击左右箭头，更换直播间
                // With no list or only one room there is nothing to switch to, so the current
                // stream keeps playing.
                if (mLiveList == null || mLiveList.size() <= 1) {
                    return;
                }
                videoPlayer.stop();//销毁旧的直播
                // Advances and wraps around: with three rooms the index goes 0, 1, 2, then back to
                // 0.
                if (mCurrIndex < mLiveList.size() - 1) {
                    mCurrIndex++;
                } else {
                    mCurrIndex = 0;
                }
                playLive(mCurrIndex);
            }

            @Override
            public void onQuality(int quality) {

            }
        });
        videoPlayer.enableOrientation();
    }

    private void playLive(int index) {
        String url = "";
        // An empty list or an index past its end leaves url empty, and that empty path is still
        // handed to the player.
        if (!ListUtils.isEmpty(mLiveList) && mLiveList.size() - 1 >= index) {
            url = mLiveList.get(index).getRtmpUrl();
        }
        videoPlayer.setVideoPath(url, true).
                setMediaQuality(mHD ? 2 : 1);
        // Every room, including one reached by switching, starts at the same progress offset from
        // the detail.
        videoPlayer.setOtherStartPosition((int) progressTime);
        videoPlayer.start();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and the share button. Portrait restores the toolbar and
        // shows the share button only for non-admins, the same rule initTitle applies.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolbarVisibility(false);
            mBtnShareAssess.setVisibility(View.GONE);
        } else {
            setToolbarVisibility(true);
            // 不是管理员,就显示分享按钮
            if (!CurrUserData.getInstance().isAdmin()) {
                mBtnShareAssess.setVisibility(View.VISIBLE);
            }
        }
        // The player gets the new configuration after the activity has updated its own views.
        videoPlayer.configurationChanged(newConfig);
    }
}
