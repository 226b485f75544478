/*
 * Shows one lesson's evaluation detail: a video player, class and teacher names, and tabbed pages
 * built from a fetched detail record. initViews calls initTitle, which reads the AccessDetialVo
 * extra, sets up the toolbar and tab titles, and starts getCommentedDetialData. That request also
 * fetches share data, and on success initAdapter fills mLiveList with either live streams or
 * teacher/student replay files, prepares the player, starts playback at mCurrIndex and attaches
 * the pager. Fragments push rating input through getAllRateData and seek requests through
 * onNodeCommentItemClick. onBack stores non-empty ratings in CurrUserData before finishing, and
 * the player follows the activity's resume, pause and destroy.
 */
package com.bratanor.xst.activity.assess;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClassEvaluationDetialNewPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.fragment.ClassCommentNodeNewFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.AccessDetialVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.LocalFileUrl;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.request.AspectDetailsRequestVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClassEvaluationDetialNewActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback, GoAssessOverallCommentFragment.OnAllDataListener, ClassCommentNodeNewFragment.NodeCommentClickListener {

    @InjectView(R.id.vp_content_classevaluation)
    ViewPager vp_content_classevaluation;// 数据content

    /**
     * Read from the "extra_key_date" extra. It supplies lessionId, and its type (2) combined with
     * the researcher role turns on the delete icon.
     */
    private AccessDetialVo accessDetialVo;
    @InjectView(R.id.sliding_tabs_classevaluation)
    SlidingTabLayout sliding_tabs_classevaluation;
    @InjectView(R.id.video_player)
    MNPlayer videoPlayer;
    @InjectView(R.id.tv_classevaluation_classname)
    TextView tvClassevaluationClassname;
    @InjectView(R.id.tv_classevaluation_teacher)
    TextView tvClassevaluationTeacher;
    @InjectView(R.id.iv_video_bg)
    ImageView ivVideoBg;
    @InjectView(R.id.iv_parentmeeting_generateing)
    ImageView ivParentmeetingGenerateing;
    @InjectView(R.id.tv_parentmeeting_desc)
    TextView tvParentmeetingDesc;
    @InjectView(R.id.fl_published_imgs)
    FrameLayout flPublishedImgs;
    /**
     * Loaded in initTitle from a string array resource and shared by the pager adapter and the tab
     * strip, so both show the same tab labels.
     */
    private  String[] mPagerTitles;

    /**
     * Latest rating input reported by a fragment through getAllRateData. Both lists stay null
     * until that callback runs, and checkCacheData treats null as no input.
     */
    ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;
    ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;
    /**
     * Created in initTitle for the current lesson. onBack fills it and stores it in CurrUserData
     * only when checkCacheData finds real input.
     */
    AccessCacheVo accessCacheVo;
    ShareBottomUpDialog mShareDialog;
    /**
     * Set by getShareData on success. While it is null, tapping the share button does nothing.
     */
    ShareDetialVo.ShareMicroLessonVo shareBean;

    private int lessionId;//课程ID
    /**
     * Flag string from the detail response. Only the exact value "true" is treated as live; any
     * other non-empty value means replay.
     */
    private String isLive;
    private String localFileUrl;
    /**
     * 是否高清
     */
    private boolean mHD = false;
    /**
     * Set to true by bottom-bar key 1 and to false by key 2, and forced true for live sources.
     * onResume and playLive use it to decide between start and stop.
     */
    private boolean mPlaying = false;
    private SafeHandler mSafeHandler = new SafeHandler(this);
    /**
     * Playback sources. For live, this list is replaced by the response's list; for replay, up to
     * two file URLs are appended to it.
     */
    private List<LiveUrlBean> mLiveList = new ArrayList<>();
    private int mCurrIndex = 0;
    /**
     * Position captured when switching channel. playLive seeks to it after starting whenever it is
     * above zero, and it is never cleared.
     */
    private int currentTime;

    /**
     * The int argument is stored under "extra_key_title". Only "extra_key_date" is read back in
     * this class.
     */
    public static void start(Context mContext, AccessDetialVo vo, int type) {
        Intent intent = new Intent(mContext, ClassEvaluationDetialNewActivity.class);
        intent.putExtra("extra_key_date", vo);
        intent.putExtra("extra_key_title", type);
        mContext.startActivity(intent);
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_classevaluationdetial_new;
    }

    /**
     * Nothing is loaded when the extra is absent, so the progress view from initViews stays up.
     * Non-admin users get the share button only when setOtherTitle returns nonzero. Admin users
     * get a fixed title and no share button.
     */
    private void initTitle() {
        accessDetialVo = getIntent().getParcelableExtra("extra_key_date");
        if (accessDetialVo != null) {
            lessionId = accessDetialVo.getLessionId();
            getToolBar().setLeftBtn(this);
            if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
                int type = setOtherTitle();
                if (type != 0) {
                    getToolBar().setRightBtn(-1, "分享", this);
                }
            } else {
                getToolBar().setTitle("查看点评");
            }
            mPagerTitles = getResources().getStringArray(R.array.class_evaluation_detial_title_new);
            getCommentedDetialData();
            accessCacheVo = new AccessCacheVo(lessionId);
        }
    }

    @Override
    protected void initViews() {
        initTitle();
        // The progress state lasts until the detail callback calls showContent or showError.
        showProgress();
        initEvent();
    }

    /**
     * Retry from the error view repeats both the share request and the detail request.
     */
    private void initEvent() {
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommentedDetialData();
            }
        });

    }


    /**
     * Both subscriptions are added to the activity's subscription list. A failure here leaves
     * shareBean untouched and switches the screen to the error view.
     */
    private void getCommentedDetialData() {
        getShareData();
        Subscription subscription = GetAssessDetialHelper.getAssessDetialCommented(lessionId, new BaseHttpHelper.DataCallback<CommentedDetailVo>() {
            @Override
            public void onSuccessMain(CommentedDetailVo data) {
                initAdapter(data);
                showContent();
            }

            @Override
            public void onFail(CommonException e) {
               // On failure a toast is shown and the error view offers a retry.
               T.show(e.getMessage());
               showError("");
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Shows the error view when the response is null or its isLive is empty. Example: isLive
     * "false" with both a teacher URL and a student URL gives mLiveList [teacher, student], so
     * channel switching is enabled.
     */
    private void initAdapter(CommentedDetailVo assessDetialCommentedVo) {
        if(assessDetialCommentedVo != null){
            if(!TextUtils.isEmpty(assessDetialCommentedVo.getIsLive())){
                isLive = assessDetialCommentedVo.getIsLive();
                if(!TextUtils.isEmpty(isLive) && isLive.equals("true")){
                    // This list may be null. The later checks use ListUtils.isEmpty or null tests
                    // before reading it.
                    mLiveList = assessDetialCommentedVo.getLiveUrl();
                }else{//回放
                    LocalFileUrl localFileUrls = assessDetialCommentedVo.getLocalFileUrls();
                    if(localFileUrls != null){
                        if(!TextUtils.isEmpty(localFileUrls.getLocalFileUrlTea())){
                            mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlTea()));
                        }
                        if(!TextUtils.isEmpty(localFileUrls.getLocalFileUrlStu())){
                            mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlStu()));
                        }
                    }
                }

                assessDetialCommentedVo.setLessionId(lessionId);
                tvClassevaluationClassname.setText(assessDetialCommentedVo.getClazzName());
                tvClassevaluationTeacher.setText(assessDetialCommentedVo.getTeacherName());
                // The delete icon is enabled only for entries of type 2 viewed by a researcher.
                assessDetialCommentedVo.setDel(accessDetialVo.getType()==2 && CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_RESEARCHER);                // 根据不同的身份，设置删除图标是否显示
                // initPlayer must come before playLive so the channel flag and listeners are in
                // place before the first path is set.
                initPlayer();

                playLive(mCurrIndex, isLive);
                videoPlayer.setVideoCover(assessDetialCommentedVo.getCoverUrl());
                ClassEvaluationDetialNewPagerAdapter homePageHeadlinesAdapter = new ClassEvaluationDetialNewPagerAdapter(getSupportFragmentManager(), mPagerTitles, assessDetialCommentedVo);
                vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
                // A limit of 4 keeps up to four pages on each side of the current one alive, so
                // fragments keep their entered ratings while the user switches tabs.
                vp_content_classevaluation.setOffscreenPageLimit(4);
                sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
            }else{
                showError("");
            }
        }else{
            showError("");
        }
    }

    // 获取播放器当前播放位置
    public int getPlayerCurrentPosition() {
        return videoPlayer != null ? videoPlayer.getCurPosition() : 0;
    }
    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setIsShowVideoGenerateing(true, null);//视频生成信息
        // Channel switching is offered only when there are at least two sources.
        videoPlayer.setEnabledChannel(!ListUtils.isEmpty(mLiveList) && mLiveList.size() > 1);
        videoPlayer.setLiveBarListener(new MNPlayer.LiveBarListener() {
            @Override
            public void onChannel() {
                // Cycles to the next source and resumes at the same time. With two sources, index
                // 0 goes to 1 and index 1 wraps back to 0, and playLive then seeks to currentTime.
                if (mLiveList == null || mLiveList.size() <= 1) {
                    return;
                }
                currentTime = videoPlayer.getCurPosition();
                if(mCurrIndex < mLiveList.size() -1){
                    mCurrIndex ++;
                }else{
                    mCurrIndex = 0;
                }
                videoPlayer.stop();
                playLive(mCurrIndex, isLive);
            }

            @Override
            public void onQuality(int quality) {

            }
        });
        videoPlayer.setBottomBarListener(new MNPlayer.BottomBarListener() {
            @Override
            public void onPress(int keyCode) {
                // Key 1 marks playback as running and key 2 as stopped. Any other key leaves
                // mPlaying unchanged.
                if (keyCode == 1) {
                    mPlaying = true;
                } else if (keyCode == 2) {
                    mPlaying = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarLeft:
                onBack();
                break;
            case R.id.tvToolBarRight://分享
                showShareDialog();
                break;
        }
    }


    /**
     * Creates the dialog once and then reuses it, so each showShareDialog call only replaces its
     * callback.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(this, false);
        }
        return mShareDialog;
    }

    /**获取分享数据*/
    private void getShareData() {
        Subscription subscription = AssessRankHelper.shareLesson(lessionId, new BaseHttpHelper.DataCallback<ShareDetialVo.ShareMicroLessonVo>() {
            @Override
            public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo data) {
                shareBean = data;
            }

            @Override
            public void onFail(CommonException e) {

            }
        });
        addToSubscriptionList(subscription);
    }
    /**
     * Each share target passes the same url, title, text and picture from shareBean and dismisses
     * the dialog once the share has been started.
     */
    private void showShareDialog() {
        if (shareBean != null) {
            getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
                @Override
                public void wx() {
                    WXUtil.getInstance().shareWX(0, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void wxpyq() {
                    WXUtil.getInstance().shareWX(1, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void qqkj() {
                    WXUtil.getInstance().shareToQzone(ClassEvaluationDetialNewActivity.this, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), 4, mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void qq() {
                    WXUtil.getInstance().shareQQ(3, shareBean.getTitle(), shareBean.getShareChar(), shareBean.getUrl(), ClassEvaluationDetialNewActivity.this, mShareInterface);
                    mShareDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Only share and open errors are acted on, by logging the message. The success and cancel
     * callbacks do nothing.
     */
    private ShareInterface mShareInterface = new ShareInterface() {

        @Override
        public void shareSuccess(int type, String msg) {
        }

        @Override
        public void shareCancel(int type, String msg) {
        }

        @Override
        public void shareError(int type, String msg) {
            L.e(TAG, msg);
        }

        @Override
        public void openSuccess(int type, String msg) {
        }

        @Override
        public void openError(int type, String msg) {
            L.e(TAG, msg);
        }
    };

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBack, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return false;
    }

    /**
     * 关闭前检查数据
     */
    private void onBack(){
        if (accessCacheVo != null && checkCacheData()) {
            accessCacheVo.setObjectiveAspectsRequest(objectiveAspectsRequest);
            accessCacheVo.setSubjectiveAspectRequest(subjectiveAspectRequest);
            CurrUserData.getInstance().setAccessCacheData(accessCacheVo);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Returns true on the first objective detail with a nonzero score, or the first subjective
     * entry with non-empty content. Example: scores [0, 0, 3] return true at the third item, while
     * all-zero scores and empty texts return false.
     */
    private boolean checkCacheData(){
        if(!ListUtils.isEmpty(objectiveAspectsRequest)){
            for(int i = 0; i < objectiveAspectsRequest.size(); i++){
                ObjectiveAspectsRequestVo gData = objectiveAspectsRequest.get(i);
                List<AspectDetailsRequestVo> data = gData.getAspectDetails();
                if(!ListUtils.isEmpty(data)){
                    for(int j = 0; j < data.size(); j++){
                        int aspectDetailScore = data.get(j).getAspectDetailScore();
                        if(aspectDetailScore != 0){
                            return true;
                        }
                    }
                }
            }
        }

        if(!ListUtils.isEmpty(subjectiveAspectRequest)){
            for(int i = 0; i < subjectiveAspectRequest.size(); i++){
                SubjectiveAspectsRequestVo bean = subjectiveAspectRequest.get(i);
                if(!TextUtils.isEmpty(bean.getContent())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolBar(View.GONE);
            videoPlayer.configurationChanged(newConfig);
        } else {
            setToolBar(View.VISIBLE);
            videoPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlaying) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        videoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        videoPlayer.onDestroy();
        super.onDestroy();
    }

    /**
     * The URL stays "" when the list is empty or the index is past its end. Quality 2 is used when
     * mHD is set, otherwise 1.
     */
    private void playLive(int mCurrIndex, String islive) {
        String url = "";
        if(!ListUtils.isEmpty(mLiveList) && mLiveList.size()-1 >= mCurrIndex){
            LiveUrlBean bean = mLiveList.get(mCurrIndex);
            url = bean.getRtmpUrl();
        }
        videoPlayer.setVideoPath(url).setMediaQuality(mHD ? 2 : 1);
        // A live source always starts. A replay starts only if mPlaying was already true. For
        // example, the first replay load with mPlaying false ends in stop(), while a channel
        // switch during playback starts the new source and seeks to currentTime.
        if(!TextUtils.isEmpty(islive) && islive.equals("true")){
            mPlaying = true;
        }
        if (mPlaying) {
            videoPlayer.start();
            if(currentTime > 0){
                videoPlayer.seekTo(currentTime);
            }
        } else {
            videoPlayer.stop();
        }
    }
    // 获取各评分项的当前值
    @Override
    public void getAllRateData(ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest, ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest) {
        this.objectiveAspectsRequest = objectiveAspectsRequest;
        this.subjectiveAspectRequest = subjectiveAspectRequest;
    }

    @Override
    public void onNodeCommentItemClick(int toPlayTime) {
        videoPlayer.start();
        videoPlayer.seekTo(toPlayTime * 1000);//跳转到对应位置播放视频
    }


}
