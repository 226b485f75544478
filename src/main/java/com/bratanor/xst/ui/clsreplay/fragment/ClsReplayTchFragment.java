/*
 * Shows class replays to a teacher on top of a calendar base. lazyLoad checks whether the user is
 * a class director (to show an all-day toolbar button), marks the month's days that have replays,
 * updates the header and loads the clicked day's replays. The day's response is flattened into
 * mReplayList, the list the adapter shares, and each request is registered with
 * addToSubscriptionList. Adapter callbacks open a player or a menu for editing or toggling
 * visibility. The hosting activity must implement OnFragmentInteractionListener.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.ldf.calendar.view.Calendar;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ClsReplayHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.xst.model.ClsReplayRespVo;
import com.bratanor.xst.model.ClsReplayTchDateVo;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.MicroLessonCuttingVo;
import com.bratanor.xst.model.response.ClsReplayTchDateRespVo;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayMNNvrPlayerActivity;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayMNPlayerActivity;
import com.bratanor.xst.ui.clsreplay.adapter.ClsReplayAdapter;
import com.bratanor.xst.ui.dialog.ClsReplayMenuDlg;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonCuttingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class ClsReplayTchFragment extends ClsReplayBaseFragment implements View.OnClickListener {

	/**
	 * Latest day-list response. fillReplayList reads it, so it must be assigned first.
	 */
	protected ClsReplayRespVo mRespVo;
	/**
	 * The same list instance is handed to the adapter. It is cleared and refilled in place and
	 * never replaced, so the adapter keeps seeing the current contents.
	 */
	protected List<ClsReplayVo> mReplayList = new ArrayList<>();

	private OnFragmentInteractionListener mListener;
	/**
	 * Pending day-list request, unsubscribed before each new one.
	 */
	private Subscription mReplaySubscription;

	public ClsReplayTchFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the activity lacks the interface, rather than later
			// on the toolbar click.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new RuntimeException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void initViews() {
		super.initViews();

	}

	@Override
	protected void lazyLoad() {
		showLoading();

		checkIsAdviser();
		loadRedDot();
		updateHeadView();

		loadReplayList();
	}

	@Override
	protected void initReplayAdapter() {
		mReplayAdapter = new ClsReplayAdapter(getContext(), mReplayList,
				new ClsReplayAdapter.Callback() {
					@Override
					public void onReplay(final ClsReplayVo vo) {
						// A replay with live-info entries opens the NVR player with the activity
						// as caller. Otherwise a URL opens the plain player, and with neither a
						// toast reports bad data. Both players get the user's school id and
						// request code 1.
						if (! ListUtils.isEmpty(vo.mLiveInfoList)) {
							ClsReplayMNNvrPlayerActivity.startForResult(getActivity(), vo, CurrUserData.getInstance().getSchId(), 1);
						} else if (!StringUtil.isEmpty(vo.getUrl())) {
							ClsReplayMNPlayerActivity.startForResult(ClsReplayTchFragment.this, vo, CurrUserData.getInstance().getSchId(), 1);
						} else {
							showBarToast("视频数据出错，无法播放", false);
						}
					}

					@Override
					public void onMore(final ClsReplayVo vo) {
						showMoreDialog(vo);
					}
				});
	}

	protected void loadRedDot() {
		// Passes no child id, unlike the parent screen's version.
		Subscription subscription = ClsReplayHelper.getReplayDateList(
				mClickDate.getYear() + String.format("%02d", mClickDate.getMonth()),
				null,
				new BaseHttpHelper.DataCallback<ClsReplayTchDateRespVo>() {
					@Override
					public void onSuccessMain(ClsReplayTchDateRespVo vo) {
						// An empty month leaves earlier marks in place. showContent runs in both
						// cases, so the loading view ends.
						if (!ListUtils.isEmpty(vo.mList)) {
							markCalendar(vo.mList);
						}
						showContent();
					}

					@Override
					public void onFail(CommonException e) {
						showError(e, ClsReplayTchFragment.this);
					}
				});
		addToSubscriptionList(subscription);
	}


	@Override
	protected void loadReplayList() {
		// Drops an earlier request, so its late reply cannot show another day.
		if (mReplaySubscription != null) mReplaySubscription.unsubscribe();
		mReplayList.clear();
		if (mReplayAdapter != null) {
			mReplayAdapter.notifyLoading();
		}
		mReplaySubscription = ClsReplayHelper.getReplayList(
				String.valueOf(mClickDate.getYear()) + String.format("%02d", mClickDate.getMonth()) + String.format("%02d", mClickDate.getDay()),
				null,
				new BaseHttpHelper.DataCallback<ClsReplayRespVo>() {
					@Override
					public void onSuccessMain(ClsReplayRespVo respVo) {
						mRespVo = respVo;
						fillReplayList();
						showContent();
					}

					@Override
					public void onFail(CommonException e) {
						// Failure only empties the list and shows no error view, unlike
						// loadRedDot.
						if (mReplayAdapter == null) {
							return;
						}
						mReplayList.clear();
						mReplayAdapter.notifyDataListChanged();
					}
				});
		addToSubscriptionList(mReplaySubscription);
	}

	@Override
	protected void markCalendar(List<ClsReplayTchDateVo> dateList) {
		if (ListUtils.isEmpty(dateList)) {
			return;
		}

		// Keys lose the leading zero after each dash, e.g. "-07-05" becomes "-7-5", and every
		// value is "0".
		HashMap<String, String> markedDates = new HashMap<>();
		for (int i = 0; i < dateList.size(); i++) {
			markedDates.put(dateList.get(i).mDate.replace("-0", "-"), "0");
			// setMarkData runs once, on the last item, after the map holds every date.
			if (i == dateList.size() - 1) {
				mCalendarAdapter.setMarkData(markedDates);
			}
		}
	}

	protected void fillReplayList() {
		// The response nests three list levels, and every inner list is appended in order into one
		// flat list. A null response list leaves the day empty but still refreshes the adapter.
		List<List<List<ClsReplayVo>>> scheduleList = mRespVo.getList();
		mReplayList.clear();
		if (scheduleList != null) {
			for (int i = 0; i < scheduleList.size(); i++) {
				for (int j = 0; j < scheduleList.get(i).size(); j++) {
					mReplayList.addAll(scheduleList.get(i).get(j));
				}
			}
		}
		mReplayAdapter.notifyDataListChanged();
	}

	private void showMoreDialog(final ClsReplayVo vo) {
		new ClsReplayMenuDlg(getActivity(), vo, new ClsReplayMenuDlg.Callback() {
			@Override
			public void toEdit() {
				// Editing needs an uploaded video URL.
				if (StringUtil.isEmpty(vo.getUrl())) {
					showBarToast("视频还未上传，请稍后编辑", false);
					return;
				}
				// Builds a cutting request from the replay's URL, id, class and times for the
				// micro-lesson cutting screen.
				MicroLessonCuttingVo vo2 = new MicroLessonCuttingVo(0, 1, 3);
				vo2.setSourceUrl(vo.getUrl());
				vo2.setClsRecId(vo.getId());
				vo2.setClsId(vo.getClsId());
				vo2.setClsName(vo.getClassName());
				vo2.setStartTime(vo.getStartTime());
				vo2.setEndTime(vo.getEndTime());
				MicroLessonCuttingActivity.startAty(ClsReplayTchFragment.this, vo2);
			}

			@Override
			public void toChangeHide() {
				changeHide(vo);
			}
		}).show();
	}

	private void changeHide(final ClsReplayVo vo) {
		Subscription subscription = ClsReplayHelper.changeHidden(vo.getId(), new
				BaseHttpHelper.DataCallback<BaseDataVo>() {
					@Override
					public void onSuccessMain(BaseDataVo baseDataVo) {
						getYGDialog().dismiss();
						vo.setHidden(baseDataVo.getStatus() == 1);
						mReplayAdapter.notifyDataListChanged();
					}

					@Override
					public void onFail(CommonException e) {
						getYGDialog().setFail(e.getMessage()).show();
					}
				});
		addToSubscriptionList(subscription);
		// Cancelling the wait dialog unsubscribes the request, so its result callbacks do not run
		// after the cancel.
		getYGDialog().setWait(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				subscription.unsubscribe();
			}
		}).show();
	}

	private void checkIsAdviser() {
		Subscription subscription = ParentMeetingHelper.checkIsAdviser(new BaseHttpHelper.DataCallback<CheckDirectorVo>() {
			@Override
			public void onSuccessMain(CheckDirectorVo checkDirectorVo) {
				// A director gets the all-day button wired to this fragment's onClick. Otherwise
				// any right button is removed.
				if (checkDirectorVo.getIsClazzDirector()) {
					mToolbar.setRightBtn(-1, "全天实录", ClsReplayTchFragment.this);
				} else {
					mToolbar.removeRightBtn();
				}
			}
		});
		addToSubscriptionList(subscription);
	}

	@Override
	public void onClick(View v) {
		// The toolbar button forwards to the host activity's toAllDayReplay.
		if (v == mToolbar.getRightBtn()) {
			mListener.toAllDayReplay();
		} else if (v == mRootView.mProgressView.mBtnRetry) {
			showLoading();
			// Retry here reloads the red dots and the replay list.
			loadRedDot();
			loadReplayList();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		clearCalendarMark();

		// The pager position is wrapped into the calendar list with modulo, e.g. position 7 with 3
		// calendars gives index 1. A non-null calendar triggers a red-dot reload after the marks
		// are cleared.
		Calendar calendar = mCurrCalendarList.get(position % mCurrCalendarList.size());
		if (calendar != null) {
			loadRedDot();
		}
	}

	/**
	 * Implemented by the hosting activity, as checked in onAttach. toAllDayReplay is called from
	 * the toolbar's all-day button.
	 */
	public interface OnFragmentInteractionListener {
		void toAllDayReplay();
	}
}
