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

import stubserver.StubServer;

/** A lesson watched (again) heads the watch history, one bought in the purchases; each opens again from its row. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonHistoryTest {
    @Test
    public void watchedLessonInHistory() {
        JsonObject bought = new JsonObject(); // par01 bought the priced lesson
        bought.addProperty("userId", "40001");
        bought.addProperty("lessonId", "2");
        bought.addProperty("time", "2026-12-16 11:00:00");
        StubServer.ensureStarted().store().insert("microPurchases", bought);
        for (String[] seen : new String[][]{{"1", "2026-12-15 09:00:00"}, {"2", "2026-12-16 09:00:00"}}) { // watched before
            JsonObject watch = new JsonObject();
            watch.addProperty("userId", "40001");
            watch.addProperty("lessonId", seen[0]);
            watch.addProperty("browseTime", seen[1]);
            StubServer.ensureStarted().store().insert("microWatches", watch);
        }
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        Ui.tap(host, "Fractions in 5 min");
        host.passTime(5000); // watched a while
        host.back();
        host.passTime(2000);
        host.click(R.id.iv_kj);
        host.passTime(2000);
        Ui.tap(host, "观看记录");
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).indexOf("Fractions in 5 min") < Ui.texts(host).indexOf("Reading a story aloud")); // watched again last, it leads
        Ui.tap(host, "Fractions in 5 min");
        assertEquals("MicroLessonDetailActivity", host.top().getClass().getSimpleName());
        host.back();
        Ui.tap(host, "购买记录");
        host.passTime(2000);
        host.draw(); // the pages slide over
        Ui.tap(host, "2026-12-16 11:00"); // the row of the lesson bought then
        assertEquals("MicroLessonDetailActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }
}
