// Stand-in for SuperCalendar's com.ldf.calendar.view.Calendar: one month page - a 6 x 7 grid of day
// cells around its seed date, drawn by copies of the day renderer; a tap selects the day (and asks
// for the previous or next month when the day belongs to it). In the week shape only the selected day's row shows.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends View {
    public static final int ROWS = 6;
    public static final int COLUMNS = 7;

    private final CalendarViewAdapter adapter;
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer[][] renderers = new IDayRenderer[ROWS][COLUMNS];
    private final Day[][] days = new Day[ROWS][COLUMNS];
    private final int touchSlop;
    private CalendarDate seedDate = new CalendarDate();
    private float downX;
    private float downY;
    int position = -1;

    public Calendar(Context context, CalendarViewAdapter adapter, OnSelectDateListener listener,
                    CalendarAttr.WeekArrayType weekArrayType, IDayRenderer renderer) {
        super(context);
        this.adapter = adapter;
        this.onSelectDateListener = listener;
        this.weekArrayType = weekArrayType;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                renderers[r][c] = renderer.copy();
            }
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void showDate(CalendarDate seed) {
        seedDate = seed;
        fillDays();
        invalidate();
    }

    /** Lays the month of the seed date over the grid, with the days before and after it. */
    private void fillDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.year, seedDate.month - 1, 1);
        int firstDow = c.get(java.util.Calendar.DAY_OF_WEEK);
        int lead = weekArrayType == CalendarAttr.WeekArrayType.Monday ? (firstDow + 5) % 7 : firstDow - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        CalendarDate selected = adapter.getSelectedDate();
        for (int r = 0; r < ROWS; r++) {
            for (int col = 0; col < COLUMNS; col++) {
                CalendarDate d = new CalendarDate(c.get(java.util.Calendar.YEAR),
                        c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
                Day.State state;
                if (!d.sameMonth(seedDate)) {
                    boolean before = d.year < seedDate.year || (d.year == seedDate.year && d.month < seedDate.month);
                    state = before ? Day.State.PAST_MONTH : Day.State.NEXT_MONTH;
                } else if (d.equals(selected)) {
                    state = Day.State.SELECT;
                } else {
                    state = Day.State.CURRENT_MONTH;
                }
                days[r][col] = new Day(state, d, r, col);
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /** The row of the selected day on this page, else 0. */
    int selectedRow() {
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                if (days[r][c] != null && days[r][c].getDate().equals(adapter.getSelectedDate())) {
                    return r;
                }
            }
        }
        return 0;
    }

    /** In the week shape the selected day's row stands at the top. */
    private int topRow() {
        return adapter.getCalendarType() == CalendarAttr.CalendarType.WEEK ? selectedRow() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cellW = getWidth() / COLUMNS;
        int cellH = getHeight() / ROWS;
        if (cellW <= 0 || cellH <= 0) {
            return;
        }
        canvas.translate(0, -topRow() * cellH);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                IDayRenderer renderer = renderers[r][c];
                if (renderer instanceof DayView) {
                    ((DayView) renderer).measureCell(cellW, cellH);
                }
                renderer.drawDay(canvas, days[r][c]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    int cellW = getWidth() / COLUMNS;
                    int cellH = getHeight() / ROWS;
                    if (cellW > 0 && cellH > 0) {
                        int col = Math.min(COLUMNS - 1, (int) (event.getX() / cellW));
                        int row = Math.min(ROWS - 1, (int) (event.getY() / cellH) + topRow());
                        onClickDay(days[row][col]);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the day, turning first to its month when it is not the shown one. */
    public void onClickDay(Day day) {
        adapter.setSelectedDate(day.getDate());
        if (onSelectDateListener != null) {
            if (day.getState() == Day.State.PAST_MONTH) {
                onSelectDateListener.onSelectOtherMonth(-1);
            } else if (day.getState() == Day.State.NEXT_MONTH) {
                onSelectDateListener.onSelectOtherMonth(1);
            }
            onSelectDateListener.onSelectDate(day.getDate());
        }
    }
}
