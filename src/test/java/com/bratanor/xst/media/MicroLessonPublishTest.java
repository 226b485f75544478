package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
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

/**
 * A teacher's room shows his draft's day; he opens the draft from the draft box and publishes it with a knowledge point found through the lookup,
 * another subject, an opening clip and a cover from the cover list; the school's revenue share shows under the form; the server's refusal
 * (the video not up yet) shows its reason.
 */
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
        draft.addProperty("length", "04:00");
        draft.addProperty("recordStatus", "9");
        draft.addProperty("createTime", "2026-12-16 10:00:00");
        store.insert("microDrafts", draft);

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 3);
        host.passTime(3000);
        host.click(R.id.iv_kj); // "my room"
        host.passTime(2000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("微课草稿---2026-12-16 10:00:00 星期三")); // its row in the room
        Ui.tap(host, "草稿箱");
        host.passTime(3000);
        Ui.tap(host, "Counting to ten---2026-12-16");
        host.passTime(3000);
        assertEquals("MicroLessonPublishActivity", host.top().getClass().getSimpleName());
        assertNotEquals(((TextView) host.view(R.id.tvToolBarTitle)).getCurrentTextColor(), ((ColorDrawable) host.view(R.id.toolbar).getBackground()).getColor()); // a title one can read
        Steps.type(host, R.id.et_input_source_name, "Counting to ten");
        Steps.type(host, R.id.et_input_course_content, "Count from one to ten.");
        Steps.type(host, R.id.et_input_point, "frac");
        host.passTime(1000);
        Ui.tap(host, "fractions"); // the points of published lessons that hold it
        assertEquals("fractions", Steps.text(host, R.id.et_input_point));
        ExpandableListView form = host.view(R.id.elv_classcomment_rate);
        form.setSelection(1); // scrolled down to the choices
        host.settle();
        Ui.tap(host, "科目"); // his own subject comes chosen
        Ui.tap(host, "English");
        form.setSelection(0);
        host.settle();
        host.click(R.id.tv_openingtitle);
        Ui.tap(host, "School opening");
        Ui.tap(host, "确定");
        assertEquals("School opening", Steps.text(host, R.id.tv_openingtitle));
        host.click(R.id.tv_cover);
        host.passTime(2000);
        assertEquals("SelectCoverListActivity", host.top().getClass().getSimpleName());
        host.click(R.id.rl_root);
        host.click(R.id.bt_ok);
        form.setSelection(form.getCount() - 1); // scrolled down to the button
        host.settle();
        assertTrue(AppHost.reachable(host.view(R.id.sw_free)).getWidth() >= 32 * host.top().getResources().getDisplayMetrics().density); // the free switch shows
        assertEquals("当前收益分成：教师70%，学校30%", Steps.text(host, R.id.tv_currentdivided));
        host.click(R.id.bt_publish); // refused while its video is not up yet
        host.passTime(3000);
        assertEquals("发布信息不完整: sourceUrl", ShadowToast.getTextOfLatestToast());
        draft.addProperty("sourceUrl", "/files/seed/micro_count.mp4");
        host.click(R.id.bt_publish);
        host.passTime(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("MicroLessonPublishedListActivity", host.top().getClass().getSimpleName());
        host.back(); // the draft box, the draft gone from it
        assertFalse(Ui.texts(host).toString(), Ui.texts(host).contains("Counting to ten---2026-12-16"));
        JsonObject lesson = store.find("microLessons", "lessonName", "Counting to ten");
        assertEquals("fractions", Store.str(lesson, "kldPoint"));
        assertEquals("3", Store.str(lesson, "subjectId"));
        assertEquals("1", Store.str(lesson, "videoTitleId"));
        assertTrue(Store.str(lesson, "coverUrl"), Store.str(lesson, "coverUrl").endsWith("/files/seed/school_logo.png"));
        host.finishAll();
    }
}
