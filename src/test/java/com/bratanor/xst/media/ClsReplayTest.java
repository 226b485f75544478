package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/** A teacher finds today's recording of her lesson, hides it from parents and plays it, from the cloud and the NVR; a teacher lets a student watch replays. */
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
        assertNotNull(((ImageView) host.view(R.id.iv_more)).getDrawable()); // the menu button shows its icon
        host.click(R.id.iv_more);
        host.click(R.id.root_hide_cls_replay);
        assertEquals(1, rec.get("isHidden").getAsInt());
        assertTrue(host.view(R.id.iv_lock).isShown());
        assertNotNull(((ImageView) host.view(R.id.iv_lock)).getDrawable());
        Ui.tap(host, "English"); // the recording plays from the cloud, then from the classroom's NVR
        assertEquals("ClsReplayMNNvrPlayerActivity", host.top().getClass().getSimpleName());
        host.passTime(1000);
        assertTrue(host.view(R.id.mn_player).isShown() && !host.view(R.id.sv_nvr).isShown());
        Ui.tap(host, "切换");
        assertTrue(host.view(R.id.sv_nvr).isShown());
        host.finishAll();
    }

    @Test
    public void teacherLetsAStudentWatchReplays() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        RecyclerView grid = host.view(R.id.rv_main_menu);
        Steps.openTile(host, grid.getAdapter().getItemCount() - 1); // My
        host.passTime(1000);
        host.click(R.id.ll_stu_permission);
        Ui.tap(host, "添加");
        host.click(R.id.rl_cls);
        Ui.tap(host, "Grade 1 Class 1");
        host.passTime(200);
        host.click(R.id.ll_stu);
        android.widget.CheckedTextView stu = host.view(R.id.ctv_cls); // a row a finger can tap, its tick showing when picked
        assertTrue(stu.getMinimumHeight() >= 48 * stu.getResources().getDisplayMetrics().density);
        Object unticked = stu.getCheckMarkDrawable().getCurrent().getConstantState();
        Ui.tap(host, "Chen Xiaoyu");
        assertTrue(stu.getCheckMarkDrawable().getCurrent().getConstantState() != unticked);
        Ui.tap(host, "确定");
        pickDates(host, R.id.rl_range_start_time, R.id.rl_range_end_time);
        pickDates(host, R.id.rl_valid_term_start_time, R.id.rl_valid_term_end_time);
        // Each picked date still says which it is.
        assertTrue(Ui.texts(host).containsAll(java.util.Arrays.asList("开放开始时间", "开放结束时间", "有效期开始时间", "有效期结束时间")));
        Ui.tapLast(host, "添加"); // the form's, over the list's
        host.passTime(2000);
        JsonObject granted = StubServer.ensureStarted().store().find("replayPermissions", "stuId", "160371");
        assertEquals("1101", Store.str(granted, "clazzId"));
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Chen Xiaoyu")); // back on the list
        assertTrue(Ui.texts(host).containsAll(java.util.Arrays.asList("开放时段", "有效期"))); // what each date range is
        assertTrue(host.view(R.id.tv_del).getMinimumHeight() >= 48 * stu.getResources().getDisplayMetrics().density);
        host.finishAll();
    }

    /** A teacher lets a student watch replays for a single day: the end picked on the start's own day keeps the start, and the grant is saved. */
    @Test
    public void teacherLetsAStudentWatchReplaysForOneDay() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        RecyclerView grid = host.view(R.id.rv_main_menu);
        Steps.openTile(host, grid.getAdapter().getItemCount() - 1); // My
        host.passTime(1000);
        host.click(R.id.ll_stu_permission);
        Ui.tap(host, "添加");
        host.click(R.id.rl_cls);
        Ui.tap(host, "Grade 1 Class 2");
        host.passTime(200);
        host.click(R.id.ll_stu);
        Ui.tap(host, "Liu Tiantian");
        Ui.tap(host, "确定");
        for (int id : new int[]{R.id.rl_range_start_time, R.id.rl_range_end_time, R.id.rl_valid_term_start_time, R.id.rl_valid_term_end_time}) {
            host.click(id);
            host.click(R.id.tx_finish); // today, the picker's first date
        }
        Ui.tapLast(host, "添加");
        host.passTime(2000);
        boolean oneDay = false;
        for (JsonObject p : StubServer.ensureStarted().store().where("replayPermissions", "stuId", "29770")) {
            oneDay |= Store.str(p, "clsStarttimeStr").equals(Store.str(p, "clsEndtimeStr"))
                    && Store.str(p, "validStarttimeStr").equals(Store.str(p, "validEndtimeStr"));
        }
        assertTrue(Ui.texts(host).toString(), oneDay);
        host.finishAll();
    }

    /** From today (the picker's first date) to a year on: the end picker's year wheel is turned by one. */
    private static void pickDates(AppHost host, int start, int end) {
        host.click(start);
        host.click(R.id.tx_finish);
        host.click(end);
        View year = ((ViewGroup) host.view(R.id.picker)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        int step = (int) (36 * year.getResources().getDisplayMetrics().density);
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * step, 0));
        for (int i = 1; i <= 4; i++) {
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 10, 3 * step - step * i / 4, 0));
        }
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 2 * step, 0)); // held: no fling
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 2 * step, 0));
        host.click(R.id.tx_finish);
    }
}
