// Stand-in for SuperCalendar's com.ldf.calendar.component.CalendarViewAdapter: the pages of a
// MonthPager - three month views reused round the current position (MonthPager.CURRENT_DAY_INDEX is
// this month), the selected day shared by all of them, the marked days, and the shape (whole months, or the
// selected day's week).
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final int[] positions = {-1, -1, -1};
    private final CalendarDate today = new CalendarDate();
    private CalendarDate selectedDate = new CalendarDate();
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private OnCalendarTypeChanged onCalendarTypeChangedListener;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayView) {
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, this, onSelectDateListener, weekArrayType, dayView));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(CalendarDate date) {
        selectedDate = date;
        for (int i = 0; i < calendars.size(); i++) {
            if (positions[i] >= 0) {
                calendars.get(i).showDate(seedFor(positions[i]));
            }
        }
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    /** Shows whole months again. */
    public void switchToMonth() {
        switchTo(CalendarAttr.CalendarType.MONTH);
    }

    /** Shows one week a page: the row (0-5) of the selected day, which getRowIndex gives, at the page's top. */
    public void switchToWeek(int rowIndex) {
        switchTo(CalendarAttr.CalendarType.WEEK);
    }

    private void switchTo(CalendarAttr.CalendarType type) {
        calendarType = type;
        invalidateCurrentCalendar();
        if (onCalendarTypeChangedListener != null) {
            onCalendarTypeChangedListener.onCalendarTypeChanged(type);
        }
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        onCalendarTypeChangedListener = listener;
    }

    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        invalidateCurrentCalendar();
    }

    public void invalidateCurrentCalendar() {
        for (Calendar calendar : calendars) {
            calendar.invalidate();
        }
    }

    /** The shown date of a page: the selected day when it lies in that month, else today or the 1st. */
    private CalendarDate seedFor(int position) {
        int offset = position - MonthPager.CURRENT_DAY_INDEX;
        CalendarDate month = today.modifyMonth(offset);
        if (month.sameMonth(selectedDate)) {
            return selectedDate;
        }
        return offset == 0 ? month : new CalendarDate(month.year, month.month, 1);
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int slot = position % calendars.size();
        Calendar calendar = calendars.get(slot);
        positions[slot] = position;
        calendar.showDate(seedFor(position));
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int slot = position % calendars.size();
        // The same view may already show another position; then it stays.
        if (positions[slot] == position) {
            positions[slot] = -1;
            container.removeView((View) object);
        }
    }

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }
}
