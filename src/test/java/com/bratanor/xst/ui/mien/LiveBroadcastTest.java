package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.start.Steps;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Reply;
import stubserver.Store;
import stubserver.api.MienApi;

/** A teacher starts a phone live broadcast from the main screen's "live" button, ends it and does not keep it. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {
    @Test
    public void teacherGoesLiveFromThePhoneAndEnds() {
        Store store = Steps.server().store();
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO); // the user allows camera and microphone
        host.click(R.id.tv_create_live);
        assertTrue(host.describe(), host.describe().startsWith("CreateLiveActivity"));
        Steps.type(host, R.id.et_title, "Sports day live");
        host.click(R.id.tv_live_device_phone);
        assertTrue(MienPublishTest.color(host.view(R.id.tv_live_device_phone)) != MienPublishTest.color(host.view(R.id.tv_live_device_cls)));
        host.click(R.id.btn_start);
        assertTrue(host.describe(), host.describe().startsWith("MyPhoneLiveActivity"));
        host.click(R.id.btn_start);
        assertTrue(host.dialog() != null ? Steps.text(host, R.id.tv_common_dlg) : host.describe(), host.waitFor(() -> store.find("mien", "title", "Sports day live") != null, 10000));
        JsonObject live = store.find("mien", "title", "Sports day live");
        assertTrue(live.get("liveOn").getAsBoolean());
        assertEquals("20001", Store.str(live, "createBy"));

        host.passTime(2000); // the live runs a moment
        host.back();
        host.click(R.id.btn_common_dlg_confirm);
        assertTrue(live.get("ended").getAsBoolean());
        // the finish screen's back asks whether to keep the replay; "不了" drops it and closes the screen
        host.click(R.id.btn_back);
        host.click(R.id.btn_common_dlg_cancel);
        assertNull(store.find("mien", "title", "Sports day live"));
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
        host.finishAll();
    }

    /** From a classroom camera: the class's camera starts the live with no failure shown; ended, its replay is kept. */
    @Test
    public void teacherGoesLiveFromAClassroomCameraAndKeepsTheReplay() {
        Store store = Steps.server().store();
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_live);
        Steps.type(host, R.id.et_title, "Class 1 reading live");
        Steps.server().main.on("activity!getClassCameraV154", req -> Reply.ret("2", "busy", null)); // the class list fails to load
        host.click(R.id.tv_live_device_cls);
        assertTrue(host.waitFor(() -> ScreenText.shown(host, R.id.btn_progress_view_retry) != null, 10000));
        new MienApi(Steps.server()); // the server answers again; the user retries
        AppHost.tap(ScreenText.shown(host, R.id.btn_progress_view_retry));
        host.passTime(1000);
        assertNull(ScreenText.of(host), ScreenText.shown(host, R.id.tv_progress_view_err)); // the classes show, the error is gone
        assertFalse(host.view(R.id.btn_next).isEnabled()); // until a class is picked
        RecyclerView classes = host.view(R.id.rv);
        AppHost.tap(MienFeedTest.item(host, classes, R.id.tv, "Grade 1"));
        AppHost.tap(MienFeedTest.item(host, classes, R.id.ctv, "Grade 1 Class 1"));
        host.click(R.id.btn_next);
        host.click(R.id.btn_start);
        host.passTime(1000); // the camera's picture comes up
        host.click(R.id.btn_start);
        assertTrue(host.waitFor(() -> store.find("mien", "title", "Class 1 reading live") != null, 10000));
        assertEquals("MienDisplayActivity / ClsLiveMienFragment", host.describe());
        assertFalse(ScreenText.of(host), ScreenText.of(host).contains("获取播放地址失败"));
        com.bratanor.ygbase.view.MNPlayer player = host.view(R.id.video_player); // the camera's stream plays on
        assertTrue(host.describe(), host.waitFor(player::isPlaying, 10000));

        host.click(R.id.tv_finish);
        assertEquals("结束直播", Steps.text(host, R.id.btn_confirm)); // the prompt's button tells what it does
        host.click(R.id.btn_confirm);
        host.click(R.id.btn_save);
        assertEquals(3, store.find("mien", "title", "Class 1 reading live").get("type").getAsInt());
        host.finishAll();
    }
}
