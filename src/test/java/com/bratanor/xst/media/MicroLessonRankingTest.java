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

import stubserver.Store;
import stubserver.StubServer;

/** The micro-lesson ranking of the school's teachers, with the purchases and income it counts, by another sort and days; a teacher in it opens his public room. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonRankingTest {
    @Test
    public void rankingOpensATeachersRoom() {
        Store store = StubServer.ensureStarted().store();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject lesson = new JsonObject(); // Ms Zhang's (tch02) one lesson, bought twice today
        lesson.addProperty("lessonId", "903");
        lesson.addProperty("lessonName", "Hello song");
        lesson.addProperty("gradeId", "11");
        lesson.addProperty("subjectId", "3");
        lesson.addProperty("price", "3");
        lesson.addProperty("createBy", "20002");
        lesson.addProperty("schId", "1001");
        lesson.addProperty("createTime", now);
        store.insert("microLessons", lesson);
        for (String buyer : new String[]{"40001", "40002"}) {
            JsonObject p = new JsonObject();
            p.addProperty("userId", buyer);
            p.addProperty("lessonId", "903");
            p.addProperty("price", 3);
            p.addProperty("time", now);
            store.insert("microPurchases", p);
        }

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch02", "Teach2024b");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        Ui.tap(host, "微课排名");
        host.passTime(3000);
        assertTrue(Steps.text(host, R.id.tv_msg), Steps.text(host, R.id.tv_msg).contains("累计购买共2人次，累计收益6.0学豆"));
        assertTrue(Ui.texts(host).indexOf("Li Ming") < Ui.texts(host).indexOf("Zhang Hua")); // his two lessons lead
        Ui.tap(host, "按发布节数");
        Ui.tap(host, "按收益学豆");
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).indexOf("Zhang Hua") < Ui.texts(host).indexOf("Li Ming")); // her income leads
        Ui.tap(host, Steps.text(host, R.id.tv_ranking_date));
        host.click(R.id.tx_finish); // the picker's offer: today alone, when only her lesson came out
        host.passTime(3000);
        assertTrue(Steps.text(host, R.id.tv_msg), Steps.text(host, R.id.tv_msg).startsWith("该条件下，微课共有1节"));
        Ui.tap(host, "Zhang Hua");
        host.passTime(3000);
        assertEquals("MicroLessonRoomDetailActivity / MicroLessonRoomDetailFragment", host.describe());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Hello song")); // her lesson in her room
        host.finishAll();
    }
}
