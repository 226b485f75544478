// Stand-in for SuperCalendar's com.ldf.calendar.view.Day: one cell of a month page - its date, row,
// column and whether it is selected, in the shown month, or in the month before or after.
package com.ldf.calendar.view;

import com.ldf.calendar.model.CalendarDate;

public class Day {
    public enum State {
        CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
    }

    private final CalendarDate date;
    private final State state;
    private final int posRow;
    private final int posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state;
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }
}
