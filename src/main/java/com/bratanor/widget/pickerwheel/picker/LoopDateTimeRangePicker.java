/*
 * Pairs a start and an end LoopDateTimePicker, inflated from one layout, into a range picker. Each
 * bound setter applies the same value to both pickers. The start picker's int[] callback raises
 * the end picker's minimum to the chosen start and rebuilds it, so the end cannot be set earlier
 * than the start. String changes from either picker go to a single OnDateChangedListener, together
 * with the other picker's current string. The getters return two-element arrays ordered start,
 * end.
 */
package com.bratanor.widget.pickerwheel.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratanor.xst.R;

public class LoopDateTimeRangePicker extends LinearLayout {
	private final Context context;
	private LoopDateTimePicker mPickerStart;
	private LoopDateTimePicker mPickerEnd;
	/**
	 * Optional; both forwarding handlers check it for null before calling it.
	 */
	private OnDateChangedListener mOnDateChangedListener;

	public LoopDateTimeRangePicker(Context context) {
		this(context, null);
	}

	public LoopDateTimeRangePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoopDateTimeRangePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with attachToRoot true adds the layout as children of this LinearLayout and
		// returns this view, so both pickers are found inside it.
		View v = inflater.inflate(R.layout.layout_loop_date_time_range_picker, this, true);
		mPickerStart = (LoopDateTimePicker) v.findViewById(R.id.picker_start);
		mPickerEnd = (LoopDateTimePicker) v.findViewById(R.id.picker_end);
		mPickerStart.setOnDateChangedListener(new LoopDateTimePicker.OnDateChangedListener() {

			@Override
			public void onDateSelected(String dates) {
				if (mOnDateChangedListener != null) {
					// Pairs the new start string with the end picker's current string.
					mOnDateChangedListener.onDateSelected(dates, mPickerEnd.getDateSelectedToString());
				}
			}

			// The array is read as year, month, day, hour and minute at indices 0 to 4. For
			// example, a start at month 5, day 10, 8:30 makes month 5, day 10, hour 8 and minute
			// 30 the end picker's minimums.
			@Override
			public void onDateSelected(int[] dates) {
				// 结束时间不能早于开始时间
				mPickerEnd.setMinYear(dates[0]);
				mPickerEnd.setMinMonth(dates[1]);
				mPickerEnd.setMinDay(dates[2]);
				mPickerEnd.setMinHour(dates[3]);
				mPickerEnd.setMinMinute(dates[4]);
				// create() follows the setters, the same order used when a picker is first
				// configured.
				mPickerEnd.create();
			}

			// The long form of the start selection is ignored.
			@Override
			public void onDateSelected(long dates) {

			}
		});
		mPickerEnd.setOnDateChangedListener(new LoopDateTimePicker.OnDateChangedListener() {

			@Override
			public void onDateSelected(String dates) {
				if (mOnDateChangedListener != null) {
					mOnDateChangedListener.onDateSelected(mPickerStart.getDateSelectedToString(), dates);
				}
			}

			// The end picker's choice puts no limit on the start picker.
			@Override
			public void onDateSelected(int[] dates) {

			}

			@Override
			public void onDateSelected(long dates) {

			}
		});
	}

	/**
	 * Only the start picker is created here; the end picker is rebuilt through the start picker's
	 * int[] callback in init().
	 */
	public void create() {
		mPickerStart.create();
	}

	/**
	 * 返回String格式的选择时间
	 */
	public String[] getDateSelectedToString() {
		// Index 0 is the start and index 1 the end; the array and long getters below use the same
		// order.
		return new String[]{mPickerStart.getDateSelectedToString(), mPickerEnd.getDateSelectedToString()};
	}

	/**
	 * 返回int[]格式的选择时间
	 */
	public int[][] getDateSelectedToArray() {
		return new int[][]{mPickerStart.getDateSelectedToArray(), mPickerEnd.getDateSelectedToArray()};
	}

	/**
	 * 返回long[]格式的选择时间
	 */
	public long[] getDateSelectedToLong() {
		return new long[]{mPickerStart.getDateSelectedToLong(), mPickerEnd.getDateSelectedToLong()};
	}

	/**
	 * 设置最小显示的年份
	 */
	public void setMinYear(int minYear) {
		// The same bound goes to both pickers. The end picker's minimums may later be raised by
		// the start picker's int[] callback.
		mPickerStart.setMinYear(minYear);
		mPickerEnd.setMinYear(minYear);
	}

	/**
	 * 设置最大显示的年份
	 */
	public void setMaxYear(int maxYear) {
		mPickerStart.setMaxYear(maxYear);
		mPickerEnd.setMaxYear(maxYear);
	}

	/**
	 * 设置最小显示的月份
	 */
	public void setMinMonth(int minMonth) {
		mPickerStart.setMinMonth(minMonth);
		mPickerEnd.setMinMonth(minMonth);
	}

	/**
	 * 设置最大显示的月份
	 */
	public void setMaxMonth(int maxMonth) {
		mPickerStart.setMaxMonth(maxMonth);
		mPickerEnd.setMaxMonth(maxMonth);
	}

	/**
	 * 设置最小显示的日
	 */
	public void setMinDay(int minDay) {
		mPickerStart.setMinDay(minDay);
		mPickerEnd.setMinDay(minDay);
	}

	/**
	 * 设置最大显示的日
	 */
	public void setMaxDay(int maxDay) {
		mPickerStart.setMaxDay(maxDay);
		mPickerEnd.setMaxDay(maxDay);
	}

	/**
	 * 设置最小显示的小时
	 */
	public void setMinHour(int minHour) {
		mPickerStart.setMinHour(minHour);
		mPickerEnd.setMinHour(minHour);
	}

	/**
	 * 设置最大显示的小时
	 */
	public void setMaxHour(int maxHour) {
		mPickerStart.setMaxHour(maxHour);
		mPickerEnd.setMaxHour(maxHour);
	}

	/**
	 * 设置最小显示的分钟
	 */
	public void setMinMinute(int minMinute) {
		mPickerStart.setMinMinute(minMinute);
		mPickerEnd.setMinMinute(minMinute);
	}

	/**
	 * 设置最大显示的分钟
	 */
	public void setMaxMinute(int maxMinute) {
		mPickerStart.setMaxMinute(maxMinute);
		mPickerEnd.setMaxMinute(maxMinute);
	}

	/**
	 * 只显示日期
	 */
	public void setOnlyShowDate() {
		// Applied to both pickers alike.
		mPickerStart.setOnlyShowDate();
		mPickerEnd.setOnlyShowDate();
	}

	/**
	 * 只显示时间
	 */
	public void setOnlyShowTime() {
		mPickerStart.setOnlyShowTime();
		mPickerEnd.setOnlyShowTime();
	}

	public void setOnDateChangedListener(OnDateChangedListener mOnDateChangedListener) {
		this.mOnDateChangedListener = mOnDateChangedListener;
	}

	/**
	 * 开始或结束时间改变时回调两者的String格式
	 */
	public static interface OnDateChangedListener {
		void onDateSelected(String datetimeStart, String datetimeEnd);
	}

}
