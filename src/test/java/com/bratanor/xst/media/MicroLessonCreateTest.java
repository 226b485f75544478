package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.widget.SeekBar;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;
import stubserver.StubServer;

/**
 * J49: "create micro lesson" on the teacher's home offers recording from a classroom live, which lists his classes' lives;
 * recording on the phone and cutting a lesson out of a class recording each give a draft to publish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicroLessonCreateTest.DeviceRecorder.class)
public class MicroLessonCreateTest {
    /** The device's recorder: stopping leaves the recorded video in the output file. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("a recorded lesson".getBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void recordOnThePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Store store = StubServer.ensureStarted().store();
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_micro_lesson);
        host.click(R.id.tv_phone);
        assertEquals("MicroLessonPhoneRecActivity", host.top().getClass().getSimpleName());
        host.click(R.id.iv_rec);
        host.passTime(65000);
        host.click(R.id.iv_rec);
        host.click(R.id.fl_confirm);
        host.click(R.id.fl_nextstep);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        host.click(R.id.tv_save_draft); // the video goes up to the media cloud first
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        JsonObject draft = store.find("microDrafts", "length", "00:01:05"); // a minute and five seconds recorded
        assertTrue(Store.str(draft, "sourceUrl"), Store.str(draft, "sourceUrl").contains("/files/f/")); // uploaded
        host.finishAll();
    }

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

    @Test
    public void cutFromAClassRecording() {
        Store store = StubServer.ensureStarted().store();
        JsonObject rec = new JsonObject(); // Mr Li's (tch01) mathematics lesson in class 1101, recorded today
        rec.addProperty("id", "5902");
        rec.addProperty("clsId", "1101");
        rec.addProperty("teaId", "20001");
        rec.addProperty("subjectId", "2");
        rec.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        rec.addProperty("sectionNum", "1");
        rec.addProperty("startTime", "08:00");
        rec.addProperty("endTime", "08:45");
        rec.addProperty("url", "/files/seed/replay_5902.mp4");
        rec.addProperty("isHidden", 0);
        store.insert("clsRecords", rec);

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_micro_lesson);
        host.click(R.id.tv_camera_cutting);
        host.passTime(3000);
        host.click(R.id.iv_more);
        host.click(R.id.tv_edit_cls_replay);
        assertEquals("MicroLessonCuttingActivity", host.top().getClass().getSimpleName());
        ((SeekBar) host.view(R.id.sb_start)).setProgress(60);
        ((SeekBar) host.view(R.id.sb_end)).setProgress(300);
        host.click(R.id.bt_add);
        host.click(R.id.tv_next);
        host.passTime(3000);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        JsonObject draft = store.find("microDrafts", "clsRecId", "5902");
        assertEquals("60,300", Store.str(draft, "devCutTimeStr"));
        assertEquals("/files/seed/replay_5902.mp4", Store.str(draft, "sourceUrl"));
        host.finishAll();
    }
}
