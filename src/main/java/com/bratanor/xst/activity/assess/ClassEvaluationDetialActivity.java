/*
 * Shows one lesson's video together with tabbed evaluation pages, and lets the user score the
 * lesson, submit the scores or leave with a cached draft. initViews calls initTitle, which reads
 * the intent extras and requests the lesson detail. On success, initAdapter fills the labels,
 * builds the play list from either live URLs or the local teacher and student recordings, starts
 * the player and attaches the pager. The page fragments push their objective and subjective
 * answers in through getAllRateData. Those lists are later read by the submit path (checkData,
 * then CommintData) and by onBack, which caches a partly filled form in CurrUserData before
 * finishing.
 */
package com.bratanor.xst.activity.assess;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClassEvaluationDetialPagerAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.fragment.ClassCommentNodeFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.LocalFileUrl;
import com.bratanor.xst.model.NoWriteDataBean;
import com.bratanor.xst.model.NoWriteDataBean.GroupBean;
import com.bratanor.xst.model.request.AspectDetailsRequestVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 *
 *课堂评 课详情
 */
public class ClassEvaluationDetialActivity extends YGFrameBaseActivity implements
        View.OnClickListener, Handler.Callback, GoAssessOverallCommentFragment.OnAllDataListener, ClassCommentNodeFragment.NodeCommentClickListener {

    @InjectView(R.id.vp_content_classevaluation)
    ViewPager vp_content_classevaluation;
    @InjectView(R.id.sliding_tabs_classevaluation)
    SlidingTabLayout sliding_tabs_classevaluation;

    @InjectView(R.id.video_player)
    MNPlayer videoPlayer;
    /**
     * Only playLive reads this: true maps to media quality 2, false to 1. It is private and
     * nothing in this class assigns it, and onQuality is empty.
     */
    private boolean mHD = false;
    /**
     * In local mode initAdapter appends to this list; in live mode it replaces it with the
     * server's list, which may be null.
     */
    private List<LiveUrlBean> mLiveList = new ArrayList<>();//直播列表
    /**
     * Index into mLiveList; onChannel cycles it and playLive reads it.
     */
    private int mCurrIndex = 0;//当前选中的位置


    @InjectView(R.id.tv_classevaluation_classname)
    TextView tvClassevaluationClassname;
    @InjectView(R.id.tv_classevaluation_teacher)
    TextView tvClassevaluationTeacher;
    private String[] mPagerTitles;
    /**
     * Raw server value; only the exact string "true" selects live playback.
     */
    private String isLive;
    /**
     * 是修改评课
     */
    public boolean isChange = false;
    /**
     * 课堂评课AssessListVo  一条数据
     */
    private AssessListVo assessListVo;
    /**
     * Playback position saved by onChannel before stopping; playLive seeks back to it only for
     * live streams and only when it is above 0.
     */
    private int currentTime;
    /**
     * Copied from assessListVo in initTitle; it keys the detail request, the draft cache and the
     * submit call.
     */
    private int lessionId;
    /**
     * 客观数据
     */
    ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;
    /**
     * 主观数据
     */
    ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;
    //缓存
    AccessCacheVo accessCacheVo;
    //没有节点点评 的数据
    AssessDetailNoCommentVo assessDetialNoCommentVo;

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_classevaluation_detial;
    }

    /**
     * * @param mContext          Activity
     *
     * @param assessListVo
     * @param isChange    isChange = true 为修改数据
     * @param type
     */
    public static void start(Activity mContext, AssessListVo assessListVo, boolean isChange, int type) {
        // initTitle reads extra_key_date as isChange and extra_key_date1 as the list item; this
        // class never reads extra_key_title.
        android.content.Intent intent = new android.content.Intent(mContext, ClassEvaluationDetialActivity.class);
        intent.putExtra("extra_key_date", isChange);//true 为修改数据
        intent.putExtra("extra_key_date1", assessListVo);
        intent.putExtra("extra_key_title", type);
        mContext.startActivity(intent);
    }

    /**
     * Same extras as start, but the result goes to the fragment. A successful submit sets
     * RESULT_OK.
     */
    public static void startForResult(Fragment mContext, AssessListVo assessListVo, boolean isChange, int type, int repestCode) {
        android.content.Intent intent = new android.content.Intent(mContext.getActivity(), ClassEvaluationDetialActivity.class);
        intent.putExtra("extra_key_date", isChange);//true 为修改数据
        intent.putExtra("extra_key_date1", assessListVo);
        intent.putExtra("extra_key_title", type);
        mContext.startActivityForResult(intent, repestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置式沉浸式/ 全屏
        isOpenImmersiveToolBar(false);
        // onDestroy passes true to the same call, undoing this setting.
        super.onCreate(savedInstanceState);
    }

    private void initTitle() {
        isChange = getIntent().getBooleanExtra("extra_key_date", false);
        assessListVo = getIntent().getParcelableExtra("extra_key_date1");
        // Requires extra_key_date1 to be present, because assessListVo is dereferenced here
        // without a null check.
        lessionId = assessListVo.getLessionId();
        getToolBar().setLeftBtn(this);
        setOtherTitle();

        mPagerTitles = getResources().getStringArray(R.array.class_evaluation_detial_no_title);
        getToolBar().setRightBtn(-1, getString(R.string.class_evaluation__detail_title_right), this);
        // Status "3" marks a lesson that has not started. Besides greying the button, it makes
        // showCommintDialog refuse, and initAdapter marks the data as not started.
        if (assessListVo.getStatus().equals("3")) {
            getToolBar().setRightTextColor(R.color.color_999999);//未开始的变成灰色

        }
        //请求数据
        getLiveDetialData();
        // Created after the request is issued; onBack skips caching while this is null.
        accessCacheVo = new AccessCacheVo(lessionId);


    }

    @Override
    protected void initViews() {
        initTitle();

        // The callback of the request started in initTitle later replaces this progress view with
        // showContent or showError.
        showProgress();
        initEvent();

    }

    private void initEvent() {
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same lessionId and isChange.
                getLiveDetialData();
            }
        });

    }

    private void initAdapter(AssessDetailNoCommentVo data) {
        if (data == null) {
            showError("");
            return;
        }

        tvClassevaluationClassname.setText(data.getClassName());
        tvClassevaluationTeacher.setText(data.getTeacherName());
        //isLive 为 true 时使用直播地址，否则使用本地录像地址
        isLive = data.getIsLive();
        // Any value other than exactly "true" (null, empty, "false", "TRUE") takes the
        // local-recording branch.
        if (TextUtils.isEmpty(data.getIsLive()) || !data.getIsLive().equals("true")) {
            LocalFileUrl localFileUrls = data.getLocalFileUrls();
            if (localFileUrls != null) {
                if (!TextUtils.isEmpty(localFileUrls.getLocalFileUrlTea())) {
                    // The teacher URL is added first, so with both present index 0 is the teacher
                    // recording and index 1 the student recording.
                    mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlTea()));
                }
                if (!TextUtils.isEmpty(localFileUrls.getLocalFileUrlStu())) {
                    mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlStu()));
                }
            }
        } else {
            mLiveList = data.getLiveUrl();

        }
        // Stamps the lesson id and started flag onto the data before the pager adapter hands it to
        // the pages.
        data.setLessionId(lessionId);//没有点评的lessionid
        data.setStart(assessListVo.getStatus().equals("3") ? false : true);//true 是已经开始

        // initPlayer must run before playLive. mCurrIndex is still 0 here, so the first entry
        // plays.
        initPlayer();
        playLive(mCurrIndex, isLive);
        videoPlayer.setVideoCover(data.getCoverUrl());
        ClassEvaluationDetialPagerAdapter pagerAdapter = new ClassEvaluationDetialPagerAdapter(getSupportFragmentManager(), mPagerTitles, isChange, data);
        vp_content_classevaluation.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so pages holding entered scores are not
        // destroyed when the user swipes between tabs.
        vp_content_classevaluation.setOffscreenPageLimit(3);
        sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
    }

    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setIsShowVideoGenerateing(true, null);
        // The channel button is enabled only with two or more URLs.
        videoPlayer.setEnabledChannel(!ListUtils.isEmpty(mLiveList) && mLiveList.size() > 1);
        videoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onQuality(int quality) {
            }

            @Override
            public void onChannel() {
                if (null == mLiveList || mLiveList.size() <= 1) return;
                // Saved before stop so the next stream can resume at the same point.
                currentTime = videoPlayer.getCurPosition();
                // Wraps around. With two URLs the index goes 0 to 1, then back to 0.
                if (mCurrIndex < mLiveList.size() - 1) {
                    mCurrIndex++;
                } else {
                    mCurrIndex = 0;
                }
                videoPlayer.stop();
                playLive(mCurrIndex, isLive);
            }
        });
    }

    /**
     * 获取数据 isChange = true 获取 保存的数据
     */
    private void getLiveDetialData() {

        Subscription subscription = GetAssessDetialHelper.getToAssessDetialLive(lessionId, isChange, new BaseHttpHelper.DataListCallback<AssessDetailNoCommentVo>() {
            @Override
            public void onSuccessMain(List<AssessDetailNoCommentVo> t) {
                if (!ListUtils.isEmpty(t)) {
                    L.e(TAG, "DATA :" + t.get(0));
                }
                // Only the first element is used; an empty list or a null first item shows the
                // error view.
                if (!ListUtils.isEmpty(t) && t.get(0) != null) {
                    assessDetialNoCommentVo = t.get(0);
                    initAdapter(assessDetialNoCommentVo);
                    showContent();
                } else {
                    showError("");
                }
                super.onSuccessMain(t);
            }

            @Override
            public void onFail(CommonException ex) {
                T.show(ex.getMessage());
                // A failure shows both a toast and the error view, whose click handler retries.
                showError(ex.getMessage());

            }
        });
        // Registered with the base activity's subscription list rather than held here.
        addToSubscriptionList(subscription);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarLeft://返回
                onBack();
                break;
            case R.id.tvToolBarRight://提交
                // Submission goes through a confirmation dialog; only its yes button calls
                // CommintData.
                showCommintDialog("提交点评内容");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every key returns false without calling super; the back key additionally runs
            // onBack, which always finishes.
            onBack();
        }

        return false;
    }

    private void onBack() {
        // Caches the current answers under lessionId only if something was filled in; both
        // branches finish the activity.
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
     * //检查要缓存的数据
     *
     * @return
     */
    private boolean checkCacheData() {
        //检查客观数据
        if (!ListUtils.isEmpty(objectiveAspectsRequest)) {
            for (int i = 0; i < objectiveAspectsRequest.size(); i++) {
                List<AspectDetailsRequestVo> datas = objectiveAspectsRequest.get(i).getAspectDetails();
                if (ListUtils.isEmpty(datas)) {
                    continue;
                }
                for (int j = 0; j < datas.size(); j++) {
                    int score = datas.get(j).getAspectDetailScore();
                    if (score == 0) {
                        //没有填数据的暂不缓存
                        continue;
                    } else {
                        return true;
                    }
                }
            }

        }

        //检测主观数据 输入了任意一个
        if (!ListUtils.isEmpty(subjectiveAspectRequest)) {
            for (SubjectiveAspectsRequestVo data : subjectiveAspectRequest) {
                if (TextUtils.isEmpty(data.getContent())) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void showCommintDialog(String title) {
        // Not-started lessons are rejected before the dialog is shown.
        if (assessListVo.getStatus().equals("3")) {//未开始
            T.show("评课暂未开始");
            return;
        }
        getYGDialog(). setConfirm(title, getString(R.string.no_lable), null,
                getString(R.string.yes_lable), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommintData();
                    }
                }).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar; in either orientation the new configuration is forwarded to
        // the player.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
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
        // The player resumes after super.onResume and pauses before super.onPause.
        videoPlayer.onResume();

    }

    @Override
    protected void onPause() {
        videoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        videoPlayer.onDestroy();
        //取消沉浸式
        isOpenImmersiveToolBar(true);
        super.onDestroy();
    }


    /**
     * 播放直播
     *
     * @param index 直播切换的位置
     * @param islive
     */
    private void playLive(int index, String islive) {

        String url = "";
        // The URL stays empty when the list is null or empty, or when index is past its end.
        if (!ListUtils.isEmpty(mLiveList) && mLiveList.size() - 1 >= index) {
            url = mLiveList.get(index).getRtmpUrl();
        }

        // Live streams start immediately and seek to currentTime. For recordings, only the path is
        // set here and playback is not started.
        boolean isLiveStart = "true".equals(islive);
        videoPlayer.setVideoPath(url, isLiveStart).setMediaQuality(mHD ? 2 : 1);
        if (isLiveStart) {
            videoPlayer.start();
            if (currentTime > 0) {
                videoPlayer.seekTo(currentTime);
            }
        }

    }

    /**
     * 客观 和 主观问题 的值的对象
     *
     * @param detailsRequestVo
     * @param data
     */
    @Override
    public void getAllRateData(ArrayList<ObjectiveAspectsRequestVo> detailsRequestVo, ArrayList<SubjectiveAspectsRequestVo> data) {
        // The lists are stored as received; later checkData may overwrite zero scores inside them
        // before they are submitted.
        objectiveAspectsRequest = detailsRequestVo;
        subjectiveAspectRequest = data;

    }

    private void CommintData() {
        // checkData may also copy saved scores into the lists in change mode, so it must run
        // before the submit call reads them.
        if (!checkData()) {
            //不能提交
            return;
        }
        Subscription subscription = GetAssessDetialHelper.setToAssessDetialOverallSubmit
                (isChange, lessionId, objectiveAspectsRequest, subjectiveAspectRequest, new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String t) {
                        T.show(t);
                        // The result Intent carries 0 under extra_key_date.
                        ClassEvaluationDetialActivity.this.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("extra_key_date", 0));
                        ClassEvaluationDetialActivity.this.finish();

                    }

                    @Override
                    public void onFail(CommonException ex) {
                        // The failure toast shows the server's error code instead of the message.
                        T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "提交失败", ex.getType().getCode()));
                    }
                });
        addToSubscriptionList(subscription);
    }

    /**
     * @return 返回true提交 , false 不提交
     */
    private boolean checkData() {
        //检查客观数据
        if (!ListUtils.isEmpty(objectiveAspectsRequest)) {
            NoWriteDataBean bean = new NoWriteDataBean();
            List<GroupBean> beanList = new ArrayList<>(objectiveAspectsRequest.size());
            for (int i = 0; i < objectiveAspectsRequest.size(); i++) {
                List<AspectDetailsRequestVo> datas = objectiveAspectsRequest.get(i).getAspectDetails();
                GroupBean groupBean = new GroupBean();
                List<GroupBean.ChildBean> childBeanList = new ArrayList<>();

                if (ListUtils.isEmpty(datas)) {
                    continue;
                }
                for (int j = 0; j < datas.size(); j++) {
                    int score = datas.get(j).getAspectDetailScore();
                    if (score == 0) {
                        // Assumes the saved objective aspects are in the same order as the current
                        // ones, since they are read by the same i and j.
                        if (isChange && assessDetialNoCommentVo != null && !ListUtils.isEmpty(assessDetialNoCommentVo.getObjectiveAspects()) && !ListUtils.isEmpty(assessDetialNoCommentVo.getObjectiveAspects().get(i).getAspectDetails())) {
                            //修改评课时沿用已保存的分数
                            datas.get(j).setAspectDetailScore(assessDetialNoCommentVo.getObjectiveAspects().get(i).getAspectDetails().get(j).getAspectDetailScore());
                        } else {
                            GroupBean.ChildBean childBean = new GroupBean.ChildBean(j);
                            childBeanList.add(childBean);
                        }

                    }
                }
                if (!ListUtils.isEmpty(childBeanList)) {
                    groupBean.setChild(childBeanList);
                    beanList.add(groupBean);
                }
            }
            if (!ListUtils.isEmpty(beanList)) {
                bean.setGroup(beanList);
                EventTools.sendEventMessage(30000, bean);
                T.show("请给待评项目打分");
                return false;
            }

            // Reached when every item either had a non-zero score or was filled from the saved
            // data.
            return true;//都赋过值啦
        } else {
            T.show("请给待评项目打分");
            return false;
        }

    }

    /**
     * 获得plyer当前进度
     *
     * @return
     */
    public int getPlayerCurrentPosition() {
        // Returns 0 while the player view is not bound.
        return videoPlayer != null ? videoPlayer.getCurPosition() : 0;
    }

    /**
     * 时间节点评论 滑动直播视频监听回调
     *
     * @param toPlayTime 播放位置（秒）
     */
    @Override
    public void onNodeCommentItemClick(int toPlayTime) {
        videoPlayer.start();
        // toPlayTime is in seconds and seekTo takes milliseconds, so 90 becomes 90000.
        videoPlayer.seekTo(toPlayTime * 1000);
    }

}
