/*
 * Shows a list of CourseVo rows and lets each row toggle a calendar reminder. Binding trims the
 * start and end times to HH:MM and marks the remind view selected when the course id is in the
 * shared id set. It wires the remind view's click to changeRemind, which adds or deletes a
 * RemindVo through RemindHelper and updates the view and the set only when that call does not
 * throw.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.RemindVo;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomePageCourseAdapter extends YGRecyclerViewAdapter<HomePageCourseAdapter.ViewHolder, CourseVo>{
	/**
	 * Captures the first HH:MM that follows a whitespace character, so a time ending in "
	 * 08:30:00" yields "08:30"; values with no match are shown unchanged.
	 */
	private Pattern mPattern = Pattern.compile("\\s(\\d{2}:\\d{2})");
	/**
	 * Holds the caller's set itself, so ids added or removed in changeRemind are visible to
	 * whoever passed it in.
	 */
	public Set<String> mSelectedIdSet;

	public HomePageCourseAdapter(List<CourseVo> dataList, Set<String> selectedIdSet) {
		super(dataList);
		mSelectedIdSet = selectedIdSet;
	}

	@Override
	public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_course, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolderForData(final ViewHolder holder, int position) {
		final CourseVo vo = mDataList.get(position);
		String startTime = vo.getStartTime(), endTime = vo.getEndTime();
		if (startTime != null) {
			Matcher matcher = mPattern.matcher(startTime);
			if (matcher.find()) {
				startTime = matcher.group(1);
			}
		}
		if (endTime != null) {
			Matcher matcher = mPattern.matcher(endTime);
			if (matcher.find()) {
				endTime = matcher.group(1);
			}
		}
		holder.mTvTime.setText(startTime + "—" + endTime);
		holder.mTvDay.setText(vo.getDay());
		holder.mTvName.setText(vo.getTitle());
		// Selection is set on every bind, not only when true, because a recycled holder keeps the
		// previous row's state.
		boolean isSelect = mSelectedIdSet.contains(vo.getId());
		holder.mTvRemind.setSelected(isSelect);
		holder.mTvRemind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeRemind(vo, holder.mTvRemind);
			}
		});
		// Only the last row gets the bottom shape; the else branch resets recycled holders that
		// were last before.
		if (position == getItemCount() - 1) {
			holder.mRootCourse.setBackgroundResource(R.drawable.shape_rect_white_bottom);
		} else {
			holder.mRootCourse.setBackgroundResource(R.drawable.shape_rect_white_mid);
		}
	}

	private void changeRemind(CourseVo vo, TextView tv) {
		RemindVo remind = new RemindVo();
		remind.setId(vo.getId());
		remind.setTitle(vo.getTitle());
		// Uses the raw start time, not the trimmed one, with a seconds suffix appended.
		remind.setTime(vo.getStartTime() + ":00");
		// The new flag is the opposite of the view's current selection, so each click toggles the
		// reminder.
		remind.setFlag(!tv.isSelected());
		if (remind.isFlag()) {
			//添加提醒
			try {
				RemindHelper.getInstance().addData(remind);
				T.show("成功预约提醒");
				tv.setSelected(true);
				mSelectedIdSet.add(vo.getId());
			}catch ( Exception ex) {
				T.show("日历权限受限");
			}
		} else {
			//删除提醒
			try {
				RemindHelper.getInstance().deleteData(remind);
				T.show("取消提醒");
				tv.setSelected(false);
				mSelectedIdSet.remove(vo.getId());
			}catch ( Exception ex) {
				T.show("日历权限受限");
			}
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.root_course)
		RelativeLayout mRootCourse;

		@InjectView(R.id.tv_course_time)
		TextView mTvTime;

		@InjectView(R.id.tv_course_day)
		TextView mTvDay;

		@InjectView(R.id.tv_course_name)
		TextView mTvName;

		@InjectView(R.id.tv_remind)
		TextView mTvRemind;

		ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}
}
