/*
 * Shows the node comments of one lesson assessment in a RecyclerView and lets the user post, edit
 * and delete them, and reports a tapped comment's lesson time to the host activity. onCreate reads
 * the Parcelable argument into the lesson id, live flag, start flag and node list before any view
 * exists. initViews then sets visibility, the adapter and the soft-keyboard listener. Posting and
 * editing both go through CommentEditPop, and onResult uses isComment to choose between a new post
 * and an update of the row at changePosition. Server calls return Subscriptions handed to the base
 * fragment, and their success callbacks update asessNodeVos and the adapter.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bratanor.util.DateUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.SoftKeyboardStateHelper;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.ClassEvaluationDetialActivity;
import com.bratanor.xst.adapter.MyClassNodeCommentAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.AssessNodeVo;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Lists the node comments of one lesson assessment. New comments can be posted only when the
 * argument is an AssessDetailNoCommentVo. For a CommentedDetailVo the input row is hidden.
 */
public class ClassCommentNodeFragment extends YGFrameBaseFragment implements View.OnClickListener, MyClassNodeCommentAdapter.OnItemClickListener, CommentEditPop.liveCommentResult {
    /**
     * Bundle key under which newInstance writes the assessment and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.rv_list)
    RecyclerView rv_list;
    @InjectView(R.id.et_content_input)
    EditText etContentInput;
    @InjectView(R.id.tv_commint)
    TextView tvCommint;
    @InjectView(R.id.ll_input_rootview)
    LinearLayout llInputRootview;
    @InjectView(R.id.ll_rootView)
    LinearLayout llRootView;
    @InjectView(R.id.rl_data_null)
    RelativeLayout rl_data_null;
    @InjectView(R.id.sv_rootView)
    NestedScrollView sv_rootView;
    /**
     * The adapter is given this same list, so the shown rows change by editing it here and then
     * calling notifyDataSetChanged. onCreate may replace it with the argument's list, which must
     * happen before initListView runs.
     */
    ArrayList<AssessNodeVo> asessNodeVos = new ArrayList<AssessNodeVo>();
    AssessDetailNoCommentVo assessDetialNoCommentVo;
    MyClassNodeCommentAdapter mAdapter;
    /**
     * Passed as is to the adapter's constructor; nothing in this class sets it to false.
     */
    boolean isChange = true;
    CommentedDetailVo assessDetialCommentedVo;
    ListView listView;
    /**
     * Index of the row whose edit pop-up is open. Both onResult and the update callback read it,
     * so it must stay set until the server answers.
     */
    int changePosition;
    /**
     * True when the keyboard opened the pop-up for a new comment, and false when a row's edit
     * action opened it. onResult branches on this value.
     */
    boolean isComment = false;
    /**
     * Kept as a string: commintNodeData treats exactly "false" as a recorded lesson and any other
     * non-empty value as live.
     */
    String isLive;
    /**
     * The raw argument. initUI tests its type again to decide whether the input row shows.
     */
    private Object data;

