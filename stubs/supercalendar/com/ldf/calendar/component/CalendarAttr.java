// Stand-in for SuperCalendar's com.ldf.calendar.component.CalendarAttr: the first day of the week and
// the calendar's shape (a month, or one week).
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        WEEK, MONTH
    }
}
