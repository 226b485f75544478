/*
 * Shows sign-in for one parent meeting, chosen by the id passed to newInstance. For a non-parent
 * user, sign-in rows are fetched in pages. Signed and unsigned rows are merged into one adapter
 * list, and the group boundaries are marked with their totals. A parent user sees only a sign
 * button. mParentsSignIn holds the latest response and is shared by the button click, sign() and
 * changeSignStatus(). OffsetChangedEvent messages from the event bus switch pull-down refresh on
 * and off.
 */
package com.bratanor.xst.ui.parentmeeting.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.ParentsSignInVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.parentmeeting.adapter.ParentMeetingSignInAdapter;

import java.util.ArrayList;

public class ParentMeetingSignInFragment extends BaseFragment implements View.OnClickListener {
	private static final String ARG_IS_ADVISER = "name_key";
	private static final String ARG_PM_ID = "name_key_2";
	private boolean mAdviser;
	/**
	 * Page index starting at 1. A pull-up raises it before fetching, and a failed pull-up lowers
	 * it again, so it names the last page that loaded.
	 */
	private int mPage;
	private RecyclerView mRv;
	private int mId;
	/**
	 * The adapter is built over this same list, so edits show after notifyDataListChanged.
	 */
	private ArrayList<ParentsSignInVo.SignInListBean> mDataList = new ArrayList<>();
	private ParentMeetingSignInAdapter mAdapter;
	private ParentsSignInVo mParentsSignIn;

