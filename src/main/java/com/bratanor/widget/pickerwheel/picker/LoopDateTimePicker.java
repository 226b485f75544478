package com.bratanor.widget.pickerwheel.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bratanor.xst.R;
import com.bratanor.widget.pickerwheel.util.LoopListener;
import com.bratanor.widget.pickerwheel.widget.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Five wheels (year, month, day, hour, minute) kept inside the min/max bounds: a later wheel's
 * range narrows when an earlier one sits on a bound, and days follow the month length. Set the
 * bounds and selection, then call create(). Each settled wheel reports the date three ways.
 */
public class LoopDateTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        /** "yyyy-MM-dd HH:mm" (date or time part only when only that is shown). */
        void onDateSelected(String date);

        /** {year, month (1-12), day, hour, minute}. */
        void onDateSelected(int[] date);

        /** Milliseconds of the selected minute. */
        void onDateSelected(long date);
    }

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;
    private static final int[] WHEEL_IDS = {R.id.loop_year, R.id.loop_month, R.id.loop_day, R.id.loop_hour, R.id.loop_minute};

    private final LoopView[] mWheels = new LoopView[5];
    /** Lowest and highest value of each wheel as set by the screen. */
    private final int[] mMin = new int[5];
    private final int[] mMax = new int[5];
    /** Current value of each wheel. */
    private final int[] mValue = new int[5];
    /** First value of each wheel's current list. */
    private final int[] mListStart = new int[5];
    private final int[] mOnlyShowSelected = {-1, -1, -1, -1, -1};
    private boolean mOnlyShowDate;
    private boolean mOnlyShowTime;
    private OnDateChangedListener mListener;

    public LoopDateTimePicker(Context context) {
        this(context, null);
    }

    public LoopDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        int[] fixedMin = {now.get(Calendar.YEAR) - 10, 1, 1, 0, 0};
        int[] fixedMax = {now.get(Calendar.YEAR) + 10, 12, 31, 23, 59};
        int[] nowValue = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        for (int i = 0; i < 5; i++) {
            mMin[i] = fixedMin[i];
            mMax[i] = fixedMax[i];
            mValue[i] = nowValue[i];
            final int level = i;
            LoopView wheel = new LoopView(context);
            wheel.setNotLoop();
            wheel.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    mValue[level] = mListStart[level] + item;
                    rebuild(level + 1);
                    notifyChanged();
                }
            });
            // Each wheel has its own column, which a screen hides through the wheel's parent
            // (findViewById(R.id.loop_year).getParent()).
            wheel.setId(WHEEL_IDS[i]);
            FrameLayout column = new FrameLayout(context);
            column.addView(wheel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mListener = listener;
    }

    public void setMinYear(Integer v) { setBound(mMin, YEAR, v); }
    public void setMaxYear(Integer v) { setBound(mMax, YEAR, v); }
    public void setMinMonth(Integer v) { setBound(mMin, MONTH, v); }
    public void setMaxMonth(Integer v) { setBound(mMax, MONTH, v); }
    public void setMinDay(Integer v) { setBound(mMin, DAY, v); }
    public void setMaxDay(Integer v) { setBound(mMax, DAY, v); }
    public void setMinHour(Integer v) { setBound(mMin, HOUR, v); }
    public void setMaxHour(Integer v) { setBound(mMax, HOUR, v); }
    public void setMinMinute(Integer v) { setBound(mMin, MINUTE, v); }
    public void setMaxMinute(Integer v) { setBound(mMax, MINUTE, v); }
    public void setSelectYear(Integer v) { setBound(mValue, YEAR, v); }
    public void setSelectMonth(Integer v) { setBound(mValue, MONTH, v); }
    public void setSelectDay(Integer v) { setBound(mValue, DAY, v); }
    public void setSelectHour(Integer v) { setBound(mValue, HOUR, v); }
    public void setSelectMinute(Integer v) { setBound(mValue, MINUTE, v); }

    /** A value of -1 leaves the wheel free; any other value fixes it to that one value. */
    public void setOnlyShowSelectedYear(int v) { mOnlyShowSelected[YEAR] = v; }
    public void setOnlyShowSelectedMonth(int v) { mOnlyShowSelected[MONTH] = v; }
    public void setOnlyShowSelectedDay(int v) { mOnlyShowSelected[DAY] = v; }
    public void setOnlyShowSelectedHour(int v) { mOnlyShowSelected[HOUR] = v; }
    public void setOnlyShowSelectedMinute(int v) { mOnlyShowSelected[MINUTE] = v; }

    /** Hides the hour and minute wheels. */
    public void setOnlyShowDate() {
        mOnlyShowDate = true;
    }

    /** Hides the year, month and day wheels. */
    public void setOnlyShowTime() {
        mOnlyShowTime = true;
    }

    private void setBound(int[] array, int level, Integer value) {
        if (value != null) {
            array[level] = value;
        }
    }

    /** Fills the wheels from the bounds and selection set so far. */
    public void create() {
        for (int i = 0; i < 5; i++) {
            boolean hidden = (mOnlyShowDate && i >= HOUR) || (mOnlyShowTime && i <= DAY);
            ((View) mWheels[i].getParent()).setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        rebuild(YEAR);
    }

    /** Recomputes the lists from wheel level on, keeping each value inside its range. */
    private void rebuild(int from) {
        for (int level = from; level < 5; level++) {
            int low = mMin[level];
            int high = mMax[level];
            // A bound of a later wheel only holds while all earlier wheels sit on their bound.
            if (level > YEAR && !onBound(mMin, level)) {
                low = level == MONTH || level == DAY ? 1 : 0;
            }
            if (level > YEAR && !onBound(mMax, level)) {
                high = level == MONTH ? 12 : level == DAY ? 31 : level == HOUR ? 23 : 59;
            }
            if (level == DAY) {
                high = Math.min(high, daysInMonth(mValue[YEAR], mValue[MONTH]));
            }
            if (mOnlyShowSelected[level] >= 0) {
                low = high = mOnlyShowSelected[level];
            }
            if (high < low) {
                high = low;
            }
            mValue[level] = Math.max(low, Math.min(high, mValue[level]));
            mListStart[level] = low;
            List<String> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                items.add(level == YEAR ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v));
            }
            mWheels[level].setArrayList(items);
            mWheels[level].setCurrentItem(mValue[level] - low);
        }
    }

    /** True when every wheel before level sits on its bound in the given array. */
    private boolean onBound(int[] bound, int level) {
        for (int i = 0; i < level; i++) {
            if (mValue[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onDateSelected(getDateSelectedToString());
            mListener.onDateSelected(getDateSelectedToArray());
            mListener.onDateSelected(getDateSelectedToLong());
        }
    }

    public String getDateSelectedToString() {
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", mValue[YEAR], mValue[MONTH], mValue[DAY]);
        String time = String.format(Locale.CHINA, "%02d:%02d", mValue[HOUR], mValue[MINUTE]);
        if (mOnlyShowDate) {
            return date;
        }
        if (mOnlyShowTime) {
            return time;
        }
        return date + " " + time;
    }

    public int[] getDateSelectedToArray() {
        return mValue.clone();
    }

    public long getDateSelectedToLong() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValue[YEAR], mValue[MONTH] - 1, mValue[DAY], mValue[HOUR], mValue[MINUTE]);
        return c.getTimeInMillis();
    }
}
