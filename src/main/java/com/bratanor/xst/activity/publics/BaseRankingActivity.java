/*
 * Base screen for a paged ranking list with date-range, grade/subject filter, sort and
 * teacher-search controls. On startup it sets up the header and wires the pull-to-refresh list to
 * an adapter over mData. It then starts loader 28 to fetch the filter options; once they arrive it
 * builds the filter adapter and requests the first page. Every control change resets mPageIndex to
 * 1 and calls the subclass's loadRankingData, which reads the shared ids, date strings and
 * mSortSelected and hands results back through setRankingData.
 */
package com.bratanor.xst.activity.publics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.T;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.pickerwheel.picker.DateRangePickerDialog;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.BaseFilterAdapter;
import com.bratanor.xst.adapter.BaseRankingAdapter;
import com.bratanor.xst.adapter.RankingFilterAdapter;
import com.bratanor.xst.data.RequestCode;
import com.bratanor.xst.dialog.RankingFilterDialog;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.RankingFilterRespVo;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class BaseRankingActivity extends YGFrameBaseActivity
		implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener {

	@InjectView(R.id.tv_msg) protected TextView mTvMsg;
	@InjectView(R.id.tv_search_name) TextView mTvSearchName;
	@InjectView(R.id.iv_search_close) ImageView mIvSearchClose;
	@InjectView(R.id.rl_search_root) RelativeLayout mRlSearchRoot;
	@InjectView(R.id.refresh_lv) protected PullToRefreshListView mRefreshLv;
	@InjectView(R.id.tv_ranking_date) TextView mTvRankingDate;
	@InjectView(R.id.tv_ranking_filter) TextView mTvRankingFilter;
	@InjectView(R.id.tv_ranking_sort) TextView mTvRankingSort;

	/**
	 * Created only after the filter response arrives, so it stays null until then and
	 * showSelectFilter does nothing.
	 */
	protected RankingFilterAdapter mFilterAdapter;
	protected RankingFilterRespVo mFilterResp;
	/**
	 * One-based page number: 1 means the next setRankingData replaces the list, and higher values
	 * append to it.
	 */
	protected int mPageIndex;
	/**
	 * Backing list shared with mRankingAdapter; it is cleared and filled in place rather than
	 * reassigned, so the adapter keeps seeing the same list.
	 */
	protected ArrayList<RankingVo> mData = new ArrayList<>();
	protected RankingFilterDialog mFilterDlg;
	protected BottomMenuDialog mSortDlg;
	protected DateRangePickerDialog mDateDlg;
	protected BaseRankingAdapter mRankingAdapter;
	/**
	 * mGradeId and mSubId hold comma-joined selected ids from joinIds; mTchId stays null until a
	 * teacher is picked from search.
	 */
	protected String mGradeId, mSubId, mTchId = null;
	/**
	 * Query dates use yyyy-MM-dd and are kept apart from the yyyy.MM.dd text shown in the header.
	 */
	protected String mStartDate, mEndDate;
	@SuppressLint("SimpleDateFormat") protected SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressLint("SimpleDateFormat") protected SimpleDateFormat mDisplayDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	protected String[] mSorts;
	/**
	 * Index into mSorts of the chosen sort rule, starting at the first entry.
	 */
	protected int mSortSelected = 0;

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_base_ranking;
	}

	@Override
	protected void initViews() {
		// initHeadView sets the default dates and mSorts that loads and the sort button rely on,
		// and initListView creates the mRankingAdapter that setRankingData notifies. Both
		// therefore run before the filter load starts.
		initHeadView();
		initListView();
		loadFilterDate();
	}

	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		switch (id) {
			case 28:
			return new GetMicroLessonIndexLoader(this, id, args);
			default:
			break;
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
		// The loader is destroyed first so this result is handled once and the id is free for a
		// later initLoader to create a new loader.
		getSupportLoaderManager().destroyLoader(loader.getId());
		switch (loader.getId()) {
			case 28:
			// Parsing happens only when responseFilter returns false; a null parse shows the
			// no-data error and leaves the filter adapter unset.
			if (!responseFilter(data)) {
				RankingFilterRespVo filterResp = new GsonUtil<RankingFilterRespVo>() {
				}.deal(data);
				if (filterResp != null) {
					// The first page is requested only after setRankingFilter has joined the ids,
					// so the initial query carries the selections that came back in the response.
					mPageIndex = 1;
					setRankingFilter(filterResp);
					loadRankingData();
				} else {
					showError(getString(R.string.no_data));
				}
			}
			break;
			default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {
	}

	private void setRankingFilter(RankingFilterRespVo filterResp) {
		// Missing lists become empty, so joinIds and the onDone loops can iterate without null
		// checks.
		if (filterResp.mGradeList == null) {
			filterResp.mGradeList = new ArrayList<>();
		}
		if (filterResp.mSubjectList == null) {
			filterResp.mSubjectList = new ArrayList<>();
		}
		mFilterResp = filterResp;
		joinIds();
		mFilterAdapter = new RankingFilterAdapter(mFilterResp, new BaseFilterAdapter.Callback() {
			@Override
			public void onChange(int groupIndex, int childIndex, boolean isSelected,
							boolean isAll) {
			}

			@Override
			public void onDone(Map<Integer, List<Integer>> selectedMap) {
				// selectedMap maps group index to selected child indices: group 0 is grades, group
				// 1 is subjects, and a null list clears every item in that group. For example,
				// {0:[0,2]} marks grades 0 and 2 selected and all other grades unselected, leaving
				// subjects untouched because group 1 is absent.
				mFilterDlg.dismiss();
				mTvRankingFilter.setSelected(true);
				for (Map.Entry<Integer, List<Integer>> item : selectedMap.entrySet()) {
					Integer groupIndex = item.getKey();
					if (groupIndex == 0) {
						List<Integer> selectedIndex = item.getValue();
						for (int i = 0; i < mFilterResp.mGradeList.size(); i++) {
							mFilterResp.mGradeList.get(i).mSelect =
											selectedIndex != null && selectedIndex.contains(i) ? 1 : 0;
						}
					} else if (groupIndex == 1) {
						List<Integer> selectedIndex = item.getValue();
						for (int i = 0; i < mFilterResp.mSubjectList.size(); i++) {
							mFilterResp.mSubjectList.get(i).mSelect =
											selectedIndex != null && selectedIndex.contains(i) ? 1 : 0;
						}
					}
				}
				joinIds();
				mPageIndex = 1;
				loadRankingData();
			}
		});
	}

	/**
	 * Rebuilds mGradeId and mSubId from the mSelect flags, joining ids with commas and dropping
	 * the trailing comma. Grades with ids 3 and 5 selected give "3,5", and nothing selected gives
	 * an empty string.
	 */
	private void joinIds() {
		StringBuilder sb = new StringBuilder("");
		for (GradeVo grade : mFilterResp.mGradeList) {
			if (grade.mSelect == 1) {
				sb.append(grade.getId()).append(",");
			}
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		mGradeId = sb.toString();
		sb = new StringBuilder("");
		for (RankingFilterRespVo.SubjectVo sub : mFilterResp.mSubjectList) {
			if (sub.mSelect == 1) {
				sb.append(sub.mId).append(",");
			}
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		mSubId = sb.toString();
	}

	protected void setRankingData(List<RankingVo> list) {
		// Page 1 replaces the list and ends a pull-down, while later pages append and end a
		// pull-up. A null page, or one with fewer than 10 items, marks the end: 7 items disables
		// further loading, while exactly 10 keeps it on.
		if (mPageIndex == 1) {
			mData.clear();
			if (list != null) {
				mData.addAll(list);
			}
			mRankingAdapter.notifyDataSet();
			mRefreshLv.onPullDownRefreshComplete();
			mRefreshLv.setHasMoreData(!(list == null || list.size() < 10));
		} else {
			if (list != null) {
				mData.addAll(list);
			}
			mRankingAdapter.notifyDataSet();
			mRefreshLv.onPullUpRefreshComplete();
			mRefreshLv.setHasMoreData(!(list == null || list.size() < 10));
		}
	}

	private void initHeadView() {
		mIvSearchClose.setOnClickListener(this);
		mRlSearchRoot.setVisibility(View.GONE);

		// The default range runs from the same date one year ago up to today. Each end is
		// formatted twice, once for queries and once for the "start-end" display text.
		Calendar calendar = Calendar.getInstance();
		mEndDate = mDateFormat.format(calendar.getTime());
		String dateRange = mDisplayDateFormat.format(calendar.getTime());
		calendar.add(Calendar.YEAR, -1);
		mStartDate = mDateFormat.format(calendar.getTime());
		dateRange = mDisplayDateFormat.format(calendar.getTime()) + "-" + dateRange;
		mTvRankingDate.setText(dateRange);
		((ViewGroup) mTvRankingDate.getParent()).setOnClickListener(this);
		((ViewGroup) mTvRankingFilter.getParent()).setOnClickListener(this);

		mSorts = getSorts();
		// getSorts must return at least one entry, since the first one is shown by default.
		mTvRankingSort.setText(mSorts[0]);
		((ViewGroup) mTvRankingSort.getParent()).setOnClickListener(this);
	}

	protected void initListView() {
		mRefreshLv.setScrollLoadEnabled(true);
		ListView listView = mRefreshLv.getRefreshableView();
		UIHelper.makeListViewPure(listView);
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.line_common_height));

		mRankingAdapter = new BaseRankingAdapter(this, mData);
		listView.setAdapter(mRankingAdapter);
		mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down re-enables loading more, since a short earlier page may have turned
				// it off.
				mRefreshLv.setHasMoreData(true);
				mPageIndex = 1;
				loadRankingData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page index is advanced before loading, so setRankingData appends because the
				// index is above 1.
				mPageIndex++;
				loadRankingData();
			}
		});
	}

	private void loadFilterDate() {
		showProgress();
		getSupportLoaderManager().initLoader(28, null, this);
	}

	protected abstract void loadRankingData();

	@Override
	public void onClick(View v) {
		// The toolbar's right button opens teacher search, whose result comes back through
		// onActivityResult.
		if (v == getToolBar().getRightBtn()) {
			SearchTeacherActivity.startForResult(this);
		} else if (v == mIvSearchClose) {
			// Closing the search removes the teacher constraint and reloads from page 1.
			mTchId = null;
			mTvSearchName.setText(null);
			mRlSearchRoot.setVisibility(View.GONE);
			mPageIndex = 1;
			loadRankingData();
		} else if (v == mTvRankingDate.getParent()) {
			showSelectDate();
		} else if (v == mTvRankingFilter.getParent()) {
			showSelectFilter();
		} else if (v == mTvRankingSort.getParent()) {
			showSelectSort();
		}
	}

	private void showSelectDate() {
		// The dialog is built once and reused, so later opens keep the previous picker state.
		if (mDateDlg == null) {
			List<Integer> date = DateUtil.getDateForString();
			DateRangePickerDialog.Builder builer
							= new DateRangePickerDialog.Builder(this);
			builer.setTitle("选择时间段").setOnDateSelectedListener(
							new DateRangePickerDialog.OnDateSelectedListener() {

								@Override
								public void onDateSelected(long startDate, long endDate) {
									// A start later than the end only shows a message, keeping the
									// previous range and data.
									if (startDate > endDate) {
										T.show("起始日期不能晚于结束日期");
									} else {
										mTvRankingDate.setSelected(true);
										mStartDate = mDateFormat.format(new Date(startDate));
										mEndDate = mDateFormat.format(new Date(endDate));
										String dateRange =
														mDisplayDateFormat.format(new Date(startDate)) + "-" + mDisplayDateFormat
																		.format(new Date(endDate));
										mTvRankingDate.setText(dateRange);
										mPageIndex = 1;
										loadRankingData();
									}
								}

								@Override
								public void onDateSelected(String startTime, String endTime) {
								}

								@Override
								public void onDateSelected(int[] startDates, int[] endDates) {
								}

								@Override
								public void onCancel() {
								}
							});
			// Offsets the first value of DateUtil's list by 2000, the same base as the minimum
			// year set below.
			builer.setSelectYear(date.get(0) - 2000);
			builer.setMinYear(2000);
			builer.setMaxYear(2050);
			mDateDlg = builer.create();
		}
		mDateDlg.show();
	}

	private void showSelectFilter() {
		// Nothing opens until the filter response has built the adapter.
		if (mFilterAdapter == null) {
			return;
		}
		if (mFilterDlg == null) {
			mFilterDlg = new RankingFilterDialog(this, mFilterAdapter);
			mFilterDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog calls the adapter's cancel; only onDone copies
					// selections into mFilterResp and reloads.
					mFilterAdapter.cancel();
				}
			});
		}
		mFilterDlg.show();
	}

	private void showSelectSort() {
		if (mSortDlg == null) {
			mSortDlg = new BottomMenuDialog(this, mSorts, "切换排序规则", null,
							new BottomMenuDialog.Listener() {
								@Override
								public void onItemClick(int index) {
									// The chosen index is stored for loadRankingData to read, and
									// its label replaces the button text.
									mSortSelected = index;
									mTvRankingSort.setText(mSorts[index]);
									mTvRankingSort.setSelected(true);
									mPageIndex = 1;
									loadRankingData();
								}

								@Override
								public void onCancel() {

								}
							});
		}
		mSortDlg.show();
	}

	protected abstract String[] getSorts();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful teacher search is handled here. The parcelable under key "et" supplies
		// the teacher's id and name, the search row is shown, and the list reloads from page 1.
		// Any other result goes to the superclass.
		if (requestCode == RequestCode.SEARCH_TCH && resultCode == Activity.RESULT_OK) {
			SearchTeacherVo vo = data.getParcelableExtra("et");
			mTchId = vo.getTchId();
			mTvSearchName.setText(vo.getTchName());
			mRlSearchRoot.setVisibility(View.VISIBLE);
			mPageIndex = 1;
			loadRankingData();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
