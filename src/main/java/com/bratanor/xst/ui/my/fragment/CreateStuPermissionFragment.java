/*
 * Builds a student permission request. The user picks a class and students through the host
 * activity, picks start and end dates for a time range and for a validity term, then taps the
 * toolbar's add button. Selections come back through updateCls and updateStu, which fill mCls and
 * mStuList, while the dates live only as text in the four date TextViews. check validates the form
 * in order and calls submit, which posts everything through StuPermissionHelper behind a
 * cancellable wait dialog and notifies the host on success.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.pickerwheel.picker.LoopDateTimePickerDlg;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CreateStuPermissionFragment extends BaseFragment implements View.OnClickListener {


	public static CreateStuPermissionFragment newInstance() {
		return new CreateStuPermissionFragment();
	}

	TextView       mTvCls;
	RelativeLayout mRlCls;
	TextView       mTvStu;
	LinearLayout   mRlStu;
	TextView       mTvRangeStartTime;
	RelativeLayout mRlRangeStartTime;
	TextView       mTvRangeEndTime;
	RelativeLayout mRlRangeEndTime;
	TextView       mTvValidTermStartTime;
	RelativeLayout mRlValidTermStartTime;
	TextView       mTvValidTermEndTime;
	RelativeLayout mRlValidTermEndTime;
	private OnFragmentInteractionListener mListener;
	/**
	 * Holds only the most recently created picker. Each showStartTime or showEndTime call replaces
	 * it, and the picker's date callback dismisses it through this field.
	 */
	private LoopDateTimePickerDlg         mDateDlg;
	private Class1Vo mCls    = null;
	/**
	 * Refilled in place by updateStu and emptied by updateCls but never reassigned, so callers of
	 * getSelectedStu see later changes.
	 */
	private List<StudentVo> mStuList = new ArrayList<>();

	@Override protected int tellMeLayout() {
		return R.layout.fragment_create_stu_permission;
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) activity;
		} else {
			throw new RuntimeException(
					activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}
	@Override public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	protected void initViews() {
		mToolbar.setRightBtn(-1, getString(R.string.add), this);
		mRlCls.setOnClickListener(this);
		mRlStu.setOnClickListener(this);
		mRlRangeStartTime.setOnClickListener(this);
		mRlRangeEndTime.setOnClickListener(this);
		mRlValidTermStartTime.setOnClickListener(this);
		mRlValidTermEndTime.setOnClickListener(this);
		showContent();
	}
	/**
	 * The toolbar's right button submits, and the other rows open selection screens or date
	 * pickers. Each time pair shares one start handler and one end handler, told apart by the
	 * TextViews passed in.
	 */
	@Override public void onClick(View v) {
		if (v == mToolbar.getRightBtn()) {
			check();
		} else if (v == mRlCls) {
			mListener.toSelCls();
		} else if (v == mRlStu) {
			// Students are chosen per class, so with no class yet the tap goes to class selection
			// instead.
			if (mCls == null) {
				mListener.toSelCls();
				return;
			}
			mListener.toSelStu(mCls.getId());
		} else if (v == mRlRangeStartTime) {
			showStartTime(mTvRangeStartTime, mTvRangeEndTime);
		} else if (v == mRlRangeEndTime) {
			showEndTime(mTvRangeStartTime, mTvRangeEndTime);
		} else if (v == mRlValidTermStartTime) {
			showStartTime(mTvValidTermStartTime, mTvValidTermEndTime);
		} else if (v == mRlValidTermEndTime) {
			showEndTime(mTvValidTermStartTime, mTvValidTermEndTime);
		}
	}

	/**
	 * Only the first 10 characters of the picked string are kept. If the new end is before the
	 * shown start, the start is cleared.
	 * compareTo compares characters, so it follows date order only while those 10 characters form
	 * a fixed-width, largest-unit-first date.
	 */
	private void showEndTime(final TextView tvStartTime, final TextView tvEndTime) {
		LoopDateTimePickerDlg.Builder builder =
				new LoopDateTimePickerDlg.Builder(getContext());
		builder.setTitle("选择结束时间")
				.setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
					@Override public void onDateSelected(int[] date) {
					}
					@Override public void onDateSelected(String dateStr) {
						// substring throws StringIndexOutOfBoundsException if the picker's string
						// is shorter than 10 characters.
						String date = dateStr.substring(0, 10);
						String tvStartDate = tvStartTime.getText().toString();
						if (!StringUtil.isEmpty(tvStartDate)) {
							// An empty start is skipped, so the first date picked in a pair is
							// never cleared. An end equal to the start compares as 0, and both are
							// kept.
							if (date.compareTo(tvStartDate) < 0) {
								tvStartTime.setText(null);
							}
						}
						tvEndTime.setText(date);
						mDateDlg.dismiss();
					}
					@Override public void onDateSelected(long timestamp) {
					}
					@Override public void onCancel() {
					}
				});
		builder.setOnlyShowDate();
		mDateDlg = builder.create();
		mDateDlg.show();
	}

	/**
	 * Mirror of showEndTime: a start after the shown end clears the end.
	 */
	private void showStartTime(final TextView tvStartTime, final TextView tvEndTime) {
		LoopDateTimePickerDlg.Builder builder =
				new LoopDateTimePickerDlg.Builder(getContext());
		builder.setTitle("选择开始时间")
				.setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
					@Override public void onDateSelected(int[] date) {
					}
					@Override public void onDateSelected(String dateStr) {
						String date = dateStr.substring(0, 10);
						String tvEndDate = tvEndTime.getText().toString();
						if (!StringUtil.isEmpty(tvEndDate)) {
							if (date.compareTo(tvEndDate) > 0) {
								tvEndTime.setText(null);
							}
						}
						tvStartTime.setText(date);
						mDateDlg.dismiss();
					}
					@Override public void onDateSelected(long timestamp) {
					}
					@Override public void onCancel() {
					}
				});
		builder.setOnlyShowDate();
		mDateDlg = builder.create();
		mDateDlg.show();
	}

	/**
	 * Checks the class, then the students, then the time range, then the validity term, showing
	 * one message and stopping at the first failure. A pair fails when either side is empty or the
	 * start compares after the end, so equal start and end pass.
	 */
	private void check() {
		if (mCls == null) {
			showBarToast("请选择班级", false);
			return;
		}
		if (ListUtils.isEmpty(mStuList)) {
			showBarToast("请选择学生", false);
			return;
		}
		String timeRangeStart = mTvRangeStartTime.getText().toString();
		String timeRangeEnd = mTvRangeEndTime.getText().toString();
		if (StringUtil.isEmpty(timeRangeStart) || StringUtil.isEmpty(timeRangeEnd) ||
				timeRangeStart.compareTo(timeRangeEnd) > 0) {
			showBarToast("请选择正确的时间范围", false);
			return;
		}
		String validTermStart = mTvValidTermStartTime.getText().toString();
		String validTermEnd = mTvValidTermEndTime.getText().toString();
		if (StringUtil.isEmpty(validTermStart) || StringUtil.isEmpty(validTermEnd) ||
				validTermStart.compareTo(validTermEnd) > 0) {
			showBarToast("请选择正确的有效期限", false);
			return;
		}
		submit();
	}

	private void submit() {
		StringBuilder sb = new StringBuilder();
		// check has ensured mStuList is not empty, so at least one comma is appended and
		// deleteCharAt removes the trailing one; ids "7" and "9" give "7,9".
		for (StudentVo stu : mStuList) {
			sb.append(stu.getId());
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		Subscription s = StuPermissionHelper
				.add(mCls.getId(), sb.toString(), mTvRangeStartTime.getText().toString(),
						mTvRangeEndTime.getText().toString(), mTvValidTermStartTime.getText().toString(),
						mTvValidTermEndTime.getText().toString(), new BaseHttpHelper.OperateCallback() {
							// Both outcomes dismiss the wait dialog shown below, and only success
							// notifies the host.
							@Override public void onSuccessMain(String msg) {
								getYGDialog().dismiss();
								mListener.submitDone();
							}
							@Override public void onFail(CommonException e) {
								getYGDialog().dismiss();
								showBarToast(getString(R.string.err_code_is, "添加失败～", e.getType().getCode()),
										false);
							}
						});
		addToSubscriptionList(s);
		// The dialog is shown after the request is subscribed, and cancelling it unsubscribes s.
		getYGDialog().setWait(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialog) {
				s.unsubscribe();
			}
		}).show();
	}

	/**
	 * Students belong to a class, so choosing a class drops the current student selection and its
	 * label while mTvCls shows the new class name.
	 */
	public void updateCls(Class1Vo cls) {
		mCls = cls;
		mStuList.clear();
		mTvCls.setText(cls.getClsName());
		mTvStu.setText(null);
	}

	/**
	 * Replaces the selection with stuList and shows the real names joined by commas, so "A" and
	 * "B" give "A,B". When ListUtils.isEmpty reports the list empty, both the selection and the
	 * label are cleared.
	 */
	public void updateStu(List<StudentVo> stuList) {
		mStuList.clear();
		StringBuilder sb = new StringBuilder();
		if (!ListUtils.isEmpty(stuList)) {
			mStuList.addAll(stuList);
			for (StudentVo stu : stuList) {
				sb.append(stu.getRealName());
				sb.append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		mTvStu.setText(sb.toString());
	}

	/**
	 * Returns the fragment's own list rather than a copy, so changes made by the caller alter the
	 * selection that submit sends.
	 */
	public List<StudentVo> getSelectedStu() {
		return mStuList;
	}

	/**
	 * Implemented by the host activity, as onAttach enforces; toSelStu receives the chosen class's
	 * id.
	 */
	public interface OnFragmentInteractionListener {
		void toSelCls();

		void submitDone();

		void toSelStu(String clsId);
	}
}
