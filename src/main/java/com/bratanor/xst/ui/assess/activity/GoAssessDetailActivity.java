/*
 * Screen that plays a lesson's live stream or its recorded files above a tabbed pager and collects
 * rating input for submission. Startup reads the intent extras and then loads the detail from the
 * server, which sets up the player and builds the pager. The pager's fragments report their score
 * and comment lists through getAllRateData. The submit button validates those lists before posting
 * them. On exit, any non-empty input is cached per lesson. Player channel switching and
 * node-comment seeking share the same URL list and index as playLive.
 */
package com.bratanor.xst.ui.assess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.LocalFileUrl;
import com.bratanor.xst.model.NoWriteDataBean;
import com.bratanor.xst.model.request.AspectDetailsRequestVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.xst.ui.assess.adapter.GoAssessDetailPagerAdapter;
import com.bratanor.xst.ui.assess.fragment.AssessNodeCommentFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接进行评课
 */
public class GoAssessDetailActivity extends MNPlayerAboveViewPagerBaseActivity implements View.OnClickListener ,GoAssessOverallCommentFragment.OnAllDataListener,
        AssessNodeCommentFragment.NodeCommentClickListener{
    /**
     * currentStatus holds one of these three values; STATUS_WATCH and the not-started status both
     * block submission, and STATUS_ISCHANGE lets unscored items keep their loaded scores.
     */
    public static final int STATUS_NOMAL = 0;//正常评课
    public static final int STATUS_ISCHANGE = 1;//是否改变评课
    public static final int STATUS_WATCH = 2;//只是观看评课
    public static final String EXTRA_COMMIT = "name_key";//是否改变评课
    private static final String EXTRA_STATUS = "name_key";//判断进入评课详情的状态
    private static final String EXTRA_ASSESS = "name_key_2";//评课数据
    private static final String EXTRA_TYPE = "name_key_3";//进入评课详情的列表类型
    TextView mTvAssessClsName; //班级名称
    TextView mTvAssessTch; //教师名
    //评课信息
    private AssessListVo mAssess;
    //直播地址列表
    private List<LiveUrlBean> mLiveList = new ArrayList<>();
    //课程id
    private int mLessonId;
    /**
     * Tab titles from a string array, shared by the pager adapter and the tab strip.
     */
    private String[] mPagerTitles;
    //面板当前index
    private int mCurrIndex = 0;
    /**
     * Read from the intent in initTitle, defaulting to STATUS_NOMAL.
     */
    public int currentStatus;
    /**
     * First item of the server detail list; checkData reads the original scores from it in change
     * mode.
     */
    AssessDetailNoCommentVo mAssessDetailNoCommentVo;
    /**
     * Playback position saved before a channel switch, so recorded playback can resume at the same
     * point.
     */
    private int currentTime;
    /**
     * Cache entry keyed by lesson id; it is filled and stored only when leaving with input
     * present.
     */
    AccessCacheVo accessCacheVo;
    /**
     * Set by getAllRateData from the pager fragment; both lists stay null until that callback
     * runs.
     */
    ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;
    ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;

    /**
     * 启动页面
     */
    public static <T> void startAty(T fromClass, AssessListVo assess, int state, int assessFlag, int requestCode) {
        // Status, assessment and list type go into the bundle read back in initTitle.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, state);
        bundle.putParcelable(EXTRA_ASSESS, assess);
        bundle.putInt(EXTRA_TYPE, assessFlag);
        startTransAtyByCls(fromClass, GoAssessDetailActivity.class, bundle, requestCode);
    }

    @Override
    public void setContentView(View view) {
        // Inflates the assessment detail layout into the base layout's split container, attaching
        // it at once so the injected views can be found.
        super.setContentView(view);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_assess_detail, (ViewGroup) findViewById(R.id.abl_vertical_split), true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initTitle must run first because it reads mLessonId from the intent, and the detail
        // request needs that id.
        initTitle();
        showLoading();
        getLiveDetailData();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        currentStatus = getIntent().getIntExtra(EXTRA_STATUS, STATUS_NOMAL);
        mAssess = getIntent().getParcelableExtra(EXTRA_ASSESS);
        mLessonId = mAssess.getLessionId();
        // Selects the toolbar title by list type; the default of -1, or any other value, leaves
        // the title unchanged.
        int assessType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        switch (assessType) {
            case 0:
                mToolbar.setTitle(getString(R.string.go_comment_title));//未评列表
                break;
            case 1:
                mToolbar.setTitle(getString(R.string.class_commented_title));//已评列表
                break;
            case 2:
                mToolbar.setTitle(getString(R.string.my_create_title));//我制定的
                break;
        }
        mPagerTitles = getResources().getStringArray(R.array.assess_detail_no_title);
        mToolbar.setRightBtn(-1, getString(R.string.submit), this);
        // Greys the submit button for status "3" (the not-started case in showCommitDialog) and
        // for watch-only mode; the button stays clickable and showCommitDialog rejects the tap.
        if (mAssess.getStatus().equals("3") || currentStatus == STATUS_WATCH) {
            mToolbar.setRightTextColor(R.color.color_999999);
        }
        accessCacheVo = new AccessCacheVo(mLessonId);
    }

    /**
     * 获取评课详情
     */
    private void getLiveDetailData() {
        // The change flag is sent so the server can return the existing rating; only the first
        // item of the result list is used.
        addToSubscriptionList(GetAssessDetailHelper.getToAssessDetailLive(mLessonId, currentStatus == STATUS_ISCHANGE, new BaseHttpHelper.DataCallback<List<AssessDetailNoCommentVo>>() {
            @Override
            public void onSuccessMain(List<AssessDetailNoCommentVo> data) {
                // An empty list or a null first element shows the error-data empty state, and the
                // player is not set up.
                if (ListUtils.isEmpty(data) || data.get(0) == null) {
                    showEmpty(getString(R.string.content_error_data));
                } else {
                    mAssessDetailNoCommentVo = data.get(0);
                    mServiceTime = mAssessDetailNoCommentVo.getServiceTime();
                    // Falls back to the device clock when the server sends no time.
                    if (mServiceTime == null) {
                        mServiceTime = DateUtil.getSystemDate(DateUtil.SDF);
                    }
                    // elapsedRealtime is paired with the service time so LiveHelper can measure
                    // elapsed time since this response.
                    mMsLocal = SystemClock.elapsedRealtime();
                    initAdapter(mAssessDetailNoCommentVo);
                    showContent();
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, GoAssessDetailActivity.this);
            }
        }));
    }

    /**
     * 初始化状态
     *
     * @param data
     */
    private void initAdapter(AssessDetailNoCommentVo data) {
        if (data == null) {
            showEmpty(getString(R.string.content_error_data));
            return;
        }
        mTvAssessClsName.setText(data.getClassName());
        // Builds a header such as "Name(Grade Subject)" from the teacher, grade and subject names.
        mTvAssessTch.setText(new StringBuilder().append(data.getTeacherName()).append("(").append(data.getGraName())
                .append(" ").append(data.getSubName()).append(")").toString());
        //这里要判断是否在直播状态
        mLive = "true".equals(data.getIsLive()) || LiveHelper.checkCanEnter(data.getLessonStartTime(), mServiceTime, mMsLocal) == 2;
        if (mLive) {
            // Live mode uses the server's stream list directly; otherwise the teacher file, then
            // the student file, are appended when present, so channel 0 is the teacher file.
            mLiveList = data.getLiveUrl();
        } else {
            LocalFileUrl liveUrls = data.getLocalFileUrls();
            if (liveUrls != null) {
                if (!TextUtils.isEmpty(liveUrls.getLocalFileUrlTea())) {
                    mLiveList.add(new LiveUrlBean(liveUrls.getLocalFileUrlTea()));
                }
                if (!TextUtils.isEmpty(liveUrls.getLocalFileUrlStu())) {
                    mLiveList.add(new LiveUrlBean(liveUrls.getLocalFileUrlStu()));
                }
            }
        }
        data.setLessionId(mLessonId);
        // Marks the lesson as started unless its status is "3".
        data.setStart(!mAssess.getStatus().equals("3"));
        // The player is configured before the countdown handler is created, and playLive runs last
        // so it can see whether a handler exists.
        updatePlayer();
        //初始化等待上课的handler
        initLiveHandler();
        //播放
        playLive();
        ImageLoaderUtils.displayVid(getApplicationContext(), data.getCoverUrl(), mMNPlayer.getVideoCover());
        // The adapter receives the current status and the detail data so its fragments can show or
        // edit the rating.
        GoAssessDetailPagerAdapter goAssessDetailPagerAdapter = new GoAssessDetailPagerAdapter(getSupportFragmentManager(), mPagerTitles, currentStatus, data);
        mVp.setAdapter(goAssessDetailPagerAdapter);
        // Keeps up to three pages on each side alive so the fragments holding rating input are not
        // destroyed while the user switches tabs.
        mVp.setOffscreenPageLimit(3);
        mStl.setViewPager(mVp, mPagerTitles);
    }

    /**
     * 更新播放器
     */
    private void updatePlayer() {
        mMNPlayer.setShowVideoGenerating(true, null);//这里设置显示
        // The channel button is enabled only with two or more URLs; a single URL has nothing to
        // switch to.
        mMNPlayer.setEnabledChannel(!ListUtils.isEmpty(mLiveList) && mLiveList.size() > 1);
        mMNPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                if (mLiveList != null && mLiveList.size() > 1) {
                    currentTime = mMNPlayer.getCurPosition();
                    // Cycles through channels: with two URLs the index goes 0, 1, 0.
                    if (mCurrIndex < mLiveList.size() - 1) {
                        mCurrIndex++;
                    } else {
                        mCurrIndex = 0;
                    }
                    // The player is stopped before playLive loads the new URL. Only recorded
                    // playback seeks back to the saved position, since a live stream has no fixed
                    // timeline.
                    mMNPlayer.stop();
                    playLive();
                    if (!mLive) {
                        mMNPlayer.seekTo(currentTime);
                    }
                }
            }

            @Override
            public void onQuality(int i) {

            }
        });
    }

    /**
     * 初始化等待上课的倒计时
     */
    private void initLiveHandler() {
        // A countdown is set up only in live mode; playLive then defers starting to this handler.
        if (mLive) {
            mMNPlayer.setShowVideoGenerating(false, null);//这里设置关闭显示
            mLiveHandler = LiveHelper.handleComingLive(mAssessDetailNoCommentVo.getLessonStartTime(), mServiceTime, mMsLocal, new LiveHelper.HandlerCallback() {
                @Override
                public void countdown(String time) {
                    // Displayed notice: time left until the lesson opens; viewing may begin five
                    // minutes early.
                    mMNPlayer.showNotice("离听课评课开始还有" + time + "(可提前5分钟观看)");//这里设置显示和状态
                }

                @Override
                public void startPlay() {
                    // The handler is cleared before playLive so that call starts the player
                    // directly instead of going through the countdown again.
                    mLiveHandler = null;
                    playLive();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            showCommitDialog("提交点评内容");
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            getLiveDetailData();
        }
    }

    /**
     * 退出时缓存已填写的评课数据
     */
    @Override
    public void supportFinishAfterTransition() {
        // Caches only when checkCacheData finds input. The successful submit path also finishes
        // through here.
        if (accessCacheVo != null && checkCacheData()) {
            accessCacheVo.setObjectiveAspectsRequest(objectiveAspectsRequest);
            accessCacheVo.setSubjectiveAspectRequest(subjectiveAspectRequest);
            CurrUserData.getInstance().setAccessCacheData(accessCacheVo);
        }
        super.supportFinishAfterTransition();
    }

    /**
     * 检查是否有数据
     */
    private boolean checkCacheData() {
        // Returns true on the first non-zero objective score or the first non-empty subjective
        // comment; null or empty lists count as no input.
        if (!ListUtils.isEmpty(objectiveAspectsRequest)) {
            for (int i = 0; i < objectiveAspectsRequest.size(); i++) {
                List<AspectDetailsRequestVo> childTemp = objectiveAspectsRequest.get(i).getAspectDetails();
                if (!ListUtils.isEmpty(childTemp)) {
                    for (int j = 0; j < childTemp.size(); j++) {
                        if (childTemp.get(j).getAspectDetailScore() != 0) {
                            return true;
                        }
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(subjectiveAspectRequest)) {
            for (SubjectiveAspectsRequestVo sVo : subjectiveAspectRequest) {
                if (!TextUtils.isEmpty(sVo.getContent())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showCommitDialog(String title) {
        // Status "3" is refused first, then watch-only mode; only after both checks does the
        // confirmation dialog appear, and its confirm button runs commitData.
        if (mAssess.getStatus().equals("3")) {
            showBarToast("评课暂未开始", false);
            return;
        }
        if (currentStatus == STATUS_WATCH) {
            showBarToast("该评课已截止..", false);
            return;
        }
        getCommonDialog().setConfirm(title, getString(R.string.no_lable), null,
                getString(R.string.yes_lable), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitData();
                    }
                }).show();
    }

    /**
     * 播放的方法
     */
    private void playLive() {
        String url = "";
        // The URL stays empty when the list is empty or the index is past its end.
        if (!ListUtils.isEmpty(mLiveList) && mLiveList.size() - 1 >= mCurrIndex) {
            url = mLiveList.get(mCurrIndex).getRtmpUrl();
        }
        // mHD selects quality 2, otherwise 1.
        mMNPlayer.setVideoPath(url, mLive).setMediaQuality(mHD ? 2 : 1);
        // While a countdown handler exists, it decides when playback begins; without one, playback
        // starts immediately.
        if (mLiveHandler != null) {
            mLiveHandler.checkAndStart();
        } else {
            mMNPlayer.start();
        }
    }

    /**
     * 获取选择的数据
     *
     * @param objectiveAspects
     * @param subjectiveAspectRequest
     */
    @Override
    public void getAllRateData(ArrayList<ObjectiveAspectsRequestVo> objectiveAspects, ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest) {
        // The fragment's list objects are kept by reference, and checkData writes scores into them
        // directly.
        this.objectiveAspectsRequest = objectiveAspects;
        this.subjectiveAspectRequest = subjectiveAspectRequest;
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Nothing is sent unless every objective item has a score; checkData may fill in scores
        // before this request.
        if (!checkData()) {
            return;
        }
        addToSubscriptionList(GetAssessDetailHelper.setToAssessDetailOverallSubmit(currentStatus == STATUS_ISCHANGE, mLessonId, objectiveAspectsRequest, subjectiveAspectRequest, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                // 结果返回
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_COMMIT, STATUS_NOMAL));
                supportFinishAfterTransition();
            }

            @Override
            public void onFail(CommonException e) {
                // The error toast includes the exception's type code.
                showBarToast(getString(R.string.err_code_is, "提交失败", e.getType().getCode()), false);
            }
        }));
    }

    /**
     * 检查打分栏目是否有缺失的
     */
    private boolean checkData() {
        // A null or empty objective list fails straight away with the same toast as a missing
        // score.
        if (!ListUtils.isEmpty(objectiveAspectsRequest)) {
            NoWriteDataBean data = new NoWriteDataBean();
            List<NoWriteDataBean.GroupBean> group = new ArrayList<>(objectiveAspectsRequest.size());
            for (int i = 0; i < objectiveAspectsRequest.size(); i++) {
                List<AspectDetailsRequestVo> childTemp = objectiveAspectsRequest.get(i).getAspectDetails();
                NoWriteDataBean.GroupBean groupTemp = new NoWriteDataBean.GroupBean();
                List<NoWriteDataBean.GroupBean.ChildBean> childNew = new ArrayList<>();
                if (!ListUtils.isEmpty(childTemp)) {
                    for (int j = 0; j < childTemp.size(); j++) {
                        // A score of 0 counts as unscored. In change mode the item takes the
                        // loaded score at the same group and item index; otherwise its index is
                        // recorded. For example, group scores [4, 0] outside change mode record
                        // item 1 and the check fails.
                        if (childTemp.get(j).getAspectDetailScore() == 0) {
                            //未打分的项，修改评课时沿用原有分数
                            if (currentStatus == STATUS_ISCHANGE
                                    && mAssessDetailNoCommentVo != null
                                    && !ListUtils.isEmpty(mAssessDetailNoCommentVo.getObjectiveAspects())
                                    && !ListUtils.isEmpty(mAssessDetailNoCommentVo.getObjectiveAspects().get(i).getAspectDetails())) {

                                int childScore = mAssessDetailNoCommentVo.getObjectiveAspects().get(i).getAspectDetails().get(j).getAspectDetailScore();
                                childTemp.get(j).setAspectDetailScore(childScore);
                            } else {
                                //记录未打分的项
                                NoWriteDataBean.GroupBean.ChildBean childBean = new NoWriteDataBean.GroupBean.ChildBean(j);
                                childNew.add(childBean);
                            }
                        }
                    }
                }
                if (!ListUtils.isEmpty(childNew)) {
                    groupTemp.setChild(childNew);
                    group.add(groupTemp);
                }
            }
            // Passes only when no group recorded a missing item.
            if (!ListUtils.isEmpty(group)) {
                data.setGroup(group);
            } else {
                return true;
            }
            showBarToast("请给待评项目打分", false);
            return false;
        }
        showBarToast("请给待评项目打分", false);
        return false;
    }

    public int getPlayerCurrentPosition() {
        // Returns 0 while the player is not yet created.
        if (mMNPlayer != null) {
            return mMNPlayer.getCurPosition();
        }
        return 0;
    }

    /**
     * 跳转到指定的位置
     *
     * @param time
     */
    @Override
    public void onNodeCommentItemClick(int time) {
        mMNPlayer.start();
        // The node time is scaled by 1000 before seeking, so 90 becomes 90000. The player is
        // started first, so a click also resumes paused playback.
        mMNPlayer.seekTo(time * 1000);
    }
}
