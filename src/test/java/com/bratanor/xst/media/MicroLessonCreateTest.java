package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.Gson;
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
import java.util.Collections;
import java.util.Date;
import java.util.stream.Collectors;

import stubserver.Store;
import stubserver.StubServer;

/**
 * "Create micro lesson" on the teacher's home records from a classroom live (his classes' lives; the recording
 * becomes a draft, then the publish screen publishes it), records on the phone (the video goes up as the lesson is
 * published), or cuts segments out of a class recording in the cutter (a draft of those segments, then a lesson as long
 * as they are).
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
        assertEquals(R.drawable.btn_record_stop, shadowOf(((ImageView) host.view(R.id.iv_rec)).getDrawable()).getCreatedFromResId()); // recording shows
        host.passTime(65000);
        host.click(R.id.iv_rec);
        host.click(R.id.fl_confirm);
        host.click(R.id.fl_nextstep);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        publish(host, "Numbers on the phone"); // the video goes up to the media cloud first
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject lesson = store.find("microLessons", "length", "00:01:05"); // a minute and five seconds recorded
        assertEquals("Numbers on the phone", Store.str(lesson, "lessonName"));
        assertTrue(Store.str(lesson, "sourceUrl"), Store.str(lesson, "sourceUrl").contains("/files/f/")); // uploaded
        host.finishAll();
    }

    @Test
    public void recordFromAClassroomLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Store store = StubServer.ensureStarted().store();
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_micro_lesson);
        assertEquals("CreateMicroLessonActivity", host.top().getClass().getSimpleName());
        host.click(R.id.tv_camera);
        host.passTime(3000);
        assertEquals("MicroLessonRECActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Grade 1 Class 1")); // his first class's live plays
        host.click(R.id.bt_rec); // recording starts once the server's time is known
        host.passTime(3000);
        host.click(R.id.tv_rec_ok);
        Ui.tap(host, "确定");
        host.passTime(3000);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        assertNotNull(store.find("microDrafts", "clsId", "1101"));
        publish(host, "Live lesson");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("/files/seed/cls1101_front.mp4", Store.str(store.find("microLessons", "lessonName", "Live lesson"), "sourceUrl"));
        host.finishAll();
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone tall enough to show the segments' list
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
        host.passTime(2000); // the recording plays
        host.click(R.id.ll_pause); // paused while he picks the segments
        StringBuilder cuts = new StringBuilder();
        for (int second : new int[]{60, 300, 400, 500}) { // two segments: start and end of each
            cuts.append(cuts.length() == 0 ? "" : ",").append(seekTo(host, second));
            host.click(R.id.ll_cutting);
        }
        assertFalse(host.view(R.id.msg_new_icon).isShown()); // the segments' delete icons wait for 编辑
        host.click(R.id.bt_ok);
        host.passTime(3000);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        JsonObject draft = store.find("microDrafts", "clsRecId", "5902");
        assertEquals(cuts.toString(), Store.str(draft, "devCutTimeStr"));
        assertEquals("/files/seed/replay_5902.mp4", Store.str(draft, "sourceUrl"));
        publish(host, "Cut lesson");
        assertEquals("00:05:40", Store.str(store.find("microLessons", "lessonName", "Cut lesson"), "length")); // 4 minutes and 1:40
        host.finishAll();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void draggedSegmentIsTheOneDeleted() {
        AppHost host = openCutter("{id:'5903',clsId:'1101',teaId:'20001',subjectId:'2',sectionNum:'2',startTime:'09:00',"
                + "endTime:'09:45',url:'/files/seed/replay_5902.mp4',isHidden:0}"); // his lesson in class 1101 today
        int[] s = new int[4];
        for (int i = 0; i < 4; i++) { // two segments
            s[i] = seekTo(host, new int[]{60, 300, 400, 500}[i]);
            host.click(R.id.ll_cutting);
        }
        host.click(R.id.bt_operate); // 编辑
        RecyclerView rv = host.view(R.id.rv_content);
        View handle = rv.getChildAt(1).findViewById(R.id.msg_new_preview); // the second segment's handle
        int[] h = new int[2], r = new int[2];
        handle.getLocationOnScreen(h);
        rv.getLocationOnScreen(r);
        float x = h[0] - r[0] + handle.getWidth() / 2f, y = h[1] - r[1] + handle.getHeight() / 2f;
        float row = rv.getChildAt(1).getTop() - rv.getChildAt(0).getTop();
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float dy : new float[]{row / 2, row / 2 + 1, row + 2}) { // dragged up above the first
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - row - 2, 0));
        host.passTime(1000);
        String first = "：" + DateUtil.getCountTimeByLong(s[0]) + " - " + DateUtil.getCountTimeByLong(s[1]);
        String second = "：" + DateUtil.getCountTimeByLong(s[2]) + " - " + DateUtil.getCountTimeByLong(s[3]);
        View top = rv.findChildViewUnder(x, row / 2); // the top row
        assertEquals("片段1" + second, ((TextView) top.findViewById(R.id.tv_cutting_time)).getText().toString());
        AppHost.tap(top.findViewById(R.id.msg_new_icon)); // deletes the segment it shows
        host.settle();
        assertEquals(Collections.singletonList("片段1" + first), Ui.texts(host).stream().filter(v -> v.startsWith("片段")).collect(Collectors.toList()));
        host.click(R.id.bt_ok); // published while still editing
        host.passTime(3000);
        publish(host, "Dragged lesson");
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(new Date()); // the kept segment, 1:00 to 5:00 into the 9:00 recording
        assertEquals(day + "09:01:00," + day + "09:05:00;", Store.str(StubServer.ensureStarted().store().find("microLessons", "lessonName", "Dragged lesson"), "devCutTimeStr"));
        host.finishAll();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void segmentCutWhileEditingShowsTheEditControls() {
        AppHost host = openCutter("{id:'5904',clsId:'1101',teaId:'20001',subjectId:'2',sectionNum:'3',startTime:'10:00',"
                + "endTime:'10:45',url:'/files/seed/replay_5902.mp4',isHidden:0}"); // his lesson in class 1101 today
        for (int i = 0; i < 4; i++) { // a segment, 编辑, then a second segment
            seekTo(host, new int[]{60, 300, 400, 500}[i]);
            host.click(R.id.ll_cutting);
            if (i == 1) host.click(R.id.bt_operate);
        }
        RecyclerView rv = host.view(R.id.rv_content);
        assertEquals(2, rv.getChildCount());
        for (int i = 0; i < 2; i++) { // both rows are in edit mode: delete icon and handle, no 查看
            assertEquals(View.VISIBLE, rv.getChildAt(i).findViewById(R.id.msg_new_icon).getVisibility());
            assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.tv_mess_list_affirm).getVisibility());
        }
        host.finishAll();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void heldForwardStopsWhenTheTouchIsCancelledOrTheScreenCloses() {
        AppHost host = openCutter("{id:'5905',clsId:'1101',teaId:'20001',subjectId:'2',sectionNum:'4',startTime:'11:00',"
                + "endTime:'11:45',url:'/files/seed/replay_5902.mp4',isHidden:0}"); // his lesson in class 1101 today
        SeekBar sb = host.view(R.id.sb);
        View forward = host.view(R.id.tv_rewind); // 快进
        long t = SystemClock.uptimeMillis();
        forward.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        int from = sb.getProgress();
        assertTrue(host.waitFor(() -> sb.getProgress() > from, 3000)); // held: it moves forward
        forward.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_CANCEL, 1, 1, 0)); // the touch is taken away
        host.settle();
        int cancelled = sb.getProgress();
        assertFalse(host.waitFor(() -> sb.getProgress() != cancelled, 1500)); // it stays there
        forward.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_DOWN, 1, 1, 0)); // held again as the screen closes
        assertTrue(host.waitFor(() -> sb.getProgress() > cancelled, 3000));
        host.finishAll();
        host.settle();
        int closed = sb.getProgress();
        assertFalse(host.waitFor(() -> sb.getProgress() != closed, 1500));
    }

    /** Stores today's recording, logs the teacher in and opens it in the cutter, paused. */
    private static AppHost openCutter(String recording) {
        JsonObject rec = new Gson().fromJson(recording, JsonObject.class);
        rec.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        StubServer.ensureStarted().store().insert("clsRecords", rec);
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_micro_lesson);
        host.click(R.id.tv_camera_cutting);
        host.passTime(3000);
        host.click(R.id.iv_more);
        host.click(R.id.tv_edit_cls_replay);
        host.passTime(2000);
        host.click(R.id.ll_pause);
        return host;
    }

    /** Taps the cutter's seek bar where the given second of the recording lies; -> the second it landed on. */
    private static int seekTo(AppHost host, int second) {
        SeekBar sb = AppHost.reachable(host.view(R.id.sb));
        float x = sb.getPaddingLeft() + (sb.getWidth() - sb.getPaddingLeft() - sb.getPaddingRight()) * second * 1000f / sb.getMax();
        long t = SystemClock.uptimeMillis();
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, sb.getHeight() / 2f, 0));
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, sb.getHeight() / 2f, 0));
        host.settle();
        return sb.getProgress() / 1000;
    }

    /** Fills what the publish screen asks for (free, the preset grade and subject) and publishes. */
    static void publish(AppHost host, String title) {
        Steps.type(host, R.id.et_input_source_name, title);
        Steps.type(host, R.id.et_input_course_content, "A short lesson.");
        Steps.type(host, R.id.et_input_point, "numbers");
        host.passTime(1000);
        ExpandableListView form = host.view(R.id.elv_classcomment_rate);
        form.setSelection(form.getCount() - 1); // scrolled down to the button
        host.settle();
        host.click(R.id.bt_publish);
        host.passTime(3000);
    }
}
