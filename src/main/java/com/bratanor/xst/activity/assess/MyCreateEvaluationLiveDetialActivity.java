/*
 * Shows the detail of a class assessment chosen by an int intent extra, fills its text fields and
 * plays its live streams in an MNPlayer, and lets non-admin users share it. initViews reads the id
 * and starts both the detail request and the share request, and their subscriptions go to the base
 * class list. When the detail arrives, setData fills the views, takes the stream list and start
 * offset, sets up the player and plays the current index. The player's channel button cycles
 * through the streams. The share payload is kept in shareBean and read only when the share button
 * is tapped, while lifecycle and orientation changes are passed on to the player.
 */
package com.bratanor.xst.activity.assess;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.MycreateAssessDetialLiveVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 *我发起的课堂点评
 */
public class MyCreateEvaluationLiveDetialActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback{

    /**
     * Assigned by the generated injector from these ids and set back to null by its reset.
     */
    @InjectView(R.id.tv_item_classcomment_classname)
    TextView tvItemClasscommentClassname;
    @InjectView(R.id.tv_item_classcomment_teacher)
    TextView tvItemClasscommentTeacher;
    @InjectView(R.id.tv_item_classcomment_time)
    TextView tvItemClasscommentTime;
    @InjectView(R.id.tv_item_classcomment_group)
    TextView tvItemClasscommentGroup;
    @InjectView(R.id.tv_item_classcomment_end_time)
    TextView tvItemClasscommentEndTime;

    /**
     * Holds the last detail that loaded successfully; it is null until then, and setData reads it
     * without a null check.
     */
    MycreateAssessDetialLiveVo mMycreateAssessDetialLiveVo;
    @InjectView(R.id.video_player)
    MNPlayer videoPlayer;
    @InjectView(R.id.bt_classevaluation_live_share)
    AppCompatButton btClassevaluationLiveShare;

