package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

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

/** J50: a teacher opens a draft from the draft box, adds knowledge points and a price, and publishes it. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonPublishTest {
    @Test
    public void draftPublished() {
        Store store = StubServer.ensureStarted().store();
        JsonObject draft = new JsonObject(); // recorded on the phone by Mr Li (tch01), uploaded
        draft.addProperty("draftId", "951");
        draft.addProperty("lessonName", "Counting to ten");
        draft.addProperty("createBy", "20001");
        draft.addProperty("schId", "1001");
        draft.addProperty("gradeId", "11");
        draft.addProperty("subjectId", "3");
        draft.addProperty("sourceUrl", "/files/seed/micro_count.mp4");
        draft.addProperty("length", "04:00");
        draft.addProperty("recordStatus", "9");
        draft.addProperty("createTime", "2026-12-16 10:00:00");
        store.insert("microDrafts", draft);

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        Ui.tap(host, "草稿箱");
        host.passTime(3000);
        Ui.tap(host, "Counting to ten---2026-12-16");
        host.passTime(3000);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        choose(host, R.id.tv_grade, "Grade 1");
        choose(host, R.id.tv_subject, "English");
        ((EditText) host.view(R.id.et_point)).setText("counting");
        ((EditText) host.view(R.id.et_price)).setText("0");
        host.click(R.id.tv_publish);
        host.passTime(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject lesson = store.find("microLessons", "lessonName", "Counting to ten");
        assertNotNull(lesson);
        assertEquals("counting", Store.str(lesson, "kldPoint"));
        host.finishAll();
    }

    /** Taps the chooser (it steps through the options) until it shows the option. */
    private static void choose(AppHost host, int id, String option) {
        for (int i = 0; i < 10 && !option.equals(((TextView) host.view(id)).getText().toString()); i++) {
            host.click(id);
        }
        assertEquals(option, ((TextView) host.view(id)).getText().toString());
    }
}
