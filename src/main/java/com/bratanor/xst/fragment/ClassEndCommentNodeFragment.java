/*
 * Shows the per-node comments a lesson collected after class as a paged pull-to-refresh list, and
 * lets the user add, edit and delete them. newInstance stores the lesson id, onCreate reads it,
 * and initViews registers for EventBus events, builds the list and starts the first pull-down
 * refresh. getHeadlinesData fills toplineBeans, the list the adapter reads, replacing it while
 * isRefresh is set and appending otherwise. The keyboard listener and the adapter's edit callback
 * both open the shared CommentEditPop, and the isComment flag set before opening decides whether
 * onResult posts a new comment or updates the row at changePosition.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bratanor.util.DateUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.RecycleViewScrollHelper;
import com.bratanor.util.SoftKeyboardStateHelper;
import com.bratanor.util.T;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.ClassEvaluationDetialActivity;
import com.bratanor.xst.adapter.NodeCommentAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 课堂评价详情Fragment
 * <p>课程结束后的过程评价</p>
 */
public class ClassEndCommentNodeFragment extends YGFrameBaseFragment
        implements View.OnClickListener, NodeCommentAdapter.OnItemClickListener,
        CommentEditPop.liveCommentResult, RecycleViewScrollHelper.OnScrollPositionChangedListener {
    /**
     * Bundle key under which newInstance stores the lesson id that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";

    @InjectView(R.id.rv_list)
    PullToRefreshRecyclerView mRefresh_layout;
    @InjectView(R.id.et_content_input)
    EditText etContentInput;
    @InjectView(R.id.tv_commint)
    TextView tvCommint;
    @InjectView(R.id.ll_input_rootview)
    LinearLayout llInputRootview;
    @InjectView(R.id.ll_rootView)
    LinearLayout llRootView;
    /**
     * Taken from mRefresh_layout in initListView; initEvent attaches the scroll helper to it, so
     * initListView must run first, as initUI does.
     */
    RecyclerView listView;
    /**
     * Built over toplineBeans itself, so every change to that list must be followed by a notify
     * call on this adapter.
     */
    NodeCommentAdapter mClassCommentListAdapter;
    /**
     * Set in onAttach only when the host is ClassEvaluationDetialActivity; otherwise null, and
     * commintNodeData then sends assessTime without recomputing it from the player.
     */
    private ClassEvaluationDetialActivity mActivity;
    //评论时间（或播放时间）
    String assessTime;
    //是否为直播
    String isLive;
    //点评的position
    int changePosition;

    /**
     * True when the popup was opened for a new comment by the keyboard listener, false when
     * onItemChange opened it to edit a row; onResult branches on it.
     */
    boolean isComment;

    /**
     * True while a pull-down load is pending, so its response replaces the list; cleared once that
     * response or its failure is handled, after which responses append. Starts true to cover the
     * first load.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    private String content;

    private int lessionId;
    /**
     * Page requested last: reset to 1 on pull-down, incremented on each pull-up and decremented
     * again if that page fails to load.
     */
    private int PAGENO = 1;

    /**
     * Comment rows shared with the adapter; the positions passed to the item callbacks index into
     * this list.
     */
    ArrayList<NodeAssessVo.NodeassessBean> toplineBeans = new ArrayList<>();
    //课程开始时间
    String lessonStartTime;
    NodeCommentClickListener mNodeCommentClickListener;

    /**
     * The lesson id goes into the arguments rather than a field so it is still there when the
     * system recreates the fragment.
     */
    public static ClassEndCommentNodeFragment newInstance(int lessonId) {
        ClassEndCommentNodeFragment fragment = new ClassEndCommentNodeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassEndCommentNodeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance; the
        // no-arg constructor alone leaves it null and this line throws.
        lessionId = getArguments().getInt(ARG_PARAM1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_classcommentdetial_node_new;
    }


    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; needed for onEventMainThread to receive
        // OffsetChangedEvent.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        showProgress();
        initListView();
        initEvent();
    }

    private void initEvent() {
        //监听软键盘的高度变化
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(llRootView);
        //注册监听键盘的变化
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Opens the popup only when it is not already showing and this fragment is the
                // visible page, so repeated keyboard-open callbacks while the popup is up, or
                // while another page is visible, do not open it again.
                if (!CommentEditPop.getInstance().isShowing() && getUserVisibleHint()) {
                    //评论回调监听
                    isComment = true;
                    CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, llRootView, ClassEndCommentNodeFragment.this, null, null);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                CommentEditPop.getInstance().dismiss();
            }
        });

        RecycleViewScrollHelper help = new RecycleViewScrollHelper(this);
        help.attachToRecycleView(listView);
    }


    private void initListView() {
        // The inline input row is hidden from the start; nothing in this class shows it again.
        llInputRootview.setVisibility(View.GONE);

        mRefresh_layout.setNestedScrollingEnabled(false);
        mRefresh_layout.setEnableOverScroll(false);
        listView = mRefresh_layout.getRefreshableView();
        mClassCommentListAdapter = new NodeCommentAdapter(toplineBeans, this);
        listView.setAdapter(mClassCommentListAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRefresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 and re-enabling load-more lets a list that had reached its
                // last page page forward again after the refresh.
                isRefresh = true;
                PAGENO = 1;
                mRefresh_layout.setHasMoreData(true);
                getHeadlinesData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(final TwinklingRefreshLayout refreshLayout) {
                // isRefresh is left as is; it is cleared when a refresh finishes, so this page's
                // response is appended.
                PAGENO++;
                getHeadlinesData(PAGENO);
            }
        });

        // Starts the initial pull-down, whose listener above loads page 1.
        mRefresh_layout.doPullRefreshing(true, 100);
    }

    /**
     * The parameter shadows the PAGENO field, so code in the callbacks that must change the field
     * qualifies it with ClassEndCommentNodeFragment.this.
     */
    private void getHeadlinesData(int PAGENO) {
        Subscription subscription = GetAssessDetialHelper.getNodecommentList(
                lessionId, PAGENO, new BaseHttpHelper.DataCallback<NodeAssessVo>() {
                    @Override
                    public void onSuccessMain(NodeAssessVo data) {
                        if (isRefresh) {
                            if (data != null) {
                                // On refresh an empty page clears the list and shows the
                                // empty-state error, while a null body shows the error without
                                // clearing.
                                if (!ListUtils.isEmpty(data.getNodeassess())) {
                                    toplineBeans.clear();
                                    toplineBeans.addAll(data.getNodeassess());
                                    mClassCommentListAdapter.notifyDataSet();
                                    showContent();
                                } else {
                                    toplineBeans.clear();
                                    mClassCommentListAdapter.notifyDataSet();
                                    showError("没有留下过程评价");
                                }
                            } else {
                                showError("没有留下过程评价");
                            }
                            mRefresh_layout.onPullDownRefreshComplete();
                            isRefresh = false;
                        } else {
                            // A load-more page that is null or empty leaves the list unchanged.
                            if (data != null && !ListUtils.isEmpty(data.getNodeassess())) {
                                toplineBeans.addAll(data.getNodeassess());
                                mClassCommentListAdapter.notifyDataSet();
                            }
                            mRefresh_layout.onPullUpRefreshComplete();
                            isLoadMore = false;
                        }
                        // Load-more stays enabled only when the returned page holds more than 10
                        // rows: 11 rows keep it on, while exactly 10, an empty page or a null body
                        // switch it off.
                        mRefresh_layout.setHasMoreData(data != null && !ListUtils.isEmpty(data.getNodeassess()) && data.getNodeassess().size() > 10 ? true : false);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        T.show(e.getMessage());
                        // Pull-down completion is signalled on every failure; a failed refresh
                        // keeps rows already shown and shows the error page only when the list is
                        // empty.
                        mRefresh_layout.onPullDownRefreshComplete();
                        if (isRefresh) {
                            isRefresh = false;
                            if (ListUtils.isEmpty(toplineBeans)) {
                                showError(e.getMessage());
                            }
                        } else {
                            isLoadMore = false;
                            // Rolls the page back so the next pull-up asks for the same page
                            // again, e.g. a failed page 3 leaves PAGENO at 2 and the retry
                            // requests 3.
                            ClassEndCommentNodeFragment.this.PAGENO--;
                            mRefresh_layout.onPullUpRefreshComplete();
                        }
                    }
                });
        addToSubscriptionList(subscription);
    }

    @OnClick({R.id.tv_commint})
    @Override
    public void onClick(View v) {
        // Input is trimmed before commintNodeData checks it, so whitespace-only text counts as
        // empty.
        String inputtext = etContentInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_commint:
                commintNodeData(inputtext);
                break;
            default:
                break;
        }
    }

    private void commintNodeData(final String content) {
        // The admin-role check runs before the empty-text check, so an admin sees the role message
        // even with no input.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
            T.show("管理员不可进行评价");
        } else if (TextUtils.isEmpty(content)) {
            T.show("请输入您的评价");
        } else {

            // For a recording (isLive exactly "false") hosted by the evaluation activity, the time
            // is the lesson start, parsed with pattern yyyy-MM-dd HH:mm, plus the player position
            // in milliseconds; otherwise the current assessTime is sent unchanged.
            if ("false".equals(isLive) && mActivity != null) {
                //按播放器当前位置计算评价时间
                int millis = mActivity.getPlayerCurrentPosition();
                assessTime = DateUtil.getAddData(millis, DateUtil.conversionTime(lessonStartTime, "yyyy-MM-dd HH:mm"));
            }

            Subscription subscription = GetAssessDetialHelper.commintNodeData(
                    lessionId, content, isLive, assessTime,
                    new BaseHttpHelper.DataCallback<AssessRespVo>() {
                        @Override
                        public void onSuccessMain(AssessRespVo data) {
                            // Only a response whose status equals "success" adds the row; any
                            // other status is dropped without a message.
                            if (data != null && data.getStatus().equals("success")) {
                                setCommintNodeData(data, content);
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

    /**
     * showContent first replaces any empty-state error; the new row is built locally from the
     * server's time and the current user's real name instead of reloading the list.
     */
    private void setCommintNodeData(AssessRespVo data, String content) {
        showContent();
        etContentInput.setText("");
        KeyboardHelper.hideImm(etContentInput);
        //在最后一条追加
        toplineBeans.add(toplineBeans.size(), new NodeAssessVo.NodeassessBean(data.getTime(), CurrUserData.getInstance().getRealName(), content));
        mClassCommentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChange(int position, View view) {
        // Kept in a field because the edited text arrives later through onResult.
        changePosition = position;
        isComment = false;
        // The popup is anchored on the tapped view and prefilled with that row's current text.
        CommentEditPop.getInstance().liveCommentEdit(getActivity(), view, llRootView, ClassEndCommentNodeFragment.this, null, toplineBeans.get(position).getComtent());
    }

    @Override
    public void onItemClick(int position) {
        // The host receives the clicked item's assess time converted to seconds.
        if (mNodeCommentClickListener != null && !ListUtils.isEmpty(toplineBeans)) {
            mNodeCommentClickListener.onNodeCommentItemClick(DateUtil.getSeconds(toplineBeans.get(position).getAssessTime()));
        }
    }

    @Override
    public void onResult(boolean confirmed, String comment) {
        if (isComment) {
            commintNodeData(comment);
        } else {
            // The row id is read at changePosition when the result arrives, so the list must not
            // change between opening the editor and confirming.
            changeCommintData(toplineBeans.get(changePosition).getId(), comment);
        }
    }

    private void changeCommintData(int id, final String comment) {
        if (TextUtils.isEmpty(comment)) {
            T.show("请输入您的评价");
        } else {
            final int position = changePosition;
            Subscription subscription = GetAssessDetialHelper.updateNodeassess(
                    lessionId, id, comment, new BaseHttpHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain(String msg) {
                            T.show(msg);
                            // Updates the adapter in place at changePosition as it stood when the
                            // request was sent.
                            mClassCommentListAdapter.changeComment(position, comment);
                        }

                        @Override
                        public void onFail(CommonException e) {
                            // The failure toast fills the err_code_is format string with a fixed
                            // text and the error type's code.
                            T.show(EduSunApp.getInstance().getString(R.string.err_code_is,
                                    "修改失败",e.getType().getCode()));
                        }
                    });
            addToSubscriptionList(subscription);
        }
    }

    @Override
    public void onItemDel(final int position) {
        ShowDelCommentDialog(position);
    }

    /**
     * Only the confirm button deletes; the cancel button gets a null listener.
     */
    private void ShowDelCommentDialog(final int position) {
        new YGDialog(mContext)
                .setConfirm("是否删除该评论", "取消", null, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delComment(position);
                    }
                }).show();
    }

    private void delComment(final int position) {
        // The empty-list guard skips the request when nothing is loaded; position must still be a
        // valid index into toplineBeans.
        if (!ListUtils.isEmpty(toplineBeans)) {
            Subscription subscription = GetAssessDetialHelper.deleteProcessData(
                    lessionId, toplineBeans.get(position).getId(),
                    new BaseHttpHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain(String msg) {
                            // The row is removed only after the server confirms, by the position
                            // captured when the dialog opened; when the last row goes, the
                            // empty-state error replaces the list.
                            toplineBeans.remove(position);
                            mClassCommentListAdapter.notifyDataSetChanged();
                            if (ListUtils.isEmpty(toplineBeans)) {
                                showError("没有留下过程评价");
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

    @Override
    public void onAttach(Activity activity) {
        // The two checks are independent: a host may supply player time, item-click handling, both
        // or neither, and whatever it lacks stays null.
        if (activity instanceof ClassEvaluationDetialActivity) {
            mActivity = (ClassEvaluationDetialActivity) activity;
        }
        if (activity instanceof NodeCommentClickListener) {
            mNodeCommentClickListener = (NodeCommentClickListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onScrollToUnknown(boolean isTopViewVisible, boolean isBottomViewVisible) {

    }

    /**
     * Implemented by the host activity to receive the clicked comment's time in seconds.
     */
    public interface NodeCommentClickListener {
        void onNodeCommentItemClick(final int seconds);
    }

    public void onEventMainThread(OffsetChangedEvent event) {
        // Pull-down refresh is enabled for OPNE and disabled for CLOSE; any other type leaves it
        // unchanged.
        switch (event.getType()) {
            case OPNE:
                mRefresh_layout.setEnableRefresh(true);
                break;
            case CLOSE:
                mRefresh_layout.setEnableRefresh(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
