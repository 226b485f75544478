/*
 * Shows class replays to a parent, built on the teacher screen. Loading starts by fetching the
 * parent's children. The child whose id matches the stored current child id becomes mCurrChild, or
 * the first child if none matches. The month red dots and the day replay list both pass that
 * child's id, so mCurrChild must be set before either runs. With more than one child, a switcher
 * lets the user change child, which saves the choice and reloads the marks and the list. Replays
 * are requested only for days inside a 15-day window ending today.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.view.CustomDayView;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ClsReplayHelper;
import com.bratanor.xst.helper.MyChildHelper;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.ClsReplayRespVo;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.response.ClsReplayTchDateRespVo;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayMNPlayerActivity;
import com.bratanor.xst.ui.clsreplay.adapter.ClsReplayParAdapter;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;

import java.util.Date;
import java.util.List;

import rx.Subscription;

public class ClsReplayParFragment extends ClsReplayTchFragment implements View.OnClickListener {

	/**
	 * Inflated into the content root by initViews and made visible only when there is more than
	 * one child.
	 */
	SwitchClsLayout mSwitchCls;

	private List<ChildInfoVo> mChildList;
	private ChildInfoVo mCurrChild;
	/**
	 * Start of today, because initCurrentDate sets hours, minutes and seconds to zero. It is the
	 * reference point for the 15-day window in loadReplayList and renderSelect.
	 */
	private Date mToday = new Date();
	/**
	 * Pending day-list request of this class, unsubscribed before each new one. It is separate
	 * from the parent class's private field of the same name.
	 */
	private Subscription mReplaySubscription;

	@Override
	public void initViews() {
		super.initViews();

		// Attaching to the content root lets findViewById find the switcher right after inflation.
		LayoutInflater.from(getContext()).inflate(R.layout.include_switch_cls, (ViewGroup) mContentRootView, true);
		mSwitchCls = (SwitchClsLayout) mContentRootView.findViewById(R.id.switch_cls);
	}

	@Override
	protected void lazyLoad() {
		showLoading();
		loadChild();
	}

	@Override
	protected void initReplayAdapter() {
		mReplayAdapter = new ClsReplayParAdapter(getContext(), mReplayList, new ClsReplayParAdapter.Callback() {

			@Override
			public void onReplay(final ClsReplayVo vo) {
				// Hidden replays are refused first. An empty description or the upload-success
				// text counts as playable if a URL exists. Any other description is shown to the
				// user as the reason.
				if (vo.isHidden()) {
					showBarToast("该节课老师未公开", false);
				} else if (StringUtil.isEmpty(vo.mDescription) || "上传成功".equals(vo.mDescription)) {
					if (!StringUtil.isEmpty(vo.getUrl())) {
						// The player gets the current child's school id rather than the user's,
						// and request code 1.
						ClsReplayMNPlayerActivity.startForResult(ClsReplayParFragment.this, vo, mCurrChild.mSchId, 1);
					} else {
						showBarToast("视频数据出错，无法播放", false);
					}
				} else {
					showBarToast(vo.mDescription, false);
				}
			}
		});
	}

	@Override
	protected void initCurrentDate() {
		super.initCurrentDate();
		mToday.setHours(0);
		mToday.setMinutes(0);
		mToday.setSeconds(0);
	}

	private void loadChild() {
		Subscription subscription = MyChildHelper.getAllChild(new BaseHttpHelper.DataCallback<List<ChildInfoVo>>() {

			@Override
			public void onSuccessMain(List<ChildInfoVo> childInfoVos) {
				mChildList = childInfoVos;

				// An empty or missing list stops here with the empty view, leaving mCurrChild
				// unset and nothing else loaded.
				if (ListUtils.isEmpty(mChildList)) {
					showEmpty(getString(R.string.content_empty_child_data));
					return;
				}

				showContent();

				// 有多个孩子时显示切换班级，默认选中上次看的孩子
				int pos = 0;
				// Falls back to index 0 when no id matches. For example, a stored id absent from a
				// two-child list selects the first child.
				for (int i = 0; i < mChildList.size(); i++) {
					if (mChildList.get(i).mChildId.equals(CurrUserData.getInstance().getCurrChildId())) {
						pos = i;
						break;
					}
				}
				mCurrChild = mChildList.get(pos);
				initSwitchCls(pos);

				// Runs after mCurrChild is assigned, because loadRedDot and loadReplayList both
				// read its child id.
				loadRedDot();
				updateHeadView();
				loadReplayList();
			}

			@Override
			public void onFail(CommonException e) {
				showError(e, ClsReplayParFragment.this);
			}
		});
		addToSubscriptionList(subscription);
	}

	private void initSwitchCls(int pos) {
		// With a single child, the switcher's visibility is left as it is.
		if (mChildList.size() > 1) {
			mSwitchCls.setVisibility(View.VISIBLE);
			mSwitchCls.setAdapter(
					new SwitchClsAdapter<ChildInfoVo>(mSwitchCls, mChildList, pos) {

						@Override
						protected String getText(int pos) {
							return mChildList.get(pos).mChildName;
						}

						@Override
						protected void onClick(int pos) {
							// Persists the choice, so the next loadChild preselects the same
							// child.
							mCurrChild = mChildList.get(pos);
							CurrUserData.getInstance().setCurrChildId(mCurrChild.mChildId);
							CurrUserData.getInstance().setCurrChildSchId(mCurrChild.mSchId);

							// Clears the old child's marks before the new child's are requested.
							clearCalendarMark();
							loadRedDot();
							loadReplayList();
						}
					}
			);
		}
	}

	@Override
	protected void loadRedDot() {
		// The month key is the year followed by a zero-padded month, e.g. month 3 gives "03".
		Subscription subscription = ClsReplayHelper.getReplayDateList(
				mClickDate.getYear() + String.format("%02d", mClickDate.getMonth()),
				mCurrChild.mChildId,
				new BaseHttpHelper.DataCallback<ClsReplayTchDateRespVo>() {
					@Override
					public void onSuccessMain(ClsReplayTchDateRespVo vo) {
						if (!ListUtils.isEmpty(vo.mList)) {
							markCalendar(vo.mList);
						} else {
							Utils.cleanMarkData();
							mCalendarAdapter.invalidateCurrentCalendar();
						}
					}

					@Override
					public void onFail(CommonException e) {
						showError(e, ClsReplayParFragment.this);
					}
				});
		addToSubscriptionList(subscription);
	}

	@Override
	protected void loadReplayList() {
		// Drops an earlier request, so its late reply cannot show another day or child.
		if (mReplaySubscription != null) mReplaySubscription.unsubscribe();
		mReplayList.clear();

		String year = String.valueOf(mClickDate.getYear());
		String month = String.format("%02d", mClickDate.getMonth());
		String day = String.format("%02d", mClickDate.getDay());

		// Example: a clicked day 3 days before mToday gives a diff of 259,200,000 ms, inside the
		// 1,296,000,000 ms (15-day) window. A future day gives a negative diff, and a day 15 or
		// more days back is also out. In both of those cases the cleared list is shown without a
		// request.
		long diff = mToday.getTime() - mClickCalendar.getTime().getTime();
		if (diff < 0 || diff >= 1000L * 60 * 60 * 24 * 15) {
			mReplayAdapter.notifyDataListChanged();
			return;
		}

		if (mReplayAdapter != null) {
			mReplayAdapter.notifyLoading();
		}
		mReplaySubscription = ClsReplayHelper.getReplayList(
				year + month + day,
				mCurrChild.mChildId,
				new BaseHttpHelper.DataCallback<ClsReplayRespVo>() {
					@Override
					public void onSuccessMain(ClsReplayRespVo respVo) {
						mRespVo = respVo;
						fillReplayList();
						showContent();
					}

					@Override
					public void onFail(CommonException e) {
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
	public void onClick(View v) {
		// Retry starts again from the child list, which then reloads the marks and the replays.
		if (v == mRootView.mProgressView.mBtnRetry) {
			showLoading();
			loadChild();
		} else {
			super.onClick(v);
		}
	}

	private void showSelChild() {
		mSwitchCls.expand();
	}

	/**
	 * Day cell that shows days outside the 15-day window with no selection background and grey
	 * text. Days inside the window use the default rendering.
	 */
	private class CustomParDayView extends CustomDayView {

		public CustomParDayView(Context context, int layoutResource) {
			super(context, layoutResource);
		}

		@Override
		protected void renderSelect() {
			// The calendar date's year and month are converted to the years-since-1900 and 0-based
			// month that this Date constructor expects.
			Date date = new Date(day.getDate().year - 1900, day.getDate().month - 1, day.getDate().day);

			long diff = mToday.getTime() - date.getTime();
			if (diff < 0 || diff >= 1000L * 60 * 60 * 24 * 15) {
				selectedBackground.setVisibility(View.INVISIBLE);
				dateTv.setTextColor(Color.parseColor("#ffcccccc"));
				return;
			}

			super.renderSelect();
		}

		@Override
		public IDayRenderer copy() {
			// Returns a new renderer with the same layout, so copies keep the window check.
			return new CustomParDayView(context, layoutResource);
		}
	}

}
