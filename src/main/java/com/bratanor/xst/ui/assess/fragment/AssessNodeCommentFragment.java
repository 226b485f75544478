/*
 * Shows the timed comment nodes of one assessed lesson and lets the user add, edit and delete them
 * through server calls. onCreate reads the arguments that newInstance stored. initViews then
 * builds the list and, depending on whether the argument is an AssessDetailNoCommentVo or a
 * CommentedDetailVo, fills mDataList and shows or hides the input row. Opening the soft keyboard
 * in portrait brings up CommentEditPop in add mode, and onItemChange opens it in edit mode.
 * onResult then sends the confirmed text to commitNodeData or changeCommitData. Successful
 * responses update mDataList and the adapter, and a watch status blocks every change with a toast.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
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
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.SoftKeyboardStateHelper;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.AssessNodeVo;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import com.bratanor.xst.ui.assess.adapter.AssessNodeCommentAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;

public class AssessNodeCommentFragment extends BaseFragment implements View.OnClickListener, AssessNodeCommentAdapter.OnItemClickListener, CommentEditPop.liveCommentResult, SoftKeyboardStateHelper.SoftKeyboardStateListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_COMMENT = "name_key";
    private static final String ARG_STATUS = "name_key_2";
    RecyclerView rv_list;
    EditText etContentInput;
    TextView tvCommint;
    LinearLayout llInputRootview;

    AssessDetailNoCommentVo mAssessDetailNoCommentVo;
    AssessNodeCommentAdapter mAdapter;


    ArrayList<AssessNodeVo> mDataList = new ArrayList<>();

    /**
     * Passed by value to the adapter once in initListView, so later changes to this field do not
     * reach the adapter.
     */
    boolean isChange = true;
    CommentedDetailVo mCommentedDetail;
    NodeCommentClickListener mNodeCommentClickListener;
    String isLive;

    boolean isStart;//是否已开始评课
    String assessTime;//本节点的评课时间
    String lessonStartTime;//课程开始时间 “yyyy-MM-dd HH:mm”
    private int mLessonId;

    /**
     * Holds the parcelable argument untyped until initViews checks whether it is an
     * AssessDetailNoCommentVo or a CommentedDetailVo; any other type leaves the detail fields
     * unset.
     */
    private Object data;
    private GoAssessDetailActivity mActivity;
    /**
     * Defaults to STATUS_NOMAL when the argument is missing; STATUS_WATCH blocks the add, edit and
     * delete paths.
     */
    int currentStatus;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;//判断软键盘状态

    public interface NodeCommentClickListener {
        void onNodeCommentItemClick(int time);
    }

    /**
     * Each host reference is stored only when the activity has the matching type. A null mActivity
     * means on-demand comments are sent without a computed time, and a null listener means item
     * taps are not forwarded.
     */
    @Override
    public void onAttach(Activity activity) {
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
        Bundle bundle = getArguments();
        data = bundle.getParcelable(ARG_COMMENT);
        currentStatus = bundle.getInt(ARG_STATUS, GoAssessDetailActivity.STATUS_NOMAL);
    }

    /**
     * Stores the detail object and status as arguments so that onCreate can read them back.
     */
    public static AssessNodeCommentFragment newInstance(AssessDetailNoCommentVo assessDetailNoCommentVo, int currentStatus) {
        AssessNodeCommentFragment fragment = new AssessNodeCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_COMMENT, assessDetailNoCommentVo);
        bundle.putInt(ARG_STATUS, currentStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        initListView();
        // Focus is cleared before the keyboard listener is registered, because any keyboard
        // opening in portrait opens the comment popup.
        etContentInput.clearFocus();
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(mContentRootView);
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // With no argument the list stays empty and the input row keeps its layout visibility.
        if (data == null) return;
        if (data instanceof AssessDetailNoCommentVo) {
            mAssessDetailNoCommentVo = (AssessDetailNoCommentVo) data;
            isLive = mAssessDetailNoCommentVo.getIsLive();
            isStart = mAssessDetailNoCommentVo.isStart();
            if (!ListUtils.isEmpty(mAssessDetailNoCommentVo.getAssessNodes())) {
                mDataList.addAll(mAssessDetailNoCommentVo.getAssessNodes());
            }
            lessonStartTime = mAssessDetailNoCommentVo.getLessonStartTime();
            mLessonId = mAssessDetailNoCommentVo.getLessionId();
        } else if (data instanceof CommentedDetailVo) {
            mCommentedDetail = (CommentedDetailVo) data;
            isLive = mCommentedDetail.getIsLive();
            mLessonId = mCommentedDetail.getLessionId();
        }

        // The input row is shown only for an uncommented detail; a commented detail is shown
        // read-only.
        if (data instanceof AssessDetailNoCommentVo) {
            llInputRootview.setVisibility(View.VISIBLE);
        } else if (data instanceof CommentedDetailVo) {
            llInputRootview.setVisibility(View.GONE);
        }
        // Only the AssessDetailNoCommentVo branch fills mDataList, so a commented detail leaves
        // the adapter untouched.
        if (!ListUtils.isEmpty(mDataList))
            mAdapter.notifyDataListChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commint://点击发送，插入一条评论
                // Trimming makes whitespace-only input fail the empty check in commitNodeData.
                String comment = etContentInput.getText().toString().trim();
                commitNodeData(comment);
                break;
        }
    }

    //初始化评课列表
    private void initListView() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AssessNodeCommentAdapter(mContext, isChange, mDataList, this);
        rv_list.setAdapter(mAdapter);
    }

    /**
     * Runs its checks in order: admin, closed status, empty text, and then not started or unknown
     * live flag. The first check that fails shows a toast and stops. For on-demand lessons,
     * assessTime becomes the lesson start time plus the player's current position. For live
     * lessons it keeps whatever it last held, which is null if it was never set.
     */
    private void commitNodeData(final String comment) {
        //判断是否是管理员，管理员不能评价
        if (CurrUserData.getInstance().isAdmin()) {
            showBarToast("管理员不可进行评价", false);
            return;
        }
        if (currentStatus == GoAssessDetailActivity.STATUS_WATCH) { //2已截止评课
            showBarToast("该评课已截止..", false);
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            showBarToast("请输入您的评价", false);
            return;
        }
        //判断有无评课时间
        if (!isStart || TextUtils.isEmpty(isLive)) {
            showBarToast("评课暂未开始", false);
            return;
        }
        // isLive is compared as a string, so any value other than "false" sends assessTime
        // unchanged.
        if (isLive.equals("false")) {//点播
            if (mActivity != null) {//播放时间加上开课时间
                assessTime = DateUtil.getAddData(mActivity.getPlayerCurrentPosition(), DateUtil.conversionTime(lessonStartTime, "yyyy-MM-dd HH:mm"));
            }
        }
        addToSubscriptionList(GetAssessDetailHelper.commitNodeData(mLessonId, comment, isLive, assessTime, new BaseHttpHelper.DataCallback<AssessRespVo>() {

            @Override
            public void onSuccessMain(AssessRespVo data) {
                showContent();
                // Only the status "success" adds the node. Any other status restores the content
                // view without a message.
                if (data.getStatus().equals("success")) {
                    setCommitNodeData(data, comment);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showContent();
                showBarToast(e.getMessage(), false);
            }
        }));
    }

    /**
     * Appends a node built from the server's time and id plus the current user's name and id, so
     * the new entry appears at the end without a reload.
     */
    private void setCommitNodeData(AssessRespVo assessRespVo, String comment) {
        etContentInput.setText("");//清空输入框
        KeyboardHelper.hideImm(etContentInput);
        mDataList.add(new AssessNodeVo(assessRespVo.getTime(), comment, CurrUserData.getInstance().getRealName(),
                CurrUserData.getInstance().getUserID(), assessRespVo.getId()));
        mAdapter.notifyDataListChanged();
    }

    /**
     * Set by onItemChange. The update callback uses the value it had when the request was sent.
     */
    int changePosition;
    boolean isComment;

    //编辑评论内容
    @Override
    public void onItemChange(final int position, View view) {
        // Both fields are set before the status check; isComment false makes onResult treat the
        // popup's result as an edit of this position.
        changePosition = position;
        isComment = false;
        if (currentStatus == GoAssessDetailActivity.STATUS_WATCH) { //2已截止评课
            showBarToast("该评课已截止..", false);
        } else {
            // The popup is prefilled with the existing text of the node being edited.
            CommentEditPop.getInstance().liveCommentEdit(getActivity(), view, (ViewGroup) mContentRootView, this, null, mDataList.get(position).getComtent());
        }
    }

    @Override
    public void onResult(boolean flag, String content) {
        etContentInput.clearFocus();
        if (currentStatus == GoAssessDetailActivity.STATUS_WATCH) { //2已截止评课
            showBarToast("该评课已截止..", false);
        } else {
            if (flag) { //点击确定
                // isComment chooses between adding and editing. The keyboard-open callback sets it
                // to true, and onItemChange sets it to false.
                if (isComment) {
                    commitNodeData(content);
                } else {
                    changeCommitData(mDataList.get(changePosition).getId(), content);
                }
            }
        }
    }

    /*
    修改评论内容
     */
    private void changeCommitData(int id, final String content) {
        if (TextUtils.isEmpty(content)) {
            showBarToast("请输入您的评价", false);
            return;
        }
        getYGDialog().setWait(null).show();
        final int position = changePosition;
        addToSubscriptionList(GetAssessDetailHelper.updateNodeAssess(mLessonId, id, content, new BaseHttpHelper.OperateCallback() {

            @Override
            public void onSuccessMain(String message) {
                getYGDialog().dismiss();
                showBarToast(message, true);
                mAdapter.changeComment(position, content);//更新评论内容
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().dismiss();
                // The failure text combines a fixed label with the error type's code through the
                // err_code_is string resource.
                showBarToast(getString(R.string.err_code_is, "修改失败", e.getType().getCode()), false);
            }
        }));
    }

    @Override
    public void onItemDel(final int position) {
        if (currentStatus == GoAssessDetailActivity.STATUS_WATCH) { //2已截止评课
            showBarToast("该评课已截止..", false);
        } else {
            promptDelComment(position);
        }
    }

    @Override
    public void onItemClick(final int position) {
        // Only emptiness is checked, not position bounds. The node time goes through
        // DateUtil.getSeconds before reaching the host.
        if (mNodeCommentClickListener != null && !ListUtils.isEmpty(mDataList))
            mNodeCommentClickListener.onNodeCommentItemClick(DateUtil.getSeconds(mDataList.get(position).getLessonTime()));
    }

    /*
     * 提示删除评课
     */
    private void promptDelComment(final int position) {
        // The delete request is sent only after the user confirms in the dialog.
        getYGDialog().setConfirm("是否删除该评论", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delComment(position);
            }
        }).show();
    }

    /*
     *  删除该评论
     */
    private void delComment(final int position) {
        // The position was captured when the prompt was shown; only emptiness is checked before
        // the item's id is read.
        if (ListUtils.isEmpty(mDataList)) {
            return;
        }
        getYGDialog().setWait(null).show();
        addToSubscriptionList(GetAssessDetailHelper.deleteProcessData(mLessonId, mDataList.get(position).getId(), new BaseHttpHelper.OperateCallback() {

            @Override
            public void onSuccessMain(String message) {
                getYGDialog().dismiss();
                // The item is removed by that same captured position, and only after the server
                // reports success.
                mDataList.remove(position);//移除该评课数据
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().dismiss();
                showBarToast(getString(R.string.err_code_is, "操作失败", e.getType().getCode()), false);
            }
        }));
    }

    //键盘弹起时回调
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//横屏不弹
            return;
        // getUserVisibleHint restricts the popup to the page that is currently visible. In the
        // watch status the toast is shown but the popup still opens, and onResult then blocks the
        // submission.
        if (!CommentEditPop.getInstance().isShowing() && getUserVisibleHint()) {//该界面是可见的才弹
            isComment = true;
            if (currentStatus == GoAssessDetailActivity.STATUS_WATCH) { //2已截止评课
                showBarToast("该评课已截止..", false);
            }
            CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, (ViewGroup) mContentRootView, this, null, null);
        }
    }

    //键盘收起时回调
    @Override
    public void onSoftKeyboardClosed() {
        // Closing the keyboard always dismisses the popup, whether the user was adding or editing.
        CommentEditPop.getInstance().dismiss();
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_assess_node_comment;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
