package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J31/J32: class live with the class's timetable for today under the video - a parent's child's classroom; a teacher switching class. */
@RunWith(RobolectricTestRunner.class)
public class ClsLiveTest {
    @Test
    public void parentSeesTheChildsClassroomAndTimetable() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 2);
        host.passTime(3000);
        assertEquals("ClsLiveParActivity", host.top().getClass().getSimpleName());
        List<String> texts = Ui.texts(host);
        assertTrue(texts.toString(), texts.contains("Chen Xiaoyu") && texts.contains("Mathematics")
                && texts.contains("08:00 - 08:45") && texts.contains("(Li Ming)"));
        host.finishAll();
    }

    @Test
    public void teacherSwitchesToAnotherOfHisClasses() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        assertEquals("ClsLiveTchActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("(Li Ming)"));
        Ui.tap(host, "Grade 1 Class 2");
        host.passTime(2000);
        List<String> texts = Ui.texts(host);
        assertTrue(texts.toString(), texts.contains("English") && texts.contains("(Zhang Hua)"));
        host.finishAll();
    }
}
