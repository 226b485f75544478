/*
 * Fragment that lists a class's video attendance items page by page. Pull-down restarts at page
 * one, and pull-up loads the next page. newInstance stores the ClsLiveTchParVo in the arguments,
 * initViews reads it and builds the list, adapter and skeleton placeholder, and lazyLoad sends the
 * first request. loadData requests mPage through VideoAttendanceHelper, and one shared callback
 * either replaces the list (page 1) or appends to it. Whichever result comes first, success or
 * failure, hides the skeleton. Tapping a row opens the player activity for that item.
 */
package com.bratanor.xst.ui.videoattendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.VideoAttendanceHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.VideoAttendanceVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.videoattendance.activity.VideoAttendancePlayerActivity;
import com.bratanor.xst.ui.videoattendance.adapter.VideoAttendanceAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class VideoAttendanceFragment extends BaseFragment {
	/**
	 * Key that newInstance writes the class parcelable under and initViews reads it back from.
	 */
	private static final String ARG_CLS_LIVE_TCH_PAR = "name_key";

	/**
	 * One-based page number. Pull-down resets it to 1, pull-up increments it, and a failed later
	 * page moves it back.
	 */
	private int mPage = 1;

	private ClsLiveTchParVo mClsVo;

	/**
	 * The adapter is given this same list instance, so clear/addAll followed by
	 * notifyDataSetChanged updates the rows.
	 */
	private List<VideoAttendanceVo> mDataList = new ArrayList<>();

	/**
	 * Created on the first loadData call and reused by every later request.
	 */
	private BaseHttpHelper.DataCallback<List<VideoAttendanceVo>> mCbk;

	/**
	 * The request in flight. Both callbacks null it on completion, so loadData only unsubscribes a
	 * request that is still running.
	 */
	private Subscription mSubs;

	private VideoAttendanceAdapter mAdapter;

	/**
	 * Non-null until the first response hides it.
	 */
	private SkeletonScreen mSkeletonScreen;

	@InjectView(R.id.refresh_rv)
	PullToRefreshRecyclerView mRefreshRv;

	public static VideoAttendanceFragment newInstance(ClsLiveTchParVo clsVo) {
		VideoAttendanceFragment fragment = new VideoAttendanceFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_CLS_LIVE_TCH_PAR, clsVo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.layout_refresh_recycler_view;
	}

	@Override
	protected boolean isSwipeBack() {
		return false;
	}

	@Override
	protected void initViews() {
		// Without arguments mClsVo stays null, and loadData then sends no request.
		if (getArguments() != null) {
			mClsVo = (ClsLiveTchParVo) getArguments().getParcelable(ARG_CLS_LIVE_TCH_PAR);
		}
		initList();
	}

	@Override
	protected void lazyLoad() {
		loadData();
	}

	private void initList() {
		mRefreshRv.setScrollLoadEnabled(true);//Rv上拉加载更多
		mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
				mPage = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
				// Example: with page 1 shown, pull-up sets mPage to 2; if that request fails,
				// onFail sets it back to 1.
				mPage++;
				loadData();
			}
		});
		RecyclerView rv = mRefreshRv.getRefreshableView();
		rv.setLayoutManager(new LinearLayoutManager(getContext()));
		rv.addItemDecoration(new UniversalItemDecoration() {
			@Override
			public Decoration getItemOffsets(int position) {
				ColorDecoration decoration = new ColorDecoration();
				decoration.top = getResources().getDimensionPixelSize(R.dimen.line_common_height);
				decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
				return decoration;
			}
		});
		mAdapter = new VideoAttendanceAdapter(getContext(), mDataList, new VideoAttendanceAdapter.Callback() {
			@Override
			public void onClick(VideoAttendanceVo vo) {
				VideoAttendancePlayerActivity.startAty(VideoAttendanceFragment.this, vo, -1);
			}
		});
		rv.setAdapter(mAdapter);

		//骨架屏
		mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(rv, mAdapter, R.layout.item_skeleton_videoattendance);
	}

	private void loadData() {
		// Without a class there is nothing to request.
		if (mClsVo == null) {
			return;
		}

		// A zero or negative mEndDays shows the empty view with an account-expired message and
		// sends no request.
		if (mClsVo.mEndDays <= 0) {
			showEmpty("账号已到期");
			return;
		}

		if (mCbk == null) {
			mCbk = new BaseHttpHelper.DataCallback<List<VideoAttendanceVo>>() {
				@Override
				public void onSuccessMain(List<VideoAttendanceVo> list) {
					mSubs = null;
					showContent();
					//骨架屏隐藏
					if (mSkeletonScreen != null) {
						SkeletonUtils.getInstance().hide(mSkeletonScreen);
						mSkeletonScreen = null;
					}
					// Page 1 replaces the whole list, and an empty result clears the rows and
					// shows the empty view.
					if (mPage == 1) {
						//下拉刷新完成
						mRefreshRv.onPullDownRefreshComplete();
						mDataList.clear();
						if (ListUtils.isEmpty(list)) {
							mAdapter.notifyDataSetChanged();
							showEmpty(null);
						} else {
							mDataList.addAll(list);
							mAdapter.notifyDataSetChanged();
							// Re-enables load-more after a refresh, since an earlier empty page
							// may have turned it off.
							mRefreshRv.setHasMoreData(true);
						}
					} else {
						//上拉加载完成
						mRefreshRv.onPullUpRefreshComplete();
						// An empty later page ends paging: load-more is turned off and the rows
						// stay as they are.
						if (ListUtils.isEmpty(list)) {
							//隐藏 “上拉加载”查看是否有新记录
							mRefreshRv.setHasMoreData(false);
						} else {
							mDataList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFail(CommonException e) {
					//骨架屏隐藏
					if (mSkeletonScreen != null) {
						SkeletonUtils.getInstance().hide(mSkeletonScreen);
						mSkeletonScreen = null;
					}
                    mSubs = null;
                    showBarToast(e.getMessage(),false);
					if (mPage == 1) {
						mRefreshRv.onPullDownRefreshComplete();
					} else {
						// Rolling the page back makes the next pull-up retry the same page instead
						// of skipping it.
						mPage--;
						mRefreshRv.onPullUpRefreshComplete();
					}
				}
			};
		}

		// Cancels a still-running earlier request so its response cannot land after this one, e.g.
		// a pull-down during a pull-up load.
		if (mSubs != null) {
			mSubs.unsubscribe();
		}
		mSubs = VideoAttendanceHelper.getList(mClsVo.mClsId, mPage, mCbk);
		// The request is also added to BaseFragment's subscription list.
		addToSubscriptionList(mSubs);
	}
}
