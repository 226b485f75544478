// Stand-in for SuperCalendar's com.ldf.calendar.view.DayView: a day renderer built from a layout; for
// each cell it fills the layout for the day, lays it out at the cell's size and draws it there.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;

public abstract class DayView extends RelativeLayout implements IDayRenderer {
    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The layout's view with this id name, or null. */
    protected View findByName(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setDay(Day day) {
        this.day = day;
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        refreshContent();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int saveId = canvas.save();
        canvas.translate(day.getPosCol() * w, day.getPosRow() * h);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /** Sizes the cell layout before drawing. */
    public void measureCell(int width, int height) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
    }
}