    /**
     * 课程是否开始
     **/
    private boolean isStart;
    private int lessionId;
    /**
     * Set in onAttach only when the host is ClassEvaluationDetialActivity. It is used to read the
     * player position for recorded lessons.
     */
    private ClassEvaluationDetialActivity mActivity;
    /**
     * Sent with each new comment. It is set only for a recorded lesson with an attached activity,
     * and otherwise keeps its earlier value, which is null at first.
     */
    String assessTime;
    String lessonStartTime;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_classcommentdetial_node;
    }

    /**
     * @param param1 评课未评论model
     * @return A new instance of fragment ClassCommentNodeFragment.
     */
    public static ClassCommentNodeFragment newInstance(AssessDetailNoCommentVo param1) {
        ClassCommentNodeFragment fragment = new ClassCommentNodeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassCommentNodeFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before the views are bound, so the fields set here are ready when initViews runs. A
     * null argument asks for the empty-state layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getArguments().getParcelable(ARG_PARAM1);
        // The progress state lasts until showOrHideData calls showContent.
        showProgress();
        if (data == null) {
            showOrHideData(true);
        } else if (data instanceof AssessDetailNoCommentVo) {
            assessDetialNoCommentVo = (AssessDetailNoCommentVo) data;
            isLive = assessDetialNoCommentVo.getIsLive();
            isStart = assessDetialNoCommentVo.isStart();
            // Only this branch fills the list and sets isStart. With a CommentedDetailVo the list
            // stays empty and isStart stays false, so posting is always refused.
            asessNodeVos = assessDetialNoCommentVo.getAssessNodes();
            lessonStartTime = assessDetialNoCommentVo.getLessonStartTime();
            lessionId = assessDetialNoCommentVo.getLessionId();
        } else if (data instanceof CommentedDetailVo) {
            assessDetialCommentedVo = (CommentedDetailVo) data;
            isLive = assessDetialCommentedVo.getIsLive();
            lessionId = assessDetialCommentedVo.getLessionId();
        }
    }

    /*
     * @param isHide 是否隐藏
     */
    private void showOrHideData(boolean isHide) {
        // isHide true shows the empty-state scroll view and hides the list, and false does the
        // reverse. showContent comes first, which ends the progress state started in onCreate.
        showContent();
        if (isHide) {
            sv_rootView.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            sv_rootView.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        initUI();
    }


    /**
     * Chooses between list and empty view by whether the node list has items. For example, an
     * argument with zero nodes shows the empty view until the first post succeeds.
     */
    private void initUI() {
        if (data instanceof AssessDetailNoCommentVo) {
            llInputRootview.setVisibility(View.VISIBLE);
        } else if (data instanceof CommentedDetailVo) {
            llInputRootview.setVisibility(View.GONE);
        }
        if (!ListUtils.isEmpty(asessNodeVos)) {
            showOrHideData(false);
        } else {
            showOrHideData(true);
        }
        etContentInput.clearFocus();
        initListView();
        initEvent();
    }

    private void initEvent() {
        // The helper watches llRootView to detect the soft keyboard opening and closing.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(llRootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Opening the keyboard while this page is visible to the user and no pop-up is
                // showing starts a new comment. isComment is set true, so onResult posts instead
                // of updating. getUserVisibleHint keeps a page that is not currently shown from
                // reacting.
                if (!CommentEditPop.getInstance().isShowing() && getUserVisibleHint()) {
                    isComment = true;
                    CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, llRootView, ClassCommentNodeFragment.this, null, null);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard dismisses the shared pop-up, whichever action opened it.
                CommentEditPop.getInstance().dismiss();
            }
        });
    }

    @OnClick({R.id.tv_commint})
    @Override
    public void onClick(View v) {
        // Reached through the debouncing listener. The input is trimmed, so text made only of
        // spaces counts as empty in commintNodeData.
        switch (v.getId()) {
            case R.id.tv_commint:
                commintNodeData(etContentInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void initListView() {
        //默认设置垂直布局
        rv_list.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        // The adapter shares asessNodeVos and reports row actions back through this fragment's
        // OnItemClickListener methods.
        mAdapter = new MyClassNodeCommentAdapter(mContext, isChange, asessNodeVos, this);
        rv_list.setAdapter(mAdapter);
    }

    /*
     * 发布节点评论
     */
    private void commintNodeData(String content) {
        // The checks run in order: admin role, empty text, then lesson not started or live flag
        // missing. The first check that fails shows a message and sends no request.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
            T.show("管理员不可进行评价");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            T.show("请输入您的评价");
            return;
        }
        // isLive is tested for emptiness here, which also rules out null before the equals call
        // below.
        if (!isStart || TextUtils.isEmpty(isLive)) {
            T.show("评课暂未开始");
            return;
        }
        // For a recorded lesson, the comment time is the lesson start time, parsed with the
        // pattern yyyy-MM-dd HH:mm, plus the player's current position. A live lesson leaves
        // assessTime untouched.
        if (isLive.equals("false")) {
            if (mActivity != null) {
                int currentPosition = mActivity.getPlayerCurrentPosition();
                assessTime = DateUtil.getAddData(currentPosition, DateUtil.conversionTime(lessonStartTime, "yyyy-MM-dd HH:mm"));
            }
        }
        // The callback captures content and uses it to build the local row, so the list shows the
        // text the user sent.
        Subscription subscription = GetAssessDetialHelper.commintNodeData(lessionId, content, isLive, assessTime, new BaseHttpHelper.DataCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo data) {
                // Only a status of exactly success adds the row; any other status is dropped
                // without a message.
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

    private void setCommintNodeData(AssessRespVo data, String content) {
        // The first comment after an empty state switches from the empty view back to the list.
        if (rv_list.getVisibility() == View.GONE) {
            showOrHideData(false);
        }
        etContentInput.setText("");
        KeyboardHelper.hideImm(etContentInput);
        // Appends at the end using the server's time and id with the current user's name and id.
        // That id is what later edits and deletes send.
        asessNodeVos.add(asessNodeVos.size(), new AssessNodeVo(data.getTime(), content, CurrUserData.getInstance().getRealName(), CurrUserData.getInstance().getUserID(), data.getId()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChange(int position, View view) {
        // Remembers the row and marks the pop-up as an edit. The pop-up then opens anchored to the
        // row's view and filled with its current text.
        changePosition = position;
        isComment = false;
        CommentEditPop.getInstance().liveCommentEdit(getActivity(), view, llRootView, this, null, asessNodeVos.get(position).getComtent());
    }

    @Override
    public void onResult(boolean confirmed, String comment) {
        // A cancelled pop-up only clears focus. A confirmed one posts or updates according to
        // isComment, using the text typed in the pop-up.
        etContentInput.clearFocus();
        if (confirmed) {
            if (isComment) {
                commintNodeData(comment);
            } else {
                changeCommintData(asessNodeVos.get(changePosition).getId(), comment);
            }
        }
    }

    /*
     * 修改节点评论
     */
    private void changeCommintData(int id, final String comment) {
        // Only the empty-text check runs before the update request.
        if (TextUtils.isEmpty(comment)) {
            T.show("请输入您的评价");
            return;
        }
        Subscription subscription = GetAssessDetialHelper.updateNodeassess(lessionId, id, comment, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                T.show(msg);
                // The shown text is changed through the adapter's changeComment at the remembered
                // index.
                mAdapter.changeComment(changePosition, comment);
            }

            @Override
            public void onFail(CommonException e) {
                // The failure message is built from a string resource filled with a text and the
                // error type's code.
                T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "修改失败", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onItemDel(int position) {
        // The row is not deleted here; the delete request waits for confirmation in the dialog.
        ShowDelCommentDialog(position);
    }

    @Override
    public void onItemClick(int position) {
        // Needs a host that implements NodeCommentClickListener, and without one a tap does
        // nothing.
        if (mNodeCommentClickListener != null && !ListUtils.isEmpty(asessNodeVos)) {
            // Passes the comment's lesson time in seconds to the host activity.
            mNodeCommentClickListener.onNodeCommentItemClick(DateUtil.getSeconds(asessNodeVos.get(position).getLessonTime()));
        }
    }


    private void ShowDelCommentDialog(final int position) {
        new YGDialog(mContext).
                setConfirm("是否删除该评论", "取消", null, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delComment(position);
                    }
                }).show();
    }

    private void delComment(final int position) {
        // The row is removed locally only after the server confirms, at the position captured
        // earlier. Removing the last row brings the empty view back.
        if (!ListUtils.isEmpty(asessNodeVos)) {
            Subscription subscription = GetAssessDetialHelper.deleteProcessData(lessionId, asessNodeVos.get(position).getId(), new BaseHttpHelper.OperateCallback() {
                @Override
                public void onSuccessMain(String msg) {
                    asessNodeVos.remove(position);
                    mAdapter.notifyDataSetChanged();
                    if (ListUtils.isEmpty(asessNodeVos)) {
                        showOrHideData(true);
                    }
                }

                @Override
                public void onFail(CommonException e) {

                }
            });
            addToSubscriptionList(subscription);
        }
    }

    /**
     * Set in onAttach when the host implements the interface, and null otherwise.
     */
    NodeCommentClickListener mNodeCommentClickListener;

    /**
     * Implemented by the host activity to receive the lesson time, in seconds, of a tapped
     * comment.
     */
    public interface NodeCommentClickListener {
        void onNodeCommentItemClick(int seconds);
    }

    @Override
    public void onAttach(Activity activity) {
        // Both casts are optional: either reference can stay null, and the features that need it,
        // assessTime and the tap callback, are then skipped.
        if (activity instanceof ClassEvaluationDetialActivity)
            mActivity = (ClassEvaluationDetialActivity) activity;

        if (activity instanceof NodeCommentClickListener)
            mNodeCommentClickListener = (NodeCommentClickListener) activity;


        super.onAttach(activity);
    }
}
