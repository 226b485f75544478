package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** J61: a teacher starts a phone live broadcast from the main screen's "live" button, ends it and does not keep it. */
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
}
