/*
 * Shows a paged, pull-to-refresh list of video attendance records for one class and opens a
 * fullscreen player when a row is tapped. newInstance puts the class object into the arguments,
 * onCreate reads it back, and initViews wires the list and loads page 1 only when that object
 * exists and has days left. loadData cancels any pending request and fetches mPageIndex. Page 1
 * replaces the contents of mDataList and later pages append to it. mDataList is the same instance
 * the adapter holds, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.bratanor.xst.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.VideoAttendanceAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.VideoAttendanceHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.VideoAttendanceVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.view.YGFullscreenPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class VideoAttendanceFragment extends YGFrameBaseFragment
{
	/**
	 * Argument key shared by newInstance and onCreate, so both must use this constant.
	 */
	private static final String ARG_CLS_LIVE_TCH_PAR = "acltp";

	private ClsLiveTchParVo mClsVo;


	@InjectView(R.id.refresh_lv)
	PullToRefreshListView mRefreshListView;

	private List<VideoAttendanceVo> mDataList;
	private VideoAttendanceAdapter mAdapter;
	/**
	 * One-based page counter: pull-down resets it to 1 and pull-up increments it before loading.
	 */
	private int mPageIndex = 1;
	/**
	 * The pending request, kept so the next loadData can cancel it; both callbacks set it back to
	 * null when the request ends.
	 */
	private Subscription mSubscription;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once and never reassigned, because the adapter is built on this instance; later
		// code clears and refills it instead.
		mDataList = new ArrayList<>();
		if (getArguments() != null) {
			mClsVo = getArguments().getParcelable(ARG_CLS_LIVE_TCH_PAR);
		}
	}

	@Override
	public boolean isShowToolBar() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.layout_refresh_list_view;
	}

	@Override
	protected void initViews() {
		// Without an argument nothing is wired and no request is sent.
		if (mClsVo != null) {
			// A value of zero or below, for example 0 days left, shows the expiry message instead
			// of loading the list.
			if (mClsVo.mEndDays <= 0) {
				showError("账号已到期");
			} else {
				mRefreshListView.setScrollLoadEnabled(true);
				mRefreshListView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								mPageIndex = 1;
								loadData();
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								mPageIndex++;
								loadData();
							}
						});
				ListView listView = mRefreshListView.getRefreshableView();
				UIHelper.makeListViewPure(listView);
				mAdapter = new VideoAttendanceAdapter(getApplicationContext(), mDataList, new VideoAttendanceAdapter.Callback() {
					@Override
					public void onClick(VideoAttendanceVo vo) {
						Intent it = new Intent(getApplicationContext(), YGFullscreenPlayerActivity.class);
						// The player reads the video URL from the "evu" extra.
						it.putExtra("evu", vo.getUrl());
						startActivity(it);
					}
				});
				listView.setAdapter(mAdapter);
				showProgress();
				loadData();
			}
		}
	}

	private void loadData() {
		// Cancelling first stops a slower earlier page from arriving after a newer one, for
		// example a pull-up for page 3 that is still pending when the user pulls down.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		mSubscription = VideoAttendanceHelper.getList(mClsVo.mClsId, mPageIndex, new BaseHttpHelper.DataListCallback<VideoAttendanceVo>() {
			@Override
			public void onSuccessMain(List<VideoAttendanceVo> list) {
				mSubscription = null;
				showContent();
				// Page 1 comes from a pull-down or the first load, so it replaces the list rather
				// than appending to it.
				if (mPageIndex == 1) {
					mRefreshListView.onPullDownRefreshComplete();
					mDataList.clear();
					if (ListUtils.isEmpty(list)) {
						mAdapter.notifyDataSetChanged();
						// An empty first page still clears the old rows before the no-data message
						// is shown.
						showError(getString(R.string.no_data));
					} else {
						mDataList.addAll(list);
						mAdapter.notifyDataSetChanged();
						// Turns load-more back on after a refresh, since a previous empty page may
						// have switched it off.
						mRefreshListView.setHasMoreData(true);
					}
				} else {
					mRefreshListView.onPullUpRefreshComplete();
					if (ListUtils.isEmpty(list)) {
						// An empty later page marks the end of the data and leaves the rows as
						// they are.
						mRefreshListView.setHasMoreData(false);
					} else {
						mDataList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFail(YGException e) {
				mSubscription = null;
				// Rolls the counter back so the next pull-up asks for the same page again: if page
				// 3 fails, the counter returns to 2 and the next pull-up requests 3.
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				showError(e.getMessage());
				// Both completions are signalled because the failed request may have come from
				// either direction.
				mRefreshListView.onPullDownRefreshComplete();
				mRefreshListView.onPullUpRefreshComplete();
			}
		});
		// Also handed to the base fragment's subscription list, in addition to the mSubscription
		// field.
		addToSubscriptionList(mSubscription);
	}

	public static VideoAttendanceFragment newInstance(ClsLiveTchParVo vo) {
		VideoAttendanceFragment fragment = new VideoAttendanceFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_CLS_LIVE_TCH_PAR, vo);
		fragment.setArguments(args);
		return fragment;
	}
}
