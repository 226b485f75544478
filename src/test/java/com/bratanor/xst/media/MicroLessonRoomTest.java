package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * A teacher's room lists his published lessons; one renamed shows its new name in the list it was edited from; one taken off (unpublished) leaves the index and goes to the draft
 * box; with an empty draft box the room opens, takes down and deletes the lesson of the row tapped; a lesson edited from the
 * room keeps its id; a draft whose video is not up yet keeps the room open when its upload is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonRoomTest {
    @Test
    public void teacherUnpublishesALesson() {
        Store store = StubServer.ensureStarted().store();
        JsonObject lesson = new JsonObject(); // published by Mr Li (tch01) last
        lesson.addProperty("lessonId", "901");
        lesson.addProperty("lessonName", "Shapes around us");
        lesson.addProperty("gradeId", "11");
        lesson.addProperty("subjectId", "2");
        lesson.addProperty("price", "0");
        lesson.addProperty("isFree", 1);
        lesson.addProperty("sourceUrl", "/files/seed/micro_shapes.mp4");
        lesson.addProperty("length", "06:00");
        lesson.addProperty("kldPoint", "shapes");
        lesson.addProperty("instroduction", "Shapes we see every day.");
        lesson.addProperty("createBy", "20001");
        lesson.addProperty("schId", "1001");
        lesson.addProperty("createTime", "2026-12-16 09:00:00");
        store.insert("microLessons", lesson);

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        assertTrue(host.view(R.id.iv_add).getHeight() >= 32 * host.top().getResources().getDisplayMetrics().density); // a finger's size
        host.click(R.id.iv_add); // the ways to make a lesson, laid across the dialog, not squashed into a column
        assertTrue(AppHost.reachable(host.view(R.id.tv_phone)).getWidth() > host.top().getWindow().getDecorView().getWidth() / 2);
        host.click(R.id.iv_close);
        Ui.tap(host, "已发布");
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Shapes around us"));
        host.click(R.id.iv_more); // the newest first, renamed
        Ui.tap(host, "编辑");
        host.passTime(3000);
        renameAndPublish(host, "Shapes");
        host.back(); // the list the edit began from shows the new name too
        host.passTime(2000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Shapes"));
        host.click(R.id.iv_more);
        Ui.tap(host, "下架");
        Ui.tap(host, "确定");
        assertNull(store.find("microLessons", "lessonId", "901"));
        assertNotNull(store.find("microDrafts", "lessonName", "Shapes"));
        host.finishAll();
    }

    @Test
    public void emptyDraftBoxRoomActsOnTheRowTapped() {
        Store store = StubServer.ensureStarted().store();
        store.remove("microDrafts", "createBy", "20001"); // his draft box is empty: its placeholder row heads the room
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        host.passTime(2000);
        Ui.tap(host, "Fractions in 5 min"); // the row opens the lesson
        assertEquals("MicroLessonDetailActivity", host.top().getClass().getSimpleName());
        host.back();
        Ui.tapBeside(host, "Fractions in 5 min", R.id.iv_more);
        Ui.tap(host, "下架");
        Ui.tap(host, "确定");
        assertFalse(Ui.texts(host).toString(), Ui.texts(host).contains("Fractions in 5 min"));
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Reading a story aloud"));
        assertNull(store.find("microLessons", "lessonId", "1"));
        Ui.tapBeside(host, "Reading a story aloud", R.id.iv_more);
        Ui.tap(host, "删除");
        Ui.tap(host, "确定");
        assertFalse(Ui.texts(host).toString(), Ui.texts(host).contains("Reading a story aloud"));
        assertNull(store.find("microLessons", "lessonId", "2"));
        host.finishAll();
    }

    @Test
    public void lessonEditedFromTheRoom() {
        Store store = StubServer.ensureStarted().store();
        JsonObject lesson = new JsonObject(); // published by Mr Li (tch01)
        lesson.addProperty("lessonId", "905");
        lesson.addProperty("lessonName", "Odd and even");
        lesson.addProperty("gradeId", "11");
        lesson.addProperty("subjectId", "2");
        lesson.addProperty("price", "0");
        lesson.addProperty("sourceUrl", "/files/seed/micro_odd.mp4");
        lesson.addProperty("kldPoint", "parity");
        lesson.addProperty("instroduction", "Which numbers pair up.");
        lesson.addProperty("createBy", "20001");
        lesson.addProperty("schId", "1001");
        lesson.addProperty("createTime", "2026-12-16 08:00:00");
        store.insert("microLessons", lesson);
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        host.passTime(2000);
        ((RecyclerView) host.view(R.id.rv_data_list)).scrollToPosition(store.where("microLessons", "createBy", "20001").size() + 1);
        host.settle();
        Ui.tapBeside(host, "Odd and even", R.id.iv_more);
        Ui.tap(host, "编辑");
        host.passTime(3000);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        renameAndPublish(host, "Odd and even numbers");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Odd and even numbers", Store.str(store.find("microLessons", "lessonId", "905"), "lessonName"));
        host.finishAll();
    }

    @Test
    public void draftWithoutItsVideoInTheRoom() {
        JsonObject draft = new JsonObject(); // recorded on the phone by Ms Zhang (tch02), its video not up yet
        draft.addProperty("draftId", "953");
        draft.addProperty("lessonName", "Letters and sounds");
        draft.addProperty("createBy", "20002");
        draft.addProperty("schId", "1001");
        draft.addProperty("recordStatus", "3");
        draft.addProperty("createTime", "2026-12-16 11:00:00");
        StubServer.ensureStarted().store().insert("microDrafts", draft);
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch02", "Teach2024b");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        host.passTime(2000);
        Ui.tap(host, "上传");
        assertEquals("MicroLessonRoomListTeacherActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }

    /** Renames the lesson open in the publish form and publishes it. */
    private static void renameAndPublish(AppHost host, String name) {
        Steps.type(host, R.id.et_input_source_name, name);
        ExpandableListView form = host.view(R.id.elv_classcomment_rate);
        form.setSelection(form.getCount() - 1); // scrolled down to the button
        host.settle();
        host.click(R.id.bt_publish);
        host.passTime(3000);
    }
}
