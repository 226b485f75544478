package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J49: "create micro lesson" on the teacher's home offers recording from a classroom live, which lists his classes' lives. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonCreateTest {
    @Test
    public void recordFromAClassroomLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_micro_lesson);
        assertEquals("CreateMicroLessonActivity", host.top().getClass().getSimpleName());
        host.click(R.id.tv_camera);
        host.passTime(3000);
        assertEquals("MicroLessonRECActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 1")); // his first class's live plays
        host.finishAll();
    }
}
