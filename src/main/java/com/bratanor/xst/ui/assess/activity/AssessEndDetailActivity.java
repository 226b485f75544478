/*
 * Shows a finished assessment of one lesson: a video player above a tabbed pager, with a class and
 * teacher header in the app bar. startAty packs the assessment and a source code into the intent.
 * initViews reads them in initTitle, then loads share data and the commented detail as two
 * separate requests. On success, initAdapter fills the header, builds the list of playback
 * sources, starts the player and hands the detail to the pager adapter. Pager fragments report
 * rating input through getAllRateData, which supportFinishAfterTransition caches per lesson if it
 * holds anything.
 */
package com.bratanor.xst.ui.assess.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.AssessDetailVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.LocalFileUrl;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.request.AspectDetailsRequestVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.xst.ui.assess.adapter.AssessEndDetailPagerAdapter;
import com.bratanor.xst.ui.assess.fragment.AssessEndNodeCommentFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.view.PlayerControlView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AssessEndDetailActivity extends MNPlayerAboveViewPagerBaseActivity implements
        View.OnClickListener, GoAssessOverallCommentFragment.OnAllDataListener, AssessEndNodeCommentFragment.NodeCommentClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * These keys are written by startAty and read back in initTitle, so both sides must use the
     * same constants.
     */
    private static final String EXTRA_ASSESS_DETAIL = "name_key";


    private static final String EXTRA_TYPE = "name_key_2";

    /**
     * from is read in initTitle: 0, 1 and 2 pick the toolbar title for non-admins, and any other
     * value leaves the title unset.
     */
    public static <T> void startAty(T cont, AssessDetailVo assessDetail, int from) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(EXTRA_ASSESS_DETAIL, assessDetail);
        mBundle.putInt(EXTRA_TYPE, from);

        startTransAtyByStr(cont, "com.bratanor.xst.AssessEndDetailActivity", mBundle, -1);
    }

    private String[] mPagerTitles;
    private AssessDetailVo mAssessDetail;
    private int mLessonId;

    /**
     * Package-private because the view injector assigns these directly; they stay null until
     * injection has run.
     */
    TextView mTvAssessClsName;
    TextView mTvAssessTch;

    /**
     * Playback sources; mCurrIndex indexes into this list and wraps around on each channel switch.
     */
    private List<LiveUrlBean> mLiveList = new ArrayList<>();
    private int mCurrIndex = 0;

    /**
     * Created in initTitle from the lesson id; it stays null when the intent has no detail, and
     * then no cache is written on finish.
     */
    AccessCacheVo accessCacheVo;

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the screen is resumed and is removed in onPause,
        // so offset events are posted only while visible.
        mAbl.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        mAbl.removeOnOffsetChangedListener(this);
        super.onPause();

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Must follow super.setContentView, because findViewById can only find the app bar
        // container once the base layout is attached.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_assess_detail, (ViewGroup) findViewById(R.id.abl_vertical_split), true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initTitle must run first, since it sets mLessonId, which both requests below use.
        initTitle();
        showLoading();
        // 已点评
        getCommentedDetailData();
    }

    private void initTitle() {
        mAssessDetail = getIntent().getParcelableExtra(EXTRA_ASSESS_DETAIL);
        // Returning early leaves mLessonId at 0 and both mPagerTitles and accessCacheVo null.
        if (mAssessDetail == null) return;
        mLessonId = mAssessDetail.getLessionId();
        //非管理员
        if (!CurrUserData.getInstance().isAdmin()) {
            int from = getIntent().getIntExtra(EXTRA_TYPE, -1);
            switch (from) {
                case 0://待点评
                    mToolbar.setTitle(getString(R.string.go_comment_title));
                    break;
                case 1://已点评
                    mToolbar.setTitle(getString(R.string.class_commented_title));
                    break;
                case 2://我发起的
                    mToolbar.setTitle(getString(R.string.my_create_title));
                    break;
            }
            // The share button appears for every source except 0, including -1 when the extra is
            // absent.
            if (from != 0)
                mToolbar.setRightBtn(-1, "分享", this);
        } else {
            mToolbar.setTitle("查看点评");
        }

        mPagerTitles = getResources().getStringArray(R.array.assess_detail_title_new);
        accessCacheVo = new AccessCacheVo(mLessonId);
    }

    private void getCommentedDetailData() {
        //分享信息
        getShareData();
        //已点评 详情
        addToSubscriptionList(GetAssessDetailHelper.getAssessDetailCommented(mLessonId, new BaseHttpHelper.DataCallback<CommentedDetailVo>() {
            @Override
            public void onSuccessMain(CommentedDetailVo data) {
                initAdapter(data);
                showContent();
            }

            @Override
            public void onFail(CommonException exception) {
                // On failure the error view shows, with a retry.
                showError(exception, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        // Retry re-runs the whole method, so the share data is requested again as
                        // well.
                        getCommentedDetailData();
                    }
                });
            }
        }));
    }

    private void initAdapter(CommentedDetailVo commentedDetail) {

        // A null detail or an empty isLive value goes to the empty view instead of building the
        // player and pager.
        if (commentedDetail != null && !TextUtils.isEmpty(commentedDetail.getIsLive())) {
            // Only the exact string "true" counts as live; any other non-empty value takes the
            // recorded-file path.
            mLive = "true".equals(commentedDetail.getIsLive());
            //直播
            if (mLive) {
                // The live path replaces the list with the server's; the recorded path appends to
                // the existing one, teacher file first and student file second, so index 0 plays
                // the teacher file.
                mLiveList = commentedDetail.getLiveUrl();
            } else {//正常分段视频特殊处理  为兼容原有逻辑
                LocalFileUrl localFileUrl = commentedDetail.getLocalFileUrls();
                if (localFileUrl != null) {
                    if (!TextUtils.isEmpty(localFileUrl.getLocalFileUrlTea()))
                        mLiveList.add(new LiveUrlBean(localFileUrl.getLocalFileUrlTea()));
                    if (!TextUtils.isEmpty(localFileUrl.getLocalFileUrlStu()))
                        mLiveList.add(new LiveUrlBean(localFileUrl.getLocalFileUrlStu()));
                }
            }

            // The detail carries the lesson id on to the pager fragments.
            commentedDetail.setLessionId(mLessonId);

            mTvAssessClsName.setText(commentedDetail.getClazzName());
            // For example, teacher "Li", grade "G3" and subject "Math" give "Li(G3 Math)".
            String tealist = commentedDetail.getTeacherName() + "(" + commentedDetail.getGraName() + " " + commentedDetail.getSubName() + ")";
            mTvAssessTch.setText(tealist);

            //管理员界面 隐藏删除按钮 我发起的可删除
            boolean isCanDelete = mAssessDetail.getType() == 2 && CurrUserData.getInstance().isRsr();
            commentedDetail.setDel(isCanDelete);
            //播放器
            updatePlayer();

            playLive();
            ImageLoaderUtils.displayVid(getApplicationContext(), commentedDetail.getCoverUrl(), mMNPlayer.getVideoCover());

            //viewpager
            AssessEndDetailPagerAdapter adapter = new AssessEndDetailPagerAdapter(getSupportFragmentManager(), mPagerTitles, commentedDetail);
            mVp.setAdapter(adapter);
            // Keeps up to four pages on each side of the current one alive.
            mVp.setOffscreenPageLimit(4);
            mStl.setViewPager(mVp, mPagerTitles);
        } else {
            showEmpty(getString(R.string.content_error_data));
        }

    }

    private void updatePlayer() {
        mMNPlayer.setShowVideoGenerating(true, null);
        // Channel switching is enabled only when there are at least two sources.
        mMNPlayer.setEnabledChannel(!ListUtils.isEmpty(mLiveList) && mLiveList.size() > 1);
        mMNPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                if (mLiveList == null || mLiveList.size() <= 1) return;

                // Saves the current position, so that playLive seeks the next source back to it.
                currentTime = mMNPlayer.getCurPosition();
                //线路
                if (mCurrIndex < mLiveList.size() - 1) mCurrIndex++;
                else mCurrIndex = 0;
                mMNPlayer.stop();
                playLive();
            }

            @Override
            public void onQuality(int quality) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvToolBarRight) {
            showShareDialog();
        }
    }

    ShareBottomUpDialog mShareDialog;
    ShareDetialVo.ShareMicroLessonVo shareBean;

    /**
     * Created on first use and reused for later shares.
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
            public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo obj) {
                shareBean = obj;
            }

            @Override
            public void onFail(CommonException exception) {
            }
        }));
    }

    private void showShareDialog() {
        // Does nothing until getShareData has delivered its result.
        if (shareBean == null)
            return;
        // Each share option passes the same url, title, text and picture, then dismisses the
        // dialog.
        getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
            @Override
            public void wx() {
                WXUtil.getInstance().shareWX(0, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qq() {
                WXUtil.getInstance().shareQQ(3, shareBean.getTitle(), shareBean.getShareChar(), shareBean.getUrl(), shareBean.getPicUrl(), AssessEndDetailActivity.this, mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qqkj() {
                WXUtil.getInstance().shareToQzone(AssessEndDetailActivity.this, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), 4, mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void wxpyq() {
                WXUtil.getInstance().shareWX(1, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }
        }).show();
    }

    /**
     * Only share and open errors are logged; success and cancel are ignored.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void shareSuccess(int code, String msg) {
        }

        @Override
        public void shareError(int code, String msg) {
            L.e(TAG, msg);
        }

        @Override
        public void shareCancel(int code, String msg) {
        }

        @Override
        public void openSuccess(int code, String msg) {

        }

        @Override
        public void openError(int code, String msg) {
            L.e(TAG, msg);
        }
    };

    @Override
    public void supportFinishAfterTransition() {
        // The cache is written only when the detail was read and checkCacheData finds input;
        // otherwise any earlier cache entry is left as it was.
        if (accessCacheVo != null) {
            if (checkCacheData()) {
                accessCacheVo.setObjectiveAspectsRequest(objectiveAspectsRequest);
                accessCacheVo.setSubjectiveAspectRequest(subjectiveAspectRequest);
                CurrUserData.getInstance().setAccessCacheData(accessCacheVo);
            }
        }
        super.supportFinishAfterTransition();
    }

    /**
     * 验证 缓存内的数据是否有效 如果客观=0 主观=空  则无效 不存储  如果数据有效则 保存整份数据
     */
    private boolean checkCacheData() {
        // Returns true if any objective detail score is non-zero or any subjective content is
        // non-empty. For example, scores [0,0] and [0,3] give true. The break only leaves the
        // inner loop, but hasData stays true.
        boolean hasData = false;
        if (!ListUtils.isEmpty(objectiveAspectsRequest)) {
            for (int i = 0; i < objectiveAspectsRequest.size(); i++) {
                List<AspectDetailsRequestVo> mObjectiveAspectDetailBeans = objectiveAspectsRequest.get(i)
                        .getAspectDetails();
                if (!ListUtils.isEmpty(mObjectiveAspectDetailBeans)) {
                    for (int i1 = 0; i1 < mObjectiveAspectDetailBeans.size(); i1++) {
                        AspectDetailsRequestVo vo = mObjectiveAspectDetailBeans.get(i1);
                        if (vo.getAspectDetailScore() != 0) {
                            hasData = true;
                            break;
                        }
                    }
                }
            }
        }
        // Subjective aspects are checked only when no objective score was found.
        if (!hasData) {
            if (!ListUtils.isEmpty(subjectiveAspectRequest)) {
                for (SubjectiveAspectsRequestVo subjectiveAspect : subjectiveAspectRequest) {
                    if (!TextUtils.isEmpty(subjectiveAspect.getContent())) {
                        hasData = true;
                        break;
                    }
                }
            }
        }
        return hasData;
    }


    /**
     * Stays 0 until the first channel switch, so the first playback starts from the beginning.
     */
    private int currentTime;

    /**
     * 播放直播
     */
    private void playLive() {
        // With an empty list or an index past its end, the player still gets called, with an empty
        // url.
        String url = "";

        if (!ListUtils.isEmpty(mLiveList) && mLiveList.size() - 1 >= mCurrIndex) {
            url = mLiveList.get(mCurrIndex).getRtmpUrl();

        }
        // Quality 2 is used when mHD is set, otherwise 1.
        mMNPlayer.setVideoPath(url, mLive).setMediaQuality(mHD ? 2 : 1);
        mMNPlayer.start();

        // Seeks only after a channel switch has captured a position greater than zero.
        if (currentTime > 0) mMNPlayer.seekTo(currentTime);
    }

    ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;
    ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;

    /**
     * 新点评产生的客观点 主观点
     */
    @Override
    public void getAllRateData(ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest, ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest) {
        // Keeps the fragment's lists as given; supportFinishAfterTransition reads them later to
        // decide on caching.
        this.objectiveAspectsRequest = objectiveAspectsRequest;
        this.subjectiveAspectRequest = subjectiveAspectRequest;
    }

    /**
     * 时间节点点击 事件
     */
    @Override
    public void onNodeCommentItemClick(int time) {
        mMNPlayer.start();
        // The node time comes in seconds and is scaled by 1000 before seeking, so 75 seeks to
        // 75000.
        mMNPlayer.seekTo(time * 1000);
    }




    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded and posts OPNE; any other offset
        // posts CLOSE. Posts happen on every offset change, so the same type repeats.
        if (verticalOffset == 0) {
            EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.OPNE));
        } else {
            EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.CLOSE));
        }
    }
}
