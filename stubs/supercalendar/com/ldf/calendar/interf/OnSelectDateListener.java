// Stand-in for SuperCalendar's com.ldf.calendar.interf.OnSelectDateListener: a day was tapped; a day
// of the previous (-1) or next (1) month asks for that month.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
