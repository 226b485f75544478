/*
 * Offers 24 hourly slots of one day for switching replay playback, enabling only the hours between
 * a start and an end time. The constructor builds "<date> HH:00:00" entries from the start time's
 * date and records the start and end slot indexes. A click on an enabled slot selects it, reports
 * it through Callback.onClick and redraws the list, with switches throttled to one per two
 * seconds. getSelected then gives the exact time range of the selected slot.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;

/**
 * 时段切换 适配器
 */
public class ClsReplayTimeAdapter extends BaseRvAdapter<ClsReplayTimeAdapter.ViewHolder, String>
		implements View.OnClickListener {
	private String mStartTime;
	private String mEndTime;
	/**
	 * -1 marks an index not yet found or, for mSelectedPos, no slot selected.
	 */
	private int mStartTimePos = -1;
	private int mEndTimePos = -1;
	private int mSelectedPos = -1;
	private Callback mCallback;
	private long mLastClickTimestamp;

	public ClsReplayTimeAdapter(String startTime, String endTime, Callback callback) {
		// Sized for the 24 hourly entries initDataList adds.
		super(new ArrayList<String>(24));
		this.mStartTime = startTime;
		this.mEndTime = endTime;
		initDataList();
		this.mCallback = callback;
	}

	/**
	 * Both times must contain a space followed by a time whose first two characters are the hour;
	 * only the start time's date is used. With start "<date> 08:30:00" and end "<date> 10:15:00",
	 * mStartTimePos is 8 and mEndTimePos is 10.
	 */
	private void initDataList() {
		String[] split = mStartTime.split(" ");
		String date = split[0];
		String startTime = split[1];
		String endTime = mEndTime.split(" ")[1];

		for (int i = 0; i < 24; i++) {
			String ti = String.format("%02d:00:00", i);
			mDataList.add(date + " " + ti);
			if (mStartTimePos == -1 && startTime.substring(0, 2).equals(ti.substring(0, 2))) {
				mStartTimePos = i;
			}
			// start and end may fall in the same hour
			if (mEndTimePos == -1 && endTime.substring(0, 2).equals(ti.substring(0, 2))) {
				mEndTimePos = i;
			}

		}
		// If an hour matches no slot, the range falls back to the first or the last slot.
		if (mStartTimePos == -1) {
			mStartTimePos = 0;
		}
		if (mEndTimePos == -1) {
			mEndTimePos = mDataList.size() - 1;
		}
	}

	@Override
	protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_cls_replay_time, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mRoot.setOnClickListener(this);
		return viewHolder;
	}

	@Override
	protected void onBindViewHolderForData(ViewHolder holder, int position
	) {
		// Characters 11 to 16 are the HH:MM part only when the date before the space is ten
		// characters long.
		holder.mTvName.setText(mDataList.get(position).substring(11, 16));
		holder.mTvName.setSelected(mSelectedPos == position);
		if (mSelectedPos == position) {
			// The playing icon's drawable must be an AnimationDrawable; it runs only on the
			// selected row and is stopped on all others.
			holder.mIvPlaying.setVisibility(View.VISIBLE);
			((AnimationDrawable) holder.mIvPlaying.getDrawable()).start();
		} else {
			((AnimationDrawable) holder.mIvPlaying.getDrawable()).stop();
			holder.mIvPlaying.setVisibility(View.INVISIBLE);
		}
		holder.mRoot.setTag(R.id.tag_position, position);

		// Slots before the start hour or after the end hour are disabled, so clicks on them never
		// reach onClick.
		holder.mRoot.setEnabled(!(position < mStartTimePos || position > mEndTimePos));
	}

	@Override
	public void onClick(View v) {
		Integer clickPos = (Integer) v.getTag(R.id.tag_position);
		if (clickPos == null) return;
		// Clicking the already selected slot does nothing.
		if (mSelectedPos == clickPos) return;

		long elapsedRealtime = SystemClock.elapsedRealtime();
		// mLastClickTimestamp starts at 0, so the first switch passes; a rejected click leaves the
		// timestamp unchanged, so the two seconds count from the last accepted switch.
		if ((elapsedRealtime - mLastClickTimestamp) < 2000) {
			mCallback.showToast("请勿频繁切换时段");
			return;
		}
		mLastClickTimestamp = elapsedRealtime;

		// The selection is stored before the callback runs, so the callback can already read
		// getSelected.
		mSelectedPos = clickPos;
		mCallback.onClick(clickPos);
		notifyDataListChanged();
	}

	/**
	 * 得到当前时段
	 */
	public int getSelectedPos() {
		return mSelectedPos;
	}

	/**
	 * 得到当前时段[0]与下一时段[1]
	 */
	public String[] getSelected() {
		// The first and last slots use the exact start and end times instead of the full hour;
		// with start 08:30 and slot 8 selected, the result is the start time and "<date>
		// 09:00:00". A slot must be selected, since -1 is not a valid index.
		String time = mSelectedPos == mStartTimePos ? mStartTime : mDataList.get(mSelectedPos);
		String nextTime = mSelectedPos == mEndTimePos ? mEndTime : mDataList.get(mSelectedPos + 1);
		return new String[]{time, nextTime};
	}

	/**
	 * Compares the hour of each entry with the first two characters of time, for example "09:45"
	 * gives 9; returns -1 if no hour matches.
	 */
	public int changeToPosition(String time) {
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).substring(11, 13).equals(time.substring(0, 2))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sets the selection directly, without the throttle or the callback.
	 */
	public void updateSelected(int pos) {
		this.mSelectedPos = pos;
		notifyDataListChanged();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ViewGroup mRoot;
		TextView mTvName;
		ImageView mIvPlaying;

		ViewHolder(View itemView) {
			super(itemView);
			// The row's root view itself is the clickable view that holds the position tag.
			mRoot = (ViewGroup) itemView;
			ButterKnife.inject(this, itemView);
		}
	}

	public interface Callback {

		void onClick(int position);

		void showToast(String message);
	}
}