	@Override
	protected boolean isSwipeBack() {
		return false;
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	PullToRefreshRecyclerView mRefreshRv;

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_sign:
				if (mParentsSignIn.getSignStatus()) {
					showBarToast("您已经签到", true);
				} else {
					sign();
				}
				break;
		}
	}

	private void sign() {
		addToSubscriptionList(
				ParentMeetingHelper.parentSignIn(
						mId,
						new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
							@Override
							public void onSuccessMain(CreateParentMeetingRespVo data) {
								if (data.getStatus()) {
									showBarToast("签到成功..", true);
									//跟新UI
									mParentsSignIn.setSignStatus(1);
									changeSignStatus();
								} else {
									showBarToast("签到失败..", false);
								}
							}

							@Override
							public void onFail(CommonException e) {
								showBarToast(e.getMessage(), false);
							}
						}
				)
		);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		mAdviser = arguments.getBoolean(ARG_IS_ADVISER, true);
		// Without an id argument, -1 is sent as the meeting id.
		mId = arguments.getInt(ARG_PM_ID, -1);
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in initViews, so each view lifetime registers for events
		// once.
		EventTools.unregister(this);
		super.onDestroyView();
	}

	/**
	 * @param pmId      家长会id
	 */
	public static ParentMeetingSignInFragment newInstance(boolean isAdviser, int pmId) {
		ParentMeetingSignInFragment fragment = new ParentMeetingSignInFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_ADVISER, isAdviser);
		args.putInt(ARG_PM_ID, pmId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_parent_meeting_sign_in;
	}

	@Override
	public void initViews() {
		initListView();
		EventTools.register(this);
	}

	@Override
	protected void lazyLoad() {
		showLoading();
		// Every lazy load restarts at page 1, which makes getListData clear the list and treat the
		// response as a refresh.
		mPage = 1;
		getListData();
	}

	private void initListView() {
		mRv = mRefreshRv.getRefreshableView();

		mRefreshRv.setNestedScrollingEnabled(false);
		// Refresh starts off; onEventMainThread turns it on for OPNE and off again for CLOSE.
		mRefreshRv.setEnableRefresh(false);
		mRefreshRv.setEnableOverScroll(false);

		mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
				mPage = 1;
				getListData();
			}

			@Override
			public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
				mPage++;
				getListData();
			}
		});

		initAdapter();
	}

	/**
	 * 根据家长身份和班主任身份来控制UI的显示
	 */
	private void showOrHideSign() {
		// Only ROLE_PARENT shows the sign panel; a teacher or any other role id sees the list.
		boolean par = false;
		switch (CurrUserData.getInstance().getRoleId()) {
			case CurrUserData.ROLE_TEACHER:
				break;
			case CurrUserData.ROLE_PARENT:
				par = true;
				break;
		}
		if (par) {
			//展示签到
			mRefreshRv.setVisibility(View.GONE);
			svSign.setVisibility(View.VISIBLE);
			changeSignStatus();
		} else {
			//展示班主任签到列表
			mRefreshRv.setVisibility(View.VISIBLE);
			svSign.setVisibility(View.GONE);
		}

	}

	TextView tvSign;


	NestedScrollView svSign;

	/**
	 * 改变展示状态
	 */
	private void changeSignStatus() {
		if (mParentsSignIn == null) {
			showBarToast("请检查网络...", false);
			return;
		}
		//0 未签到 1 已签到
		if (mParentsSignIn.getSignStatus()) {
			tvSign.setSelected(true);
			tvSign.setText("");
		} else {
			tvSign.setSelected(false);
			tvSign.setText("点击签到");
		}
	}

	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		mAdapter = new ParentMeetingSignInAdapter(mContext, mDataList);
		mRv.setAdapter(mAdapter);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
		mRv.setLayoutManager(layoutManager);
	}

	/**
	 * 获取家长会签到列表数据
	 */
	private void getListData() {
		// Skips the request when the fragment is detached or its views are unbound, since every
		// callback touches mRefreshRv.
		if (!isAdded() || mRefreshRv == null)
			return;
		addToSubscriptionList(
				ParentMeetingHelper.getParentsmeetsignList(
						mId,
						mPage,
						new BaseHttpHelper.DataCallback<ParentsSignInVo>() {
							@Override
							public void onSuccessMain(ParentsSignInVo parentsSignInVo) {//家长是不管列表的
								// Parents skip list handling and only end the refresh. For others,
								// a response with both lists empty returns early, leaving
								// mParentsSignIn unchanged. Page 1 shows the empty state, and
								// later pages only stop the pull-up spinner.
								if (!CurrUserData.getInstance().isPar()) {
									if (ListUtils.isEmpty(parentsSignInVo.getNoSignArrayList())
											&& ListUtils.isEmpty(parentsSignInVo.getSignInArrayList())) {//暂无数据
										if (mPage == 1) {
											showEmpty(getString(R.string.content_empty_parentmeeting_sigin));
											mRefreshRv.onPullDownRefreshComplete();
										} else {
											mRefreshRv.onPullUpRefreshComplete();
										}
										return;
									}
									if (mPage == 1) {
										mDataList.clear();
										composeData(parentsSignInVo, true);
										mRefreshRv.onPullDownRefreshComplete();
									} else {
										composeData(parentsSignInVo, false);
										mRefreshRv.onPullUpRefreshComplete();
									}
								} else {
									mRefreshRv.onPullDownRefreshComplete();
								}
								// Stored for every response that reaches here, including a
								// parent's, so the button reflects the latest sign status.
								mParentsSignIn = parentsSignInVo;
								showOrHideSign();
								showContent();
							}

							@Override
							public void onFail(CommonException e) {
								// A failed first page shows the error view with this fragment as
								// retry target. A failed later page undoes the increment, so the
								// next pull-up asks for the same page.
								if (mPage == 1) {
									mRefreshRv.onPullDownRefreshComplete();
									showError(e, ParentMeetingSignInFragment.this);
								} else {
									mRefreshRv.onPullUpRefreshComplete();
									mPage--;
									showBarToast(e.getMessage(), false);
								}
							}
						}
				)
		);
	}

	private void composeData(ParentsSignInVo vo, boolean isRefresh) {
		// Rows already present; new signed rows start here, followed by new unsigned rows.
		// Example: 5 rows, then a page of 3 signed and 2 unsigned gives offset 5. Index 7 then
		// carries the signed count and index 8 the unsigned count.
		int offset = mDataList.size();
		mDataList.addAll(vo.getSignInArrayList());
		mDataList.addAll(vo.getNoSignArrayList());

		// More data is offered only while this page holds at least 30 rows. For example, 28
		// rows stop further pull-ups.
		mRefreshRv.setHasMoreData(vo.getSignInArrayList().size() + vo.getNoSignArrayList().size() >= Integer.parseInt("30"));
		if (!ListUtils.isEmpty(vo.getSignInArrayList())) {
			mDataList.get(vo.getSignInArrayList().size() + offset - 1).setShowSignNum(true);
			mDataList.get(vo.getSignInArrayList().size() + offset - 1).setSignOrUnSignNum(vo.getSignInCount());
		}
		if (!ListUtils.isEmpty(vo.getNoSignArrayList())) {
			if (!ListUtils.isEmpty(vo.getSignInArrayList())) {
				mDataList.get(vo.getSignInArrayList().size() + offset).setShowSignNum(true);
				mDataList.get(vo.getSignInArrayList().size() + offset).setSignOrUnSignNum(vo.getNoSignCount());
			} else if (isRefresh) {
				mDataList.get(0).setShowSignNum(true);
				mDataList.get(0).setSignOrUnSignNum(vo.getNoSignCount());
			}

		}
		mAdapter.notifyDataListChanged();
	}

	/**
	 * Delivered on the main thread once registered; event types other than OPNE and CLOSE leave
	 * refresh as it is.
	 */
	public void onEventMainThread(OffsetChangedEvent event) {
		switch (event.getType()) {
			case OPNE:
				mRefreshRv.setEnableRefresh(true);
				break;
			case CLOSE:
				mRefreshRv.setEnableRefresh(false);
				break;
		}
	}
}
