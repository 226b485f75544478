/*
 * Drives SideBar with real touch events after a fixed measure and layout, and records which
 * letters it reports. A move that stays on the same letter is not reported again. Lifting the
 * finger adds nothing.
 */
package com.bratanor.widget.sidebar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The contact list jumps to the letter under the finger on the index bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SideBarTest {

    @Test
    public void reportsTheLetterUnderTheFingerOncePerLetter() {
        SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
        bar.setData(new String[]{"A", "C", "Z"});
        // 40 by 300 px with three letters. The test expects y 150 and y 160 both to land on "C"
        // and y 290 to land on "Z".
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 300);
        final List<String> touched = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                touched.add(s);
            }
        });
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 150, 0));
        // Still on "C", so the listener must not fire a second time.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 160, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 290, 0));
        // The UP at the same place as the last move adds no entry; the list stays at two letters.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 290, 0));
        assertEquals("[C, Z]", touched.toString());
    }
}
