package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** J33/J34: a teacher finds today's recording of her lesson, hides it from parents and plays it. */
@RunWith(RobolectricTestRunner.class)
public class ClsReplayTest {
    @Test
    public void teacherHidesAndPlaysTodaysRecording() {
        JsonObject rec = new JsonObject(); // recorded today by Ms Zhang (tch02) in class 1102
        rec.addProperty("id", "5901");
        rec.addProperty("clsId", "1102");
        rec.addProperty("teaId", "20002");
        rec.addProperty("subjectId", "3");
        rec.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        rec.addProperty("sectionNum", "2");
        rec.addProperty("startTime", "09:00");
        rec.addProperty("endTime", "09:45");
        rec.addProperty("url", "/files/seed/replay_5901.mp4");
        rec.addProperty("isHidden", 0);
        StubServer.ensureStarted().store().insert("clsRecords", rec);

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch02", "Teach2024b");
        Steps.openTile(host, 2);
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("(Grade 1 Class 2)"));
        host.click(R.id.iv_more);
        host.click(R.id.root_hide_cls_replay);
        assertEquals(1, rec.get("isHidden").getAsInt());
        assertTrue(host.view(R.id.iv_lock).isShown());
        Ui.tap(host, "English"); // J34: the recording plays
        assertEquals("ClsReplayMNPlayerActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }
}