    /**
     * Selects the media quality passed to the player, 2 when true and 1 when false; nothing in
     * this class changes it.
     */
    private boolean mHD = true;
    /**
     * setData replaces this list with the detail's stream list, which may be null, so onChannel
     * and playLive both guard against an empty or missing list.
     */
    private List<LiveUrlBean> mLiveList = new ArrayList<>();
    /**
     * Index of the stream being played. It is not reset when the detail reloads, so a retry asks
     * for the last chosen stream again.
     */
    private int mCurrIndex = 0;
    /**
     * -1 when the extra is missing, and that value is still sent to both requests.
     */
    private int lessionId;
    /**
     * Start offset taken from the detail and narrowed to int when it is handed to the player.
     */
    private long progressTime;
    /**
     * Null until a share request succeeds, and a later failure leaves the previous value in place.
     */
    ShareDetialVo.ShareMicroLessonVo shareBean;
    ShareBottomUpDialog mShareDialog;
    /**
     * Only errors are logged; success, cancel and open-success results are ignored.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void shareSuccess(int mode, String why) {}

        @Override
        public void shareCancel(int mode, String why) {}

        @Override
        public void shareError(int mode, String why) {
            L.e(TAG, why);
        }

        @Override
        public void openSuccess(int mode, String why) {}

        @Override
        public void openError(int mode, String why) {
            L.e(TAG, why);
        }
    };

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_create_evaluation_live_detial;
    }

    @Override
    protected void initViews() {
        // initData sends the requests before showProgress switches to the loading state, and the
        // request callbacks later switch to content or error.
        initTitle();
        initData();
        showProgress();
        initEvent();
    }

    private void initEvent() {
        // Retrying from the error view reruns getDetialData, which requests the share data again
        // as well.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetialData();
            }
        });
    }

    private void initTitle() {
        // Admins get a fixed title and a hidden share button. Every other role gets setOtherTitle
        // and keeps the button.
        if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
            setOtherTitle();
        } else {
            getToolBar().setTitle("查看点评");
            btClassevaluationLiveShare.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The key must match the one written in start().
        lessionId = getIntent().getIntExtra("extra_key_date1",-1);
        getDetialData();
    }

    private void getDetialData() {
        // Share data is fetched again on every load, including retries. Until it arrives, the
        // share button requests it again.
        getShareData();
        Subscription subscription = GetAssessDetialHelper.getMycreateAssessDetialLive(lessionId,new BaseHttpHelper.DataCallback<MycreateAssessDetialLiveVo>(){

            @Override
            public void onSuccessMain(MycreateAssessDetialLiveVo mycreateAssessDetialLiveVo) {
                // A null body is treated like a network failure: the error view is shown and any
                // earlier detail stays in mMycreateAssessDetialLiveVo.
                if(null != mycreateAssessDetialLiveVo){
                    mMycreateAssessDetialLiveVo = mycreateAssessDetialLiveVo;
                    setData();
                    showContent();
                }
                else{
                    showError(UIUtils.getString(R.string.bad_net));
                }
            }

            @Override
            public void onFail(CommonException e) {
                // A failure shows the exception message as a toast and then the error view.
                T.show(e.getMessage());
                showError(UIUtils.getString(R.string.bad_net));
            }
        });
        // Tracked in the base class subscription list, alongside the share request.
        addToSubscriptionList(subscription);
    }

    private void setData() {
        // Labels are concatenated with the raw values, so a null value from any getter shows up as
        // the text null.
        tvItemClasscommentClassname.setText("班级："+mMycreateAssessDetialLiveVo.getClazzName());
        tvItemClasscommentTime.setText("授课时间："+mMycreateAssessDetialLiveVo.getAssessTime());
        tvItemClasscommentEndTime.setText("截止时间："+mMycreateAssessDetialLiveVo.getEndTime());
        tvItemClasscommentGroup.setText(mMycreateAssessDetialLiveVo.getTeacherGroup());
        tvItemClasscommentTeacher.setText("授课老师："+mMycreateAssessDetialLiveVo.getTeacherName());

        mLiveList = mMycreateAssessDetialLiveVo.getLiveUrl();
        progressTime = mMycreateAssessDetialLiveVo.getProgressTime();
        // initPlayer runs on every successful load, so a retry sets up the player again and
        // registers a new channel listener before playing.
        initPlayer();
        // Plays mCurrIndex, not 0. If a reload brings a shorter list, playLive gets an empty URL.
        playLive(mCurrIndex);
    }

    @Override
    @OnClick({R.id.bt_classevaluation_live_share})
    public void onClick(View v) {
        // Only the share button is handled; any other id is ignored.
        switch (v.getId()){
            case R.id.bt_classevaluation_live_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private ShareBottomUpDialog getShareDialog() {
        // Created once and reused; showShareDialog replaces its callback on every tap.
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(this, false);
        }
        return mShareDialog;
    }

    private void getShareData() {
        // On success the payload replaces shareBean. On failure only a toast is shown.
        Subscription subscription = AssessRankHelper.shareLesson(lessionId, new BaseHttpHelper.DataCallback<ShareDetialVo.ShareMicroLessonVo>() {
            @Override
            public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo data) {
                shareBean = data;
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * 显示分享的dialog
     */
    private void showShareDialog() {
        // If the share request failed or is still pending, tapping share requests the share data again.
        if(shareBean == null) {
            getShareData();
        } else {
            // mShareDialog is non-null here because getShareDialog has just created it if needed.
            // Each target shares the same url, title and text from shareBean and then dismisses
            // the dialog.
            getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
                @Override
                public void wx() {
                    WXUtil.getInstance().shareWX(0, shareBean.getUrl(),
                            shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void wxpyq() {
                    WXUtil.getInstance().shareWX(1, shareBean.getUrl(),
                            shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void qqkj() {
                    WXUtil.getInstance().shareToQzone(MyCreateEvaluationLiveDetialActivity.this, shareBean.getUrl(),
                            shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(),
                            4, mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void qq() {
                    // Unlike the other targets, this call takes title, text and url in that order
                    // and no picture URL.
                    WXUtil.getInstance().shareQQ(3, shareBean.getTitle(),
                            shareBean.getShareChar(), shareBean.getUrl(),
                            MyCreateEvaluationLiveDetialActivity.this, mShareInterface);
                    mShareDialog.dismiss();
                }
            }).show();
        }
    }

    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setIsShowVideoGenerateing(true,null);
        videoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onQuality(int quality) {
            }

            @Override
            public void onChannel() {
                // Switching needs at least two streams; with one or none the tap does nothing and
                // playback continues.
                if(null != mLiveList && mLiveList.size() > 1) {
                    videoPlayer.stop();
                    // Advances cyclically: with three streams the index goes 0, 1, 2, then back to
                    // 0.
                    if(mCurrIndex < mLiveList.size()-1) {
                        mCurrIndex++;
                    }else {
                        mCurrIndex = 0;
                    }
                    playLive(mCurrIndex);
                }
            }
        });
    }

    private void playLive(int index) {
        String url = "";
        // When the list is empty or too short for index, url stays empty rather than throwing, and
        // the player is still started with it.
        if(!ListUtils.isEmpty(mLiveList) && mLiveList.size()-1>=index) {
            url = mLiveList.get(index).getRtmpUrl();
        }
        videoPlayer.setVideoPath(url, true).setMediaQuality(mHD ? 2 : 1);
        // Every start, channel switches included, seeks to the same progressTime from the detail.
        // The cast to int wraps values beyond the int range.
        videoPlayer.setOtherStartPosition((int) progressTime);
        videoPlayer.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so every message is reported as unhandled.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and share button to give the player the screen. Portrait
        // restores the toolbar and shows the button only for non-admins, matching initTitle.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolBar(View.GONE);
            btClassevaluationLiveShare.setVisibility(View.GONE);
            videoPlayer.configurationChanged(newConfig);
        }else {
            setToolBar(View.VISIBLE);
            if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
                btClassevaluationLiveShare.setVisibility(View.VISIBLE);
            }
            videoPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before the base class pauses, and in onDestroy it is destroyed
        // before the base class.
        videoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        videoPlayer.onDestroy();
        super.onDestroy();

    }

    /**
     * The title extra is written here, but this class never reads it.
     */
    public static void start(Context mContext, int lessionId, int title) {
        Intent intent = new Intent(mContext, MyCreateEvaluationLiveDetialActivity.class);
        intent.putExtra("extra_key_date1", lessionId);
        intent.putExtra("extra_key_title", title);
        mContext.startActivity(intent);
    }
}
