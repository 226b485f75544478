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

import stubserver.Store;
import stubserver.StubServer;

/** J48: the micro-lesson ranking of the school's teachers; a teacher in it opens his public room. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonRankingTest {
    @Test
    public void rankingOpensATeachersRoom() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch02", "Teach2024b");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        Ui.tap(host, "微课排名");
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Li Ming"));
        Ui.tap(host, "Li Ming");
        host.passTime(3000);
        assertEquals("MicroLessonRoomDetailActivity / MicroLessonRoomDetailFragment", host.describe());
        boolean hisLesson = false; // the newest of Mr Li's published lessons heads his room
        for (JsonObject l : StubServer.ensureStarted().store().where("microLessons", "createBy", "20001")) {
            hisLesson |= Ui.texts(host).contains(Store.str(l, "lessonName"));
        }
        assertTrue(Ui.texts(host).toString(), hisLesson);
        host.finishAll();
    }
}
