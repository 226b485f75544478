/*
 * Shows the process comments of one lesson in a pull-to-refresh list and lets the user add, edit
 * and delete them. Pages come from GetAssessDetialHelper into toplineBeans, the one list shared
 * with NodeCommentAdapter. isRefresh and isLoadMore tell the shared callback whether a reply
 * replaces the list or appends to it. Opening the soft keyboard or tapping edit on a row shows
 * CommentEditPop, whose result comes back to onResult; isComment then picks between posting a new
 * comment and updating the row saved in changePosition.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bratanor.util.DateUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.SoftKeyboardStateHelper;
import com.bratanor.util.T;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.ClassEvaluationDetialActivity;
import com.bratanor.xst.adapter.NodeCommentAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 过程评论的展示
 * 传入参数为 lessionId
 */
public class ClassCommentNodeNewFragment extends YGFrameBaseFragment implements View.OnClickListener, NodeCommentAdapter.OnItemClickListener, CommentEditPop.liveCommentResult {
	/**
	 * Bundle key for the lesson id. newInstance writes it and onCreate reads it, so the fragment
	 * must be created through newInstance.
	 */
	private static final String ARG_PARAM1 = "param1";
	private int lessionId;
	@InjectView(R.id.rv_list)
	PullToRefreshRecyclerView pullToRefreshNotice;
	RecyclerView listView;
	/**
	 * 是否刷新
	 */
	private boolean isRefresh = true;
	/**
	 * 加载更多
	 */
	private boolean isLoadMore = false;
	/**
	 * 页数
	 */
	private int PAGENO = 1;
	NodeCommentAdapter mClassCommentListAdapter;
	/**
	 * The adapter is built on this same list instance, so every change here must be followed by a
	 * notify call on the adapter.
	 */
	ArrayList<NodeAssessVo.NodeassessBean> toplineBeans = new ArrayList<>();
	@InjectView(R.id.et_content_input)
	EditText etContentInput;
	@InjectView(R.id.tv_commint)
	TextView tvCommint;
	@InjectView(R.id.ll_input_rootview)
	LinearLayout llInputRootview;
	private ClassEvaluationDetialActivity mActivity;
	String assessTime;
	String isLive;    //是否直播，"false" 时按播放进度计算评价时间
	String lessonStartTime;
	NodeCommentClickListener mNodeCommentClickListener;
	int changePosition;
	@InjectView(R.id.ll_rootView)
	LinearLayout llRootView;
	boolean isComment;   //通过键盘弹出进来的是true,通过编辑进来的是false

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_classcommentdetial_node_new;
	}


	public static ClassCommentNodeNewFragment newInstance(int lessionId) {
		ClassCommentNodeNewFragment fragment = new ClassCommentNodeNewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, lessionId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lessionId = getArguments().getInt(ARG_PARAM1);
	}


	@Override
	public boolean isShowToolBar() {
		return false;
	}

	@Override
	public void initViews() {
		initUI();
	}

	private void initUI() {
		showProgress();
		initListView();
		initEvent();
	}

	private void initEvent() {
		SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(llRootView);
		softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				// The popup opens only when none is showing and this fragment is the visible page,
				// so a keyboard raised by the popup itself or by another page does not open it
				// again.
				if (!CommentEditPop.getInstance().isShowing()) {
					if (ClassCommentNodeNewFragment.this.getUserVisibleHint()) {
						isComment = true;
						CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, llRootView,ClassCommentNodeNewFragment.this, null, null);
					}
				}
			}

			@Override
			public void onSoftKeyboardClosed() {
				CommentEditPop.getInstance().dismiss();

			}
		});
	}

	private void initListView() {
		llInputRootview.setVisibility(View.GONE);
		pullToRefreshNotice.setScrollLoadEnabled(true);
		listView = pullToRefreshNotice.getRefreshableView();
		listView.setLayoutManager(new LinearLayoutManager(mContext));
		mClassCommentListAdapter = new NodeCommentAdapter(toplineBeans, this);
		listView.setAdapter(mClassCommentListAdapter);
		pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				// A refresh resets paging to page 1 and turns load-more back on, since an earlier
				// empty page may have switched it off.
				pullToRefreshNotice.setHasMoreData(true);
				PAGENO = 1;
				getHeadlinesData(PAGENO);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isLoadMore = true;
				// The page number is raised before the request; onFail lowers it again so the
				// failed page is asked for next time.
				PAGENO++;
				getHeadlinesData(PAGENO);
			}
		});
		// Starts the first load. isRefresh starts true and PAGENO starts at 1, so its reply takes
		// the branch that replaces the list.
		pullToRefreshNotice.doPullRefreshing(true, 100);
	}

	private void getHeadlinesData(int PAGENO) {
		Subscription subscription = GetAssessDetialHelper.getNodecommentList(lessionId,PAGENO,new BaseHttpHelper.DataCallback<NodeAssessVo>() {
			@Override
			public void onSuccessMain(NodeAssessVo data) {
				// A refresh replaces the whole list and scrolls to the top, and a null or empty
				// page shows the empty-state message instead. Any other reply is a load-more page:
				// it is appended, and an empty page means there is nothing further, so load-more
				// is switched off.
				if (isRefresh) {
					if (data != null) {
						if (!ListUtils.isEmpty(data.getNodeassess())) {
							toplineBeans.clear();
							toplineBeans.addAll(data.getNodeassess());
							mClassCommentListAdapter.notifyDataSet();
							listView.scrollToPosition(0);
							showContent();
						} else {
							showError("没有留下过程评价");
						}
					} else {
						showError("没有留下过程评价");
					}
					pullToRefreshNotice.onPullDownRefreshComplete();
					isRefresh = false;
				} else {
					if (data != null && !ListUtils.isEmpty(data.getNodeassess())) {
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
				// The pull-down spinner is stopped on every failure. For a failed load-more the
				// page counter steps back, for example from 3 to 2, so the next pull-up asks for
				// page 3 again.
				T.show(e.getMessage());
				pullToRefreshNotice.onPullDownRefreshComplete();
				if (isLoadMore) {
					isLoadMore = false;
					ClassCommentNodeNewFragment.this.PAGENO--;
					pullToRefreshNotice.onPullUpRefreshComplete();
				} else if (isRefresh) {
					isRefresh = false;
				}
			}
		});
		addToSubscriptionList(subscription);
	}

	@OnClick({R.id.tv_commint})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_commint:
				commintNodeData(etContentInput.getText().toString().trim());
				break;
		}
	}

	private void commintNodeData(final String content) {
		// Admins are refused first, then empty text; a request goes out only after both checks
		// pass.
		if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {//管理员
			T.show("管理员不可进行评价");
		} else if (TextUtils.isEmpty(content)) {
			T.show("请输入您的评价");
		} else {
			// For a recorded lesson the assess time is the lesson start plus the player's current
			// position, combined by DateUtil.getAddData; otherwise assessTime is sent as it
			// stands.
			if (isLive.equals("false")&&mActivity != null) { //不是直播的时候获取进度条处在的位置时间
				int currentPosition = mActivity.getPlayerCurrentPosition();
				assessTime = DateUtil.getAddData(currentPosition, DateUtil.conversionTime(lessonStartTime, "yyyy-MM-dd HH:mm"));
			}
			Subscription subscription = GetAssessDetialHelper.commintNodeData(lessionId, content, isLive, assessTime, new BaseHttpHelper.DataCallback<AssessRespVo>() {
				@Override
				public void onSuccessMain(AssessRespVo data) {
					if (null != data) {
						// Only a status of exactly "success" adds the new comment locally; any
						// other reply leaves the list unchanged.
						if (data.getStatus().equals("success")) { //当评论成功的时候
							setCommintNodeData(data,content);
						}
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
	 * 设置评价的数据
	 * @param data
	 */
	private void setCommintNodeData(AssessRespVo data,String content) {
		showContent();
		etContentInput.setText("");
		KeyboardHelper.hideImm(etContentInput);
		// The new row is built locally from the server's time, the current user's real name and
		// the typed text, and is appended at the end instead of reloading the list.
		toplineBeans.add(toplineBeans.size(), new NodeAssessVo.NodeassessBean(data.getTime(), CurrUserData.getInstance().getRealName(),content));//评论完毕时更新数据源
		mClassCommentListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemChange(final int position,View view) {
		changePosition = position;
		isComment = false;
		// With isComment false, onResult treats the popup result as an edit of the row at
		// changePosition. The popup opens with that row's current text.
		CommentEditPop.getInstance().liveCommentEdit(getActivity(), view, llRootView,this, null, toplineBeans.get(position).getComtent());
	}

	@Override
	public void onItemClick(int position) {
		// Does nothing when there is no host listener or the list is empty.
		if (mNodeCommentClickListener != null && !ListUtils.isEmpty(toplineBeans)) {
			// The row's assess time is handed to the host in seconds.
			mNodeCommentClickListener.onNodeCommentItemClick(DateUtil.getSeconds(toplineBeans.get(position).getAssessTime()));
		}
	}
	@Override
	public void onResult(boolean confirmed, String comment) {
		// When isComment is true the text is posted as a new comment through commintNodeData. When
		// it is false, the row at changePosition is updated, using the id that row holds at this
		// moment.
		if (isComment){
			commintNodeData(comment);
		}else {
			changeCommintData(toplineBeans.get(changePosition).getId(), comment);
		}
	}


	private void changeCommintData(final int id, final String comment) {
		if (TextUtils.isEmpty(comment)) {
			T.show("请输入您的评价");
		} else {
			// The row goes to the server by id, not by position, so the request still names the
			// right comment if the list is reloaded while it is pending.
			Subscription subscription = GetAssessDetialHelper.updateNodeassess(lessionId, id, comment, new BaseHttpHelper.OperateCallback() {
				@Override
				public void onSuccessMain(String msg) {
					T.show(msg);
					// Updates the row that still holds this id when the reply arrives.
					int index = indexOfId(id);
					if (index >= 0) {
						mClassCommentListAdapter.changeComment(index, comment);
					}
				}

				@Override
				public void onFail(CommonException e) {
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

	/**
	 * 删除评论的的过程
	 */
	private void ShowDelCommentDialog(final int position) {
		// The id is captured when the dialog opens and looked up again on confirm. If the list
		// changed while the dialog was up, the right row is deleted, or nothing is.
		final int id = toplineBeans.get(position).getId();
		new YGDialog(mContext).setConfirm("是否删除该评论", "取消", null, "确定",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = indexOfId(id);
						if (index >= 0) {
							delComment(index);
						}
					}
				}).show();
	}

	private void delComment(final int position) {
		// The id is read again at the given index. On success the row is removed by that id, the
		// adapter is notified, and an emptied list shows the empty-state message.
		if (!ListUtils.isEmpty(toplineBeans)) {
			final int id = toplineBeans.get(position).getId();
			Subscription subscription = GetAssessDetialHelper.deleteProcessData(lessionId, id, new BaseHttpHelper.OperateCallback() {
				@Override
				public void onSuccessMain(String msg) {
					int index = indexOfId(id);
					if (index >= 0) {
						toplineBeans.remove(index);
					}
					mClassCommentListAdapter.notifyDataSetChanged();
					if (ListUtils.isEmpty(toplineBeans)) {
						showError("没有留下过程评价");
					}
				}

				@Override
				public void onFail(CommonException e) {
					T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "删除失败", e.getType().getCode()));
				}
			});
			addToSubscriptionList(subscription);
		}
	}

	/**
	 * Linear search of toplineBeans by comment id. Returns -1 when no row has that id, for example
	 * after a refresh dropped the row.
	 */
	private int indexOfId(int id) {
		for (int i = 0; i < toplineBeans.size(); i++) {
			if (toplineBeans.get(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onAttach(Activity activity) {
		// Both casts are optional. Without ClassEvaluationDetialActivity no player position feeds
		// the assess time, and without the listener row clicks do nothing.
		if (activity instanceof ClassEvaluationDetialActivity) {
			mActivity = (ClassEvaluationDetialActivity) activity;
		}
		if (activity instanceof NodeCommentClickListener) {
			mNodeCommentClickListener = (NodeCommentClickListener) activity;
		}
		super.onAttach(activity);
	}

	/**
	 * Implemented by the host activity; receives the clicked comment's time in seconds.
	 */
	public interface NodeCommentClickListener {
		void onNodeCommentItemClick(int assessTime);
	}
}
