// Stand-in for SuperCalendar's com.ldf.calendar.Utils: dp to px, the marked days ("2024-3-5" ->
// mark) shared by every calendar page, and moving the list under a month pager.
package com.ldf.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

public final class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static int dpi2px(Context context, float dpi) {
        return (int) (context.getResources().getDisplayMetrics().density * dpi + 0.5f);
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }

    public static void cleanMarkData() {
        markData.clear();
    }

    /** Moves the list so that its top stands y pixels down the parent (under the calendar's shown rows), over duration ms. */
    public static void scrollTo(CoordinatorLayout parent, final RecyclerView child, int y, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(child.getTop(), y);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.offsetTopAndBottom(child, (Integer) animation.getAnimatedValue() - child.getTop());
            }
        });
        animator.start();
    }
}
