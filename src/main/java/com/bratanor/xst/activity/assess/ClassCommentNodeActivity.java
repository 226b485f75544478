/*
 * Shows one assessment's video above a paged, pull-to-refresh list of process comments, and lets
 * the user edit or delete single comments. The assessment id comes from the intent, and a page-1
 * request both rebuilds the video source list and replaces the list rows. Load-more requests
 * append rows instead. The isRefresh and isLoadMore flags pick how each response or failure is
 * handled, and PAGENO tracks the page. mLiveList, mCurrIndex, currentTime and mPlaying hold player
 * state across refreshes and channel switches. Edits and deletions are sent to the server first,
 * and toplineBeans, the list the adapter holds, changes only after a success.
 */
package com.bratanor.xst.activity.assess;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.NodeCommentAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.LocalFileUrl;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.view.MNPlayer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClassCommentNodeActivity extends YGFrameBaseActivity implements Handler.Callback, NodeCommentAdapter.OnItemClickListener,
        CommentEditPop.liveCommentResult{
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.pullToRefresh_comment)
    PullToRefreshListView pullToRefreshNotice;
    @InjectView(R.id.video_player)
    MNPlayer videoPlayer;
    @InjectView(R.id.tv_error)
    TextView tvError;
    @InjectView(R.id.rl_error)
    RelativeLayout rlError;
    @InjectView(R.id.iv_video_bg)
    ImageView ivVideoBg;
    @InjectView(R.id.iv_parentmeeting_generateing)
    ImageView ivParentmeetingGenerateing;
    @InjectView(R.id.tv_parentmeeting_desc)
    TextView tvParentmeetingDesc;
    @InjectView(R.id.fl_published_imgs)
    FrameLayout flPublishedImgs;
    @InjectView(R.id.ll_rootView)
    LinearLayout llRootView;
    /**
     * Starts true, so the first response goes through the refresh branch and builds the player.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * The page number starts at 1. Pull-down resets it to 1, pull-up increments it, and a failed
     * load-more decrements it again.
     */
    private int PAGENO = 1;
    /**
     * -1 when the intent carries no "extra_key_date" extra.
     */
    private int assessId;
    /**
     * Player position saved on a channel switch and used to seek the new source. It is never
     * reset, so later calls to playLive seek there too.
     */
    private int currentTime;
    private ListView listView;
    /**
     * Compared with the literal "true"; any other value, or null, counts as not live.
     */
    private String isLive;
    private String localFileUrl;
    /**
     * The same instance is given to the adapter, so rows change through clear, addAll and remove
     * followed by a notify call.
     */
    ArrayList<NodeAssessVo.NodeassessBean> toplineBeans = new ArrayList<>();
    NodeCommentAdapter mClassCommentListAdapter;
    private List<LiveUrlBean> mLiveList = new ArrayList<>();
    /**
     * Index of the source now playing in mLiveList. It is kept across refreshes, and playLive
     * falls back to an empty path when it is out of range.
     */
    private int mCurrIndex = 0;
    /**
     * Selects media quality 2 when true and 1 when false.
     */
    private boolean mHD = true;
    /**
     * Set by the player's bottom bar and forced true for live data. It decides whether playLive
     * starts playback and whether onResume resumes it.
     */
    private boolean mPlaying = false;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_class_comment_node;
    }

    @Override
    protected void initViews() {
        // The list and its adapter must exist before initData requests a refresh, because the
        // response writes into them.
        initTitle();
        initListView();
        initData();
        showProgress();
        initEvent();
    }

    private void initEvent() {

    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        listView.setDividerHeight(0);
        mClassCommentListAdapter = new NodeCommentAdapter(this, toplineBeans,this);
        listView.setAdapter(mClassCommentListAdapter);
        // Both callbacks share getHeadlinesData; the flags and PAGENO they set tell the response
        // which mode it belongs to.
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // A load-more may have turned has-more off at the end of the list; a new refresh
                // turns it back on.
                pullToRefreshNotice.setHasMoreData(true);
                PAGENO = 1;
                getHeadlinesData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Example: with pages 1 and 2 loaded, PAGENO becomes 3; if that request fails,
                // onFail puts it back to 2.
                PAGENO++;
                getHeadlinesData(PAGENO);
            }
        });
    }

    /**
     * The parameter hides the PAGENO field, so onFail reaches the field through
     * ClassCommentNodeActivity.this.
     */
    private void getHeadlinesData(int PAGENO) {
        Subscription subscription = GetAssessDetialHelper.getNodecommentList(assessId,PAGENO, new BaseHttpHelper.DataCallback<NodeAssessVo>() {
            @Override
            public void onSuccessMain(NodeAssessVo data) {
                showContent();
                // The branch follows isRefresh, not the page number. isRefresh goes false after
                // the first response, so later responses append until the next pull-down.
                if (isRefresh) {
                    if (data != null){
                        isLive = data.getIsLive();
                        // Live data uses the server's URL list as it is. Otherwise the list is
                        // built from the local files, teacher first and then student, so with both
                        // present index 0 is the teacher file.
                        if (!TextUtils.isEmpty(data.getIsLive()) && data.getIsLive().equals("true")){
                            mLiveList = data.getLiveUrl();
                        }else {
                            mLiveList = new ArrayList<>();
                            LocalFileUrl localFileUrls = data.getLocalFileUrls();
                            if (localFileUrls != null){
                                if (!TextUtils.isEmpty(localFileUrls.getLocalFileUrlTea())){
                                    mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlTea()));
                                }
                                if (!TextUtils.isEmpty(localFileUrls.getLocalFileUrlStu())){
                                    mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlStu()));
                                }
                            }
                        }
                        // The player is set up again on every refresh. This includes the channel
                        // button state, which depends on the rebuilt mLiveList.
                        initPlayer();
                        playLive(mCurrIndex,isLive);
                        videoPlayer.setVideoCover(data.getCoverUrl());
                        if (!ListUtils.isEmpty(data.getNodeassess())){
                            toplineBeans.clear();
                            toplineBeans.addAll(data.getNodeassess());
                            mClassCommentListAdapter.notifyDataSet();
                            listView.setSelection(0);
                        } else {
                            // An empty first page hides the list and shows this text in the error
                            // panel.
                            showContentError("暂无过程评价");
                        }
                    }
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    isRefresh = false;
                } else {
                    // A null or empty page marks the end of the data. PAGENO keeps the number of
                    // that empty page.
                    if (data != null && !ListUtils.isEmpty(data.getNodeassess())){
                        toplineBeans.addAll(data.getNodeassess());
                        mClassCommentListAdapter.notifyDataSet();
                    } else {
                        pullToRefreshNotice.setHasMoreData(false);
                    }
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;
                }
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
                showContent();
                // Both completions are called because this callback does not know which gesture
                // started the request.
                pullToRefreshNotice.onPullDownRefreshComplete();
                pullToRefreshNotice.onPullUpRefreshComplete();
                // Only a failed load-more rolls the page back, so the next pull-up asks for the
                // same page again.
                if (isLoadMore) {
                    isLoadMore = false;
                    ClassCommentNodeActivity.this.PAGENO--;
                } else if (isRefresh) {
                    isRefresh = false;
                }
            }
        });
        // Registers the request with the base activity's subscription list.
        addToSubscriptionList(subscription);
    }

    /**
     * Hides the list and shows the error panel with the given text.
     */
    private void showContentError(String err) {
        rlError.setVisibility(View.VISIBLE);
        tvError.setText(err);
        pullToRefreshNotice.setVisibility(View.GONE);
    }

    private void initTitle() {
        getToolBar().setTitle(getString(R.string.class_commentnode_title));
    }

    private void initData() {
        assessId = getIntent().getIntExtra("extra_key_date", -1);
        // assessId is read before this refresh is requested, so any request it leads to carries
        // the right id.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setIsShowVideoGenerateing(true,null);
        // The channel control is enabled only when there are two or more sources.
        videoPlayer.setEnabledChannel(!ListUtils.isEmpty(mLiveList) && mLiveList.size() > 1);
        videoPlayer.setLiveBarListener(new MNPlayer.LiveBarListener() {
            @Override
            public void onQuality(int type) {
            }

            @Override
            public void onChannel() {
                // With zero or one source there is nothing to switch to.
                if (mLiveList == null || mLiveList.size() <= 1){
                    return;
                }
                // The position is saved before stop so the next source can seek to the same point.
                currentTime = videoPlayer.getCurPosition();
                // Moves to the next index and wraps to 0. With two sources it goes 0, 1, 0.
                if (mCurrIndex < mLiveList.size()-1){
                    mCurrIndex++;
                }else {
                    mCurrIndex = 0;
                }
                videoPlayer.stop();
                playLive(mCurrIndex,isLive);
            }
        });
        videoPlayer.setBottomBarListener(new MNPlayer.BottomBarListener() {
            @Override
            public void onPress(int bar) {
                // A value of 1 marks playing and 2 marks paused; any other value leaves mPlaying
                // unchanged.
                if (bar == 1) {
                    mPlaying = true;
                } else if (bar == 2) {
                    mPlaying = false;
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The parameter hides the field of the same name, so callers pass the index in.
     */
    private void playLive(int mCurrIndex,String islive) {
        String url = "";
        // An empty list or an index past the end leaves the path as "".
        if (!ListUtils.isEmpty(mLiveList) && mLiveList.size()-1 >= mCurrIndex){
            url = mLiveList.get(mCurrIndex).getRtmpUrl();
        }
        videoPlayer.setVideoPath(url).setMediaQuality(mHD ? 2 : 1);
        // Live data always starts playing. Recorded files start only if the user has already
        // pressed play.
        if (!TextUtils.isEmpty(islive) && islive.equals("true")){
            mPlaying = true;
        }
        if (mPlaying) {
            videoPlayer.start();
            // The player seeks only when a position above 0 was saved.
            if (currentTime > 0){
                videoPlayer.seekTo(currentTime);
            }
        } else {
            videoPlayer.stop();
        }
    }

    private void showOrHideGenerateingView(boolean isShow) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations pass the change to the player; only the toolbar's visibility differs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //如果屏幕方向为横向，隐藏ToolBar
            setToolBar(View.GONE);
            videoPlayer.configurationChanged(newConfig);
        } else {
            setToolBar(View.VISIBLE);
            videoPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed only if it was playing; onPause below pauses it every time.
        if (mPlaying) videoPlayer.onResume();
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

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    /**
     * Row of the comment being edited. onItemChange sets it, and onResult and the update callback
     * read it.
     */
    int changePosition;

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemChange(int position, View view) {
        changePosition = position;
        // The editor opens with the row's current text, and this activity receives the result.
        CommentEditPop.getInstance().liveCommentEdit(this,view,llRootView,this,null,toplineBeans.get(position).getComtent());
    }

    @Override
    public void onResult(boolean confirmed, String comment) {
        // The row's id is looked up when the result arrives, using the stored position.
        changeCommintData(toplineBeans.get(changePosition).getId(),comment);
    }

    private void changeCommintData(int id, final String comment) {
        // An empty comment only shows a prompt, and no request is sent.
        if (TextUtils.isEmpty(comment)){
            T.show("请输入您的评价");
        }else {
            Subscription subscription = GetAssessDetialHelper.updateNodeassess(assessId,id,comment, new BaseHttpHelper.OperateCallback() {
                @Override
                public void onSuccessMain(String msg) {
                    T.show(msg);
                    // The row is updated locally only after the server accepts the change.
                    mClassCommentListAdapter.changeComment(changePosition,comment);
                }

                @Override
                public void onFail(CommonException e) {
                    // The message is built from a string resource with a fixed label and the error
                    // type's code.
                    T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "修改失败", e.getType().getCode()));
                }
            });
            addToSubscriptionList(subscription);
        }
    }

    @Override
    public void onItemDel(final int position) {
        ShowDelCommentDialog(position);
    }

    private void ShowDelCommentDialog(final int position) {
        // Cancel has no listener, so only confirm leads to delComment.
        new YGDialog(this).setConfirm("是否删除该评论", "取消", null, "确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delComment(position);
            }
        }).show();
    }

    private void delComment(final int position) {
        // The id is read at the position given when the row was clicked, before the request is
        // sent.
        if (!ListUtils.isEmpty(toplineBeans)){
            Subscription subscription = GetAssessDetialHelper.deleteProcessData(assessId,toplineBeans.get(position).getId(), new BaseHttpHelper.OperateCallback() {
                @Override
                public void onSuccessMain(String msg) {
                    // The row is removed only after the server confirms. Removing the last row
                    // switches to the empty-state panel.
                    toplineBeans.remove(position);
                    mClassCommentListAdapter.notifyDataSetChanged();
                    if (ListUtils.isEmpty(toplineBeans)){
                        showContentError("暂无过程评价");
                    }
                }

                @Override
                public void onFail(CommonException e) {
                    T.show(e.getMessage());
                }
            });
            addToSubscriptionList(subscription);
        }
    }

}
