package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36: an admin sees a class's whole-day NVR recording by lesson and plays one. */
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
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 1")
                && Ui.texts(host).contains("09:00-09:45 Chinese"));
        Ui.tap(host, "08:00-08:45 Mathematics");
        host.passTime(2000);
        assertEquals("ClsReplayNvrPlayerActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }
}
