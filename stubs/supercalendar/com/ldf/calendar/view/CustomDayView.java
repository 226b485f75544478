// Stand-in for SuperCalendar's com.ldf.calendar.view.CustomDayView: a day cell from the given layout
// (its views "date", "selected_background" and "maker"): the day number, a background when selected,
// grey numbers outside the shown month, and a dot on marked days.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

public class CustomDayView extends DayView {
    protected final TextView dateTv;
    protected final View selectedBackground;
    protected final View marker;
    protected final CalendarDate today = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = (TextView) findByName("date");
        selectedBackground = findByName("selected_background");
        marker = findByName("maker");
    }

    @Override
    public void refreshContent() {
        dateTv.setText(String.valueOf(day.getDate().day));
        renderSelect();
        renderMarker();
    }

    protected void renderSelect() {
        if (day.getState() == Day.State.SELECT) {
            if (selectedBackground != null) {
                selectedBackground.setVisibility(View.VISIBLE);
            }
            dateTv.setTextColor(Color.WHITE);
        } else {
            if (selectedBackground != null) {
                selectedBackground.setVisibility(View.INVISIBLE);
            }
            if (day.getState() != Day.State.CURRENT_MONTH) {
                dateTv.setTextColor(Color.parseColor("#ffcccccc"));
            } else if (day.getDate().equals(today)) {
                dateTv.setTextColor(Color.parseColor("#ff3f9af7"));
            } else {
                dateTv.setTextColor(Color.parseColor("#ff333333"));
            }
        }
    }

    protected void renderMarker() {
        if (marker != null) {
            boolean marked = Utils.loadMarkData().containsKey(day.getDate().toString());
            marker.setVisibility(marked && day.getState() != Day.State.PAST_MONTH
                    && day.getState() != Day.State.NEXT_MONTH ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
