// Stand-in for SuperCalendar's com.ldf.calendar.interf.IDayRenderer: draws one day cell; each cell
// of a page gets its own copy.
package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

public interface IDayRenderer {
    void refreshContent();

    void drawDay(Canvas canvas, Day day);

    IDayRenderer copy();
}
