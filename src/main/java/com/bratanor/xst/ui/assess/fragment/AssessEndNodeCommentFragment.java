/*
 * Fragment for the node comments of one lesson: it lists them page by page, and lets the user
 * post, edit and delete them. lessonId comes from arguments. initViews builds the list, hooks the
 * soft keyboard and scroll helpers, and registers with EventTools. Pull-down reloads page 1 into
 * nodeComments, the list the adapter also holds, and pull-up appends later pages. New and edited
 * text both come back through onResult, and the isComment flag set by whoever opened the
 * CommentEditPop chooses between posting and updating. The host activity can supply the player
 * position for comments on non-live lessons and receive item clicks as seconds.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.RecycleViewScrollHelper;
import com.bratanor.util.SoftKeyboardStateHelper;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import com.bratanor.xst.ui.assess.adapter.AssessEndNodeCommentAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;

public class AssessEndNodeCommentFragment extends BaseFragment
        implements View.OnClickListener, AssessEndNodeCommentAdapter.OnItemClickListener, CommentEditPop.liveCommentResult,
        RecycleViewScrollHelper.OnScrollPositionChangedListener {

    PullToRefreshRecyclerView mRefresh_layout;
    EditText etContentInput;
    TextView tvCommint;
    LinearLayout llInputRootview;

    /**
     * Argument key for the lesson id, written by newInstance and read in onCreate.
     */
    private static final String ARG_LESSON_ID = "name_key";
    private int lessonId;

    AssessEndNodeCommentAdapter mNodeCommentAdapter;
    /**
     * The adapter holds this same list instance, so every change here must be followed by a notify
     * call on mNodeCommentAdapter before the rows update.
     */
    ArrayList<NodeAssessVo.NodeassessBean> nodeComments = new ArrayList<>();
    RecyclerView listView;
    /**
     * While true, the next list response replaces the rows instead of appending. A pull-down sets
     * it, and each refresh result, success or failure, clears it.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * One-based page counter. A pull-up raises it before the request and a failed pull-up lowers
     * it again.
     */
    private int PAGENO = 1;
    private GoAssessDetailActivity mActivity;
    /**
     * When isLive equals "false", commintNodeData parses lessonStartTime with the pattern
     * yyyy-MM-dd HH:mm, so it must have that form.
     */
    String isLive;
    String lessonStartTime;
    String assessTime;
    private String content;
    /**
     * True when the popup was opened by the keyboard for a new comment, false when onItemChange
     * opened it to edit a row. onResult branches on this value.
     */
    boolean isComment;
    /**
     * Index in nodeComments of the row being edited, set by onItemChange and read by onResult.
     */
    int changePosition;

    public interface NodeCommentClickListener {
        void onNodeCommentItemClick(int dates);
    }
    NodeCommentClickListener mNodeCommentClickListener;

    @Override
    public void onAttach(Activity activity) {
        // Each cast is done only when the activity has that type. Otherwise the field stays null:
        // commintNodeData then skips the player-based time, and onItemClick does nothing.
        if (activity instanceof GoAssessDetailActivity) {
            mActivity = (GoAssessDetailActivity) activity;
        }
        if (activity instanceof NodeCommentClickListener) {
            mNodeCommentClickListener = (NodeCommentClickListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        lessonId = getArguments().getInt(ARG_LESSON_ID);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews, so events stop once the views, including
        // mRefresh_layout, are gone.
        EventTools.unregister(this);
        super.onDestroyView();
    }

    public static AssessEndNodeCommentFragment newInstance(int lessonId) {
        AssessEndNodeCommentFragment fragment = new AssessEndNodeCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LESSON_ID, lessonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // initListView must come first, because initEvent attaches the scroll helper to listView,
        // which initListView assigns.
        initListView();
        initEvent();
        showLoading();
        EventTools.register(this);
    }

    private void initEvent() {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mContentRootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInDp) {
                // While the popup is already shown, a keyboard opening does not start a second
                // one.
                if (CommentEditPop.getInstance().isShowing()){
                    return;
                }
                // Only while this fragment is marked visible does a keyboard opening start a new
                // comment. Setting isComment first makes onResult post rather than update.
                if (getUserVisibleHint()){
                    isComment = true;
                    CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, (ViewGroup) mContentRootView, AssessEndNodeCommentFragment.this, null, null);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                CommentEditPop.getInstance().dismiss();
            }
        });
        RecycleViewScrollHelper recycleViewScrollHelper = new RecycleViewScrollHelper(this);
        recycleViewScrollHelper.attachToRecycleView(listView);
    }

    private void initListView() {
        llInputRootview.setVisibility(View.GONE);
        mRefresh_layout.setNestedScrollingEnabled(false);
        mRefresh_layout.setEnableOverScroll(false);
        listView = mRefresh_layout.getRefreshableView();
        mNodeCommentAdapter = new AssessEndNodeCommentAdapter(nodeComments, this);
        listView.setAdapter(mNodeCommentAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefresh_layout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                        // A pull-down restarts from page 1 and marks the response as a
                        // replacement.
                        isRefresh = true;
                        PAGENO = 1;
                        getNodeCommentListData(PAGENO);
                    }

                    @Override
                    public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                        // isRefresh stays false here, so the response is appended.
                        PAGENO++;
                        getNodeCommentListData(PAGENO);
                    }
                });
        mRefresh_layout.doPullRefreshing(true, 100);
    }

    private void getNodeCommentListData(final int page) {
        if (!isAdded() && null != mRefresh_layout) {
            return;
        }
        //  加载节点评论列表
        addToSubscriptionList(GetAssessDetailHelper.getNodeCommentList(lessonId, page,
                new BaseHttpHelper.DataCallback<NodeAssessVo>() {
                    @Override
                    public void onSuccessMain(NodeAssessVo data) {
                        if (isRefresh){
                            // A refresh with rows replaces the list. A refresh with none clears
                            // the old rows and shows the empty-state text.
                            if (!ListUtils.isEmpty(data.getNodeassess())) {
                                nodeComments.clear();
                                nodeComments.addAll(data.getNodeassess());
                                mNodeCommentAdapter.notifyDataListChanged();
                                showContent();
                            }else{
                                nodeComments.clear();
                                mNodeCommentAdapter.notifyDataListChanged();
                                showEmpty(getString(R.string.content_empty_commentnode));
                            }
                            mRefresh_layout.onPullDownRefreshComplete();
                            // Clearing the flag makes later pull-up responses append.
                            isRefresh = false;
                        } else {
                            // An empty later page leaves the rows as they are.
                            if (!ListUtils.isEmpty(data.getNodeassess())) {
                                nodeComments.addAll(data.getNodeassess());
                                mNodeCommentAdapter.notifyDataListChanged();
                            }
                            mRefresh_layout.onPullUpRefreshComplete();
                            isLoadMore = false;
                        }
                        // More data is offered only when this response held at least 30 items: 30
                        // rows allow another pull-up, while 12 rows or an empty page end paging.
                        mRefresh_layout.setHasMoreData( !ListUtils.isEmpty(data.getNodeassess())
                                && data.getNodeassess().size() >= Integer.parseInt("30"));
                    }

                    @Override
                    public void onFail(CommonException ce) {
                        showBarToast(ce.getMessage(), false);
                        mRefresh_layout.onPullDownRefreshComplete();
                        // A failed refresh shows the error screen only when no rows are loaded.
                        // Rows already shown stay on screen.
                        if (isRefresh){
                            isRefresh = false;
                            if (ListUtils.isEmpty(nodeComments)) {
                                showError(ce, null);
                            }
                        }else {
                            isLoadMore = false;
                            // Undoes the increment from onPullUpToRefresh. If page 3 fails, PAGENO
                            // returns to 2, so the next pull-up asks for page 3 again.
                            PAGENO--;
                            mRefresh_layout.onPullUpRefreshComplete();
                        }
                    }
                }));
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_assess_end_node_comment;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commint:
                // Surrounding whitespace is trimmed, so input of only spaces counts as empty.
                commintNodeData(etContentInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    // 节点—发表评论
    private void commintNodeData(final String content) {
        // The checks run before the wait dialog is shown, so a refused post never opens it. Once
        // the request starts, both callbacks dismiss the dialog.
        if (CurrUserData.getInstance().isAdmin()){
            showBarToast("管理员不可进行评价", false);
            return;
        }
        if (TextUtils.isEmpty(content)){
            showBarToast("请输入您的评价", false);
            return;
        }
        getYGDialog().setWait(null).show();

        // Only when isLive is exactly "false" and the host is a GoAssessDetailActivity is the time
        // rebuilt from the lesson start plus the player's current position. In every other case
        // assessTime keeps whatever value it already had.
        if ("false".equals(isLive) && null != mActivity){
            assessTime = DateUtil.getAddData(mActivity.getPlayerCurrentPosition(), DateUtil.conversionTime(lessonStartTime, "yyyy-MM-dd HH:mm"));
        }

        addToSubscriptionList(GetAssessDetailHelper.commitNodeData(lessonId, content, isLive, assessTime,
                new BaseHttpHelper.DataCallback<AssessRespVo>() {
                    @Override
                    public void onSuccessMain(AssessRespVo data) {
                        getYGDialog().dismiss();
                        // Only a "success" status adds the row. Any other status closes the dialog
                        // and shows nothing.
                        if (data.getStatus().equals("success")) {
                            setCommintNodeData(data, content);
                        }
                    }

                    @Override
                    public void onFail(CommonException ce) {
                        getYGDialog().dismiss();
                        showBarToast(ce.getMessage(), false);
                    }
                }));
    }

    private void setCommintNodeData(AssessRespVo data, String content) {
        showContent();
        etContentInput.setText("");
        KeyboardHelper.hideImm(etContentInput);
        // Adding at index size() appends the new row at the end. It is built from the server's
        // time, the current user's real name and the posted text, so no reload is needed.
        nodeComments.add(nodeComments.size(), new NodeAssessVo.NodeassessBean(data.getTime(), CurrUserData.getInstance().getRealName(), content));
        mNodeCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChange(int position, View view) {
        // Clearing isComment makes onResult update the row at changePosition. The popup opens
        // prefilled with that row's current text.
        changePosition = position;
        isComment = false;
        CommentEditPop.getInstance().liveCommentEdit(getActivity(),view,(ViewGroup)mContentRootView,this,null,nodeComments.get(position).getComtent());
    }

    @Override
    public void onItemClick(int position) {
        // Sends the item's assess time to the host in seconds.
        if (mNodeCommentClickListener != null && !ListUtils.isEmpty(nodeComments)) {
            String assessTime = nodeComments.get(position).getAssessTime();
            mNodeCommentClickListener.onNodeCommentItemClick(DateUtil.getSeconds(assessTime));
        }
    }

    @Override
    public void onResult(boolean isCommEnty, String content) {
        // content is the popup's text. The same popup serves both new comments and edits of an
        // existing row.
        if (isComment){
            commintNodeData(content);
        }else {
            changeCommintData(nodeComments.get(changePosition).getId(), content);
        }
    }

    private void changeCommintData(int id, final String content) {
        // Empty edits are refused before any request or dialog.
        if (TextUtils.isEmpty(content)){
            showBarToast("请输入您的评价", false);
            return;
        }
        getYGDialog().setWait(null).show();
        // Copying the index keeps the update on the right row even if another edit changes
        // changePosition before the response arrives.
        final int position = changePosition;
        addToSubscriptionList(GetAssessDetailHelper.updateNodeAssess(lessonId, id, content,
                new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        getYGDialog().dismiss();
                        showBarToast(msg, true);
                        // The row is the one at changePosition when the request was sent.
                        mNodeCommentAdapter.changeComment(position,content);
                    }

                    @Override
                    public void onFail(CommonException ce) {
                        getYGDialog().dismiss(); //操作失败
                        // The error text is built from R.string.err_code_is, a label and the code
                        // of the exception's type.
                        showBarToast(getString(
                                R.string.err_code_is, "修改失败", ce.getType().getCode()), false);
                    }
                }));
    }

    @Override
    public void onItemDel(final int position) {
        // Deletion waits for the user to confirm in the dialog. Nothing is sent until then.
        ShowDelCommentDialog(position);
    }

    private void ShowDelCommentDialog(final int position) {
        getYGDialog()
                .setConfirm("是否删除该评论",null , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delComment(position);
                    }
                })
                .show();
    }

    private void delComment(final int position) {
        // With no rows there is nothing to delete, and nodeComments.get would fail.
        if (ListUtils.isEmpty(nodeComments)) {
            return;
        }
        getYGDialog().setWait(null).show();
        addToSubscriptionList(
                GetAssessDetailHelper.deleteProcessData(lessonId, nodeComments.get(position).getId(),
                        new BaseHttpHelper.OperateCallback() {
                            @Override
                            public void onSuccessMain(String msg) {
                                getYGDialog().dismiss();
                                // The row is removed by the same index used for the request.
                                // Removing the last row switches to the empty state.
                                nodeComments.remove(position);
                                mNodeCommentAdapter.notifyDataSetChanged();
                                if (ListUtils.isEmpty(nodeComments)){
                                    showEmpty(getString(R.string.content_empty_commentnode));
                                }
                            }

                            @Override
                            public void onFail(CommonException ce) {
                                getYGDialog().dismiss(); //操作失败
                                showBarToast(
                                        getString(R.string.err_code_is, "操作失败", ce.getType().getCode()), false);
                            }
                        }));
    }

    /**
     * RecycleViewScrollHelper reports scroll positions here and in the next two methods. None of
     * them takes any action.
     */
    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onScrollToUnknown(boolean upDirection, boolean downDirection) {

    }

    //	根据偏移事件开关下拉刷新
    public void onEventMainThread(OffsetChangedEvent event) {
        // OPNE enables pull-down refresh and CLOSE disables it. Any other type leaves the setting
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
}
