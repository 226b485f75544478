package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** An admin sees the days a class's NVR recorded whole, changes the class and plays one from its first lesson; so does a class adviser. */
@RunWith(RobolectricTestRunner.class)
public class ClsReplayAllDayTest {
    @Test
    public void adminPlaysALessonOfTheDay() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "admin01", "Admin2024x");
        host.click(R.id.tv_role_admin);
        host.passTime(1000);
        Ui.tap(host, "课堂回放"); // the class replay tile
        host.passTime(3000);
        assertEquals("ClsReplayActivity / ClsReplayAdminFragment_1_5_8", host.describe());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 1"));
        float dp = host.top().getResources().getDisplayMetrics().density;
        assertTrue(host.view(R.id.tv_chg_cls).getMinimumHeight() >= 32 * dp); // a finger's size, whatever the font
        Ui.tap(host, "切换班级"); // the grade and class grid
        assertEquals("ChgClsActivity", host.describe());
        Ui.tap(host, "Grade 1 Class 2");
        host.passTime(2000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 2"));
        Ui.tap(host, yesterday + " 00:00-23:59");
        host.passTime(2000);
        assertEquals("ClsReplayNvrPlayerActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 2 " + yesterday)); // the chosen class's day
        RecyclerView hours = host.view(R.id.rv_cls_replay_time); // the day's first lesson, 08:00, plays
        String playing = null;
        java.util.Set<Integer> colours = new java.util.HashSet<>(); // the hour playing looks unlike the others
        for (int i = 0; i < hours.getChildCount(); i++) {
            TextView hour = hours.getChildAt(i).findViewById(R.id.tv_name);
            playing = hour.isSelected() ? hour.getText().toString() : playing;
            colours.add(hour.getCurrentTextColor());
            assertTrue(hours.getChildAt(i).getMinimumHeight() >= 32 * dp);
        }
        assertEquals("08:00", playing);
        assertEquals(2, colours.size());
        host.finishAll();
    }

    /** A class adviser's all-day page offers each class he teaches and plays a day of the other one. */
    @Test
    public void adviserPlaysADayOfAnotherOfHisClasses() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a"); // heads 1101, teaches 1102 too
        Ui.tap(host, "课堂回放");
        host.passTime(3000);
        Ui.tap(host, "全天实录");
        host.passTime(3000);
        Ui.tap(host, "切换班级");
        Ui.tap(host, "Grade 1 Class 2");
        host.passTime(2000);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        Ui.tap(host, yesterday + " 00:00-23:59");
        host.passTime(2000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 2 " + yesterday));
        host.finishAll();
    }
}
