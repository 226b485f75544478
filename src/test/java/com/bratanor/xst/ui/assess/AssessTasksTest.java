package com.bratanor.xst.ui.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.assess.activity.AssessHomeActivity;
import com.bratanor.xst.ui.assess.activity.AssessHomeAdminActivity;
import com.bratanor.xst.ui.assess.activity.NoCommentAssessDetailActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.main.activity.TeachingRankingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;

/**
 * Assessment tasks: a task is listed for its judge, who watches it live (and sees one past its deadline closed), and the school's admin, who finds it by its teacher, then pages the whole list again; a
 * cancelled or deleted task leaves the list; the creator opens a live task; a judge
 * comments on points of the lesson, scores it and reads the result; the creator deletes a judge's
 * result; a judge's score shows
 * in the teaching ranking and the full assessment ranking; a researcher, role 5, who
 * gets the teacher's grid and a third assess tab with the create button, creates and edits a
 * task; through the app's screens against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, as build/start.sh runs the app: the judge's pages sit under the player
public class AssessTasksTest {
    private Store mStore;
    private AppHost mHost;

    @Before
    public void setUp() {
        mStore = Steps.server().store();
        mStore.all("assessTasks").clear();
        mStore.all("assessScores").clear();
        mStore.all("assessNodes").clear();
    }

    @After
    public void tearDown() {
        mHost.finishAll();
    }

    private void login(String account, String password) {
        mHost = Steps.toLogin();
        Steps.login(mHost, account, password);
    }

    private String seedTask(String judgeId) {
        JsonObject t = new JsonObject();
        t.addProperty("schId", "1001");
        t.addProperty("creatorId", "10001");
        t.addProperty("teacherId", "20002");
        t.addProperty("classId", "1102");
        JsonArray judges = new JsonArray();
        judges.add(judgeId);
        t.add("judgeIds", judges);
        t.addProperty("startTime", "2030-01-02 08:00");
        t.addProperty("endTime", "2030-01-02 08:45");
        t.addProperty("deadline", "2030-01-09 08:00:00");
        t.addProperty("status", "3");
        return Store.str(mStore.insert("assessTasks", t), "id");
    }

    /** Taps the first shown text (its clickable parent, or the list holding its row), dialog first. */
    private void tap(String text) {
        ScreenText.of(mHost);
        View v = mHost.dialog() == null ? null : find(mHost.dialog().getWindow().getDecorView(), text);
        v = v != null ? v : find(mHost.top().getWindow().getDecorView(), text);
        assertTrue(text + " not on " + ScreenText.of(mHost), v != null);
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        relayout(mHost);
        if (row.getParent() instanceof RecyclerView) { // a row of a list: the finger scrolls it into view
            RecyclerView list = (RecyclerView) row.getParent();
            int pos = list.getChildAdapterPosition(row);
            list.scrollToPosition(pos);
            relayout(mHost);
            v = find(list.findViewHolderForAdapterPosition(pos).itemView, text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(AppHost.reachable(v), list.getPositionForView(v), 0);
        } else {
            AppHost.tap(v);
        }
        mHost.settle();
    }

    /** Lays the top screen out again at its own size (ScreenText stretches the lists it reads). */
    public static void relayout(AppHost host) {
        View decor = host.top().getWindow().getDecorView();
        stretched(decor);
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
    }

    private static void stretched(View v) {
        if (v instanceof RecyclerView || v instanceof android.widget.AbsListView) {
            v.requestLayout();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            stretched(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The shown view with the id, where a finger finds it. */
    private View shown(int id) {
        View v = ScreenText.shown(mHost, id);
        relayout(mHost);
        return v;
    }

    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Whether the shown texts a and b sit side by side in one row, as a reader sees them. */
    private boolean sameRow(String a, String b) {
        ScreenText.of(mHost);
        relayout(mHost);
        View root = mHost.top().getWindow().getDecorView();
        View va = find(root, a), vb = find(root, b);
        int[] pa = new int[2], pb = new int[2];
        va.getLocationOnScreen(pa);
        vb.getLocationOnScreen(pb);
        return Math.abs(pa[1] + va.getHeight() / 2 - pb[1] - vb.getHeight() / 2) < Math.min(va.getHeight(), vb.getHeight());
    }

    /** A researcher opens the assess tile of the grid and the "made by me" tab. */
    private void toMyCreated() {
        login("rsr01", "Research2024a");
        Steps.openTile(mHost, 4);
        tap("我制定的");
        mHost.passTime(1000);
        mHost.draw(); // the pager slides to the tab as it is drawn
    }

    @Test
    public void researcherCreatesATask() {
        toMyCreated();
        mHost.click(R.id.tvToolBarRight); // 创建评课
        assertTrue(sameRow("1", "选择授课老师")); // each step's number beside the name of its page
        mHost.click(R.id.btn_start);
        tap("English");
        tap("Zhang Hua");
        android.widget.CheckedTextView picked = (android.widget.CheckedTextView) find(mHost.top().getWindow().getDecorView(), "Zhang Hua");
        assertTrue(picked.isChecked() && picked.getCheckMarkDrawable() != null); // the pick shows its mark
        mHost.click(R.id.btn);
        tap("Grade 1");
        tap("Grade 1 Class 2");
        mHost.click(R.id.btn);
        RecyclerView days = mHost.view(R.id.rv_date);
        assertTrue(days.getChildAt(0).isSelected() // the picked day stands out
                && days.getChildAt(0).getBackground().getCurrent() != days.getChildAt(1).getBackground().getCurrent());
        for (int id : new int[]{R.id.tv_start_time, R.id.tv_end_time}) { // the pickers' offer: the first day, this time
            mHost.click(id);
            mHost.click(R.id.tx_finish);
            mHost.click(R.id.tv_cancel);
        }
        mHost.click(R.id.btn_next);
        tap("Mathematics");
        tap("Li Ming");
        mHost.click(R.id.btn);
        tap("Classroom teaching");
        View table = (View) find(mHost.top().getWindow().getDecorView(), "Classroom teaching").getParent();
        View aspect = (View) find(mHost.top().getWindow().getDecorView(), "Strengths").getParent();
        assertTrue(table.isSelected() && table.getBackground().getCurrent() != aspect.getBackground().getCurrent()); // the picked table stands out
        tap("预览");
        assertTrue(ScreenText.of(mHost), ScreenText.of(mHost).contains("1、Clear learning goals"));
        mHost.back();
        mHost.click(R.id.btn_next);
        assertTrue(sameRow("评课老师", "Grade 1  Mathematics等1人")); // each value of the summary beside its label
        mHost.click(R.id.btn_submit);
        mHost.click(R.id.btn_detail);
        assertTrue(mHost.describe(), mHost.describe().startsWith("NoCommentAssessDetailActivity")
                && ScreenText.of(mHost).contains("点评老师：Li Ming"));
        JsonObject t = mStore.all("assessTasks").get(0);
        assertEquals("50001 20002 1102 1", Store.str(t, "creatorId") + " " + Store.str(t, "teacherId") + " "
                + Store.str(t, "classId") + " " + Store.str(t, "assessTempId"));
        assertEquals("[20001]", Store.strings(t, "judgeIds").toString()); // on the judge's to-assess list
        mHost.back();
        assertTrue(ScreenText.of(mHost), ScreenText.of(mHost).contains("授课老师：Zhang Hua(Grade 1 English)"));
    }

    /** A teacher picked, then another found by the search: only the last one stays picked. */
    @Test
    public void researcherPicksAnotherTeacherBySearch() {
        toMyCreated();
        mHost.click(R.id.tvToolBarRight); // 创建评课
        mHost.click(R.id.btn_start);
        tap("English");
        tap("Zhang Hua");
        AppHost.tap(shown(R.id.tvToolBarRight)); // 搜索
        ((EditText) shown(R.id.et_search)).setText("Li");
        mHost.settle();
        tap("Li Ming");
        AppHost.tap(shown(R.id.tv_cancel));
        mHost.settle();
        android.widget.CheckedTextView first = (android.widget.CheckedTextView) find(mHost.top().getWindow().getDecorView(), "Zhang Hua");
        assertTrue(first == null || !first.isChecked());
    }

    @Test
    public void researcherChangesTheTeacherAndTheDay() {
        String id = seedTask("20001");
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String in2Days = format.format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        String in4Days = format.format(new java.util.Date(System.currentTimeMillis() + 4 * 86400000L));
        mStore.find("assessTasks", "id", id).addProperty("creatorId", "50001");
        mStore.find("assessTasks", "id", id).addProperty("startTime", in2Days + " 08:00"); // a day of the timetable
        mStore.find("assessTasks", "id", id).addProperty("assessTempId", "1");
        mStore.find("assessTasks", "id", id).addProperty("aspectIds", "1");
        toMyCreated();
        assertTrue(mHost.waitFor(() -> ScreenText.shown(mHost, R.id.iv_more) != null, 5000));
        AppHost.tap(shown(R.id.iv_more));
        mHost.settle();
        tap("修改该评课");
        assertTrue(sameRow("授课老师", "Zhang Hua") && sameRow("Zhang Hua", "修改")); // the teacher beside its label and its link
        mHost.click(R.id.tv_edit_tch);
        tap("Physics");
        tap("Wang Jun");
        mHost.click(R.id.btn); // 确定修改
        assertEquals("20003", Store.str(mStore.find("assessTasks", "id", id), "teacherId"));
        mHost.click(R.id.tv_edit_time); // the lesson moves to another day of the timetable
        tap(String.valueOf(Integer.parseInt(in4Days.substring(8))));
        mHost.click(R.id.btn_next); // 确定修改
        assertEquals(in4Days + " 08:00", Store.str(mStore.find("assessTasks", "id", id), "startTime"));
        mHost.click(R.id.tv_edit_table); // and asks a second open question
        tap("Suggestions");
        tap("确定修改");
        assertEquals("1,2", Store.str(mStore.find("assessTasks", "id", id), "aspectIds"));
        mHost.back();
        tap("我制定的"); // the edit rebuilt the tabs
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("授课老师：Wang Jun(Grade 1 Physics)"), 5000));
    }

    /** A researcher enters the live room of a task in the "made by me" tab, then deletes the task. */
    @Test
    public void researcherOpensALiveTaskAndDeletesIt() {
        String id = seedTask("20001");
        mStore.find("assessTasks", "id", id).addProperty("creatorId", "50001");
        mStore.find("assessTasks", "id", id).addProperty("status", "1");
        toMyCreated();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("进入直播间"), 5000));
        tap("进入直播间");
        assertTrue(mHost.describe(), mHost.describe().startsWith("MyCreatedAssessLiveDetailActivity")
                && mHost.waitFor(() -> ScreenText.of(mHost).contains("班级：Grade 1 Class 2"), 5000)
                && ScreenText.of(mHost).contains("截止时间：2030-01-09 08:00:00"));
        mHost.back();
        AppHost.tap(shown(R.id.iv_more));
        mHost.settle();
        tap("删除该评课");
        mHost.click(R.id.btn_common_dlg_confirm);
        assertTrue(mStore.where("assessTasks", "id", id).isEmpty());
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("暂无你制定的评课"), 5000));
    }

    @Test
    public void researcherDeletesAJudgesResult() {
        String id = seedTask("20001");
        mStore.find("assessTasks", "id", id).addProperty("creatorId", "50001");
        mStore.find("assessTasks", "id", id).addProperty("status", "2");
        JsonObject s = new JsonObject();
        s.addProperty("lessonId", id);
        s.addProperty("judgeId", "20001");
        s.addProperty("schId", "1001");
        s.addProperty("score", 12);
        mStore.insert("assessScores", s);
        toMyCreated();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("查看点评"), 5000));
        tap("查看点评");
        assertEquals("AssessEndDetailActivity", mHost.top().getClass().getSimpleName());
        ((ViewPager) mHost.view(R.id.vp_mn_player_content)).setCurrentItem(3, false);
        mHost.settle();
        // the creator holds the judge's row down and deletes the judge's result
        ScreenText.of(mHost);
        View row = find(mHost.top().getWindow().getDecorView(), "点评老师：Li Ming");
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        relayout(mHost);
        View list = (View) AppHost.reachable(row).getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        mHost.passTime(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        mHost.settle();
        mHost.click(R.id.btn_common_dlg_confirm);
        assertTrue(mStore.where("assessScores", "lessonId", id).isEmpty());
    }

    /** The judge's to-assess tab lists the seeded task. */
    private boolean toAssessListed() {
        return ScreenText.of(mHost).contains("授课老师：Zhang Hua");
    }

    @Test
    public void judgeSeesTaskUntilItIsCancelled() {
        String id = seedTask("20001");
        mStore.find("assessTasks", "id", id).addProperty("status", "1"); // the lesson is on now
        mStore.find("assessTasks", "id", id).addProperty("startTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() - 600000L)));
        JsonObject closed = mStore.find("assessTasks", "id", seedTask("20001")); // an ended lesson past its deadline
        closed.addProperty("status", "2");
        closed.addProperty("deadline", "2020-01-09 08:00:00");
        login("tch01", "Teach2024a");
        AssessHomeActivity.startAty(mHost.top(MainActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(this::toAssessListed, 5000) && ScreenText.of(mHost).contains("进入直播间")
                && ScreenText.of(mHost).contains("已截止"));
        // the judge watches the lesson live
        AppHost.tap(mHost.view(R.id.ll_rootView));
        mHost.settle();
        com.bratanor.ygbase.view.MNPlayer live = mHost.view(R.id.mnp_mn_player_above_content);
        assertTrue(mHost.describe(), mHost.waitFor(live::isPlaying, 10000));
        mHost.back();

        // the creator's detail with its cancel button, as the "created by me" list opens it (that
        // list is a researcher's page, see researcherCreatesATask)
        NoCommentAssessDetailActivity.startAty(mHost.top(), true, Integer.parseInt(id), 2);
        mHost.settle();
        // sharing opens its sheet once the server has answered the task's share page
        mHost.click(R.id.btn_share_assess);
        assertTrue(mHost.describe(), mHost.dialog() instanceof com.bratanor.xst.ui.dialog.ShareBottomUpDialog);
        mHost.dialog().dismiss();
        mHost.click(R.id.btn_cancel_assess);
        mHost.click(R.id.btn_common_dlg_confirm);
        assertTrue(mStore.where("assessTasks", "id", id).isEmpty());
    }

    @Test
    public void submittedScoreShowsInTeachingRanking() {
        String id = seedTask("20001");
        JsonObject s = new JsonObject();
        s.addProperty("lessonId", id);
        s.addProperty("judgeId", "20001");
        s.addProperty("teacherId", "20002");
        s.addProperty("schId", "1001");
        s.addProperty("score", 88);
        mStore.insert("assessScores", s);
        for (int i = 0; i < 30; i++) { // a second page of the school's tasks, Wang Jun's last
            mStore.find("assessTasks", "id", seedTask("20001")).addProperty("teacherId", i < 29 ? "20001" : "20003");
        }
        login("admin01", "Admin2024x");
        mHost.click(R.id.tv_role_admin);
        mHost.passTime(1000);
        MainActivity main = mHost.top(MainActivity.class);
        // the admin's assess tile lists every task of the school
        main.startActivity(new Intent(main, AssessHomeAdminActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("Zhang Hua"), 5000));
        // the admin looks the tasks of one teacher up
        AppHost.tap(shown(R.id.tvToolBarRight));
        mHost.settle();
        Steps.type(mHost, R.id.et_content_input, "Zhang");
        ((EditText) mHost.view(R.id.et_content_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mHost.settle();
        tap("Zhang Hua");
        assertEquals("Zhang Hua", Steps.text(mHost, R.id.tv_search_name));
        assertTrue(AppHost.reachable(mHost.view(R.id.iv_search_close)).getHeight() >= 32 * mHost.top().getResources().getDisplayMetrics().density);
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("Grade 1 Class 2"), 5000));
        // the task not yet scored, with its class and judges
        AppHost.tap(mHost.view(R.id.ll_rootView));
        mHost.settle();
        String detail = ScreenText.of(mHost);
        assertTrue(detail, mHost.describe().startsWith("NoCommentAssessDetailActivity")
                && detail.contains("Grade 1 Class 2") && detail.contains("Li Ming") && sameRow("班级", "Grade 1 Class 2"));
        mHost.back();
        // the admin closes the search and scrolls the whole school's list to its second page
        AppHost.tap(shown(R.id.iv_search_close));
        mHost.settle();
        assertTrue(mHost.waitFor(() -> ScreenText.of(mHost).contains("Li Ming"), 5000));
        RecyclerView rows = (RecyclerView) ((ViewGroup) mHost.view(R.id.refresh_rv)).findViewById(R.id.refresh_lv);
        relayout(mHost);
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        mHost.passTime(3000);
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("Wang Jun"), 5000));
        assertEquals(null, ScreenText.shown(mHost, R.id.iv_more)); // the admin's rows have no menu
        mHost.back();

        main.startActivity(new Intent(main, TeachingRankingActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("88.00"), 5000));
        assertTrue(ScreenText.of(mHost).contains("Zhang Hua") && sameRow("Zhang Hua", "88.00"));
    }

    /** The school's full ranking counts the lessons of its dates (the last year) and grades (first Grade 1); filter and sort. */
    @Test
    public void assessRankingByDateGradeAndSort() {
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        String[][] lessons = {{"20002", "1102", yesterday, "88"}, {"20001", "1201", yesterday, "70"}, {"20003", "1102", "2020-01-02", "95"}};
        for (String[] l : lessons) { // teacher, class, day, score
            JsonObject t = mStore.find("assessTasks", "id", seedTask("20004"));
            t.addProperty("teacherId", l[0]);
            t.addProperty("classId", l[1]);
            t.addProperty("startTime", l[2] + " 08:00");
            JsonObject s = new JsonObject();
            s.addProperty("lessonId", Store.str(t, "id"));
            s.addProperty("judgeId", "20004");
            s.addProperty("teacherId", l[0]);
            s.addProperty("schId", "1001");
            s.addProperty("score", Integer.parseInt(l[3]));
            mStore.insert("assessScores", s);
        }
        login("admin01", "Admin2024x");
        mHost.click(R.id.tv_role_admin);
        mHost.passTime(1000);
        tap("教学排名");
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("全校评课排行榜"), 5000));
        tap("全校评课排行榜"); // the assess section's header opens the full ranking
        assertEquals("AssessRankingActivity", mHost.top().getClass().getSimpleName());
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("Zhang Hua"), 5000));
        assertTrue(ScreenText.of(mHost), !ScreenText.of(mHost).contains("Wang Jun") && !ScreenText.of(mHost).contains("Li Ming"));
        assertTrue(sameRow("Zhang Hua", "节")); // a teacher's count beside the name
        tap("筛选");
        assertTrue(mHost.describe(), mHost.dialog() instanceof com.bratanor.xst.ui.dialog.RankingFilterDialog);
        View filter = mHost.dialog().getWindow().getDecorView();
        assertTrue(((TextView) find(filter, "Grade 1")).getCurrentTextColor() != ((TextView) find(filter, "Grade 2")).getCurrentTextColor());
        tap("Grade 2");
        tap("Grade 1");
        tap("确定");
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("Li Ming")
                && !ScreenText.of(mHost).contains("Zhang Hua"), 5000));
        assertTrue(Steps.text(mHost, R.id.tv_ranking_filter), ((TextView) mHost.view(R.id.tv_ranking_filter)).getCurrentTextColor()
                != ((TextView) mHost.view(R.id.tv_ranking_date)).getCurrentTextColor()); // the filter in use looks so
        tap("按被评课数");
        assertTrue(!mHost.view(R.id.tv_desc).isShown()); // no blank line under the sheet's title
        tap("按平均得分");
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("70.00"), 5000));
    }

    /** Every view with the id under root, after laying lists out in full. */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Every view with the id on the top screen. */
    private List<View> all(int id) {
        List<View> out = new ArrayList<>();
        collect(mHost.top().getWindow().getDecorView(), id, out);
        return out;
    }

    @Test
    public void judgeScoresALessonAndReadsTheResult() {
        String id = seedTask("20001");
        JsonObject t = mStore.find("assessTasks", "id", id);
        t.addProperty("startTime", "2026-01-05 08:00");
        t.addProperty("status", "2"); // the lesson is over; its judges may score it
        t.addProperty("aspectIds", "1"); // the open question the task asks
        login("tch01", "Teach2024a");
        AssessHomeActivity.startAty(mHost.top(MainActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(this::toAssessListed, 5000));
        AppHost.tap(mHost.view(R.id.ll_rootView));
        mHost.settle();
        assertEquals("GoAssessDetailActivity", mHost.top().getClass().getSimpleName());

        // comments on points of the lesson; the judge changes one and deletes another
        for (String comment : new String[]{"Good opening", "Slow middle"}) {
            Steps.type(mHost, R.id.et_content_input, comment);
            mHost.click(R.id.tv_commint);
        }
        assertEquals(2, mStore.where("assessNodes", "lessonId", id).size());
        relayout(mHost);
        AppHost.tap(all(R.id.iv_assess_node_comment_change).get(0));
        mHost.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_comment_input)).setText("Clear opening");
        AppHost.tap(pop.findViewById(R.id.tv_comment_send));
        mHost.settle();
        relayout(mHost);
        AppHost.tap(all(R.id.iv_assess_node_comment_del).get(1));
        mHost.settle();
        mHost.click(R.id.btn_common_dlg_confirm);
        List<JsonObject> nodes = mStore.where("assessNodes", "lessonId", id);
        assertEquals(1, nodes.size());
        assertEquals("Clear opening", Store.str(nodes.get(0), "content"));

        // five stars for each point of the table, and an open answer, on the overall page
        ViewPager pages = mHost.view(R.id.vp_mn_player_content);
        pages.setCurrentItem(1, false);
        mHost.settle();
        assertTrue(ScreenText.of(mHost), ScreenText.of(mHost).contains("Strengths") && !ScreenText.of(mHost).contains("Suggestions"));
        ((EditText) all(R.id.et_content_input).get(1)).setText("Lively questions");
        List<View> bars = new ArrayList<>();
        collect(mHost.top().getWindow().getDecorView(), R.id.rb_product_rating_bar, bars);
        assertEquals(3, bars.size());
        for (View bar : bars) { // three stars for the first point, five for the others
            long now = SystemClock.uptimeMillis();
            float x = bar == bars.get(0) ? bar.getWidth() / 2f : bar.getWidth() - 1;
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
            mHost.settle();
        }
        ScreenText.of(mHost); // the next frame shows (and hands on) the stars
        mHost.click(R.id.tvToolBarRight);
        mHost.click(R.id.btn_common_dlg_confirm);
        assertEquals(1, mStore.where("assessScores", "lessonId", id).size());
        assertEquals(13, Store.num(mStore.where("assessScores", "lessonId", id).get(0), "score", 0));

        // the result: the open answer, the node comment, each judge's score
        assertEquals("AssessHomeActivity", mHost.top().getClass().getSimpleName());
        AppHost.tap(mHost.view(R.id.ll_rootView));
        mHost.settle();
        assertEquals("AssessEndDetailActivity", mHost.top().getClass().getSimpleName());
        ViewPager resultPages = mHost.view(R.id.vp_mn_player_content);
        resultPages.setCurrentItem(3, false);
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(() -> ScreenText.of(mHost).contains("Clear opening"), 5000));
        String shown = ScreenText.of(mHost);
        assertTrue(shown, shown.contains("Lively questions") && shown.contains("点评老师：Li Ming") && shown.contains("得分：13.0分"));
        resultPages.setCurrentItem(0, false);
        mHost.settle();
        assertTrue(sameRow("截止时间", "2030-01-09 08:00:00")); // the base data, each value beside its label

        // another day the judge opens the change page, which holds the stars and answer given, and submits it
        mHost.back();
        mHost.back();
        AssessHomeActivity.startAty(mHost.top(MainActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(this::toAssessListed, 5000));
        tap("修改点评");
        assertTrue(ScreenText.of(mHost), ScreenText.of(mHost).contains("Teaching design")); // each point under its aspect
        mHost.click(R.id.tvToolBarRight);
        mHost.click(R.id.btn_common_dlg_confirm);
        JsonObject score = mStore.where("assessScores", "lessonId", id).get(0);
        assertTrue(score.toString(), Store.num(score, "score", 0) == 13 && score.toString().contains("Lively questions"));
    }

    /** An open answer the judge types and then deletes key by key is not sent with the score. */
    @Test
    public void judgeDeletesTheOpenAnswerBeforeSubmitting() {
        String id = seedTask("20001");
        JsonObject t = mStore.find("assessTasks", "id", id);
        t.addProperty("startTime", "2026-01-05 08:00");
        t.addProperty("status", "2");
        t.addProperty("aspectIds", "1");
        login("tch01", "Teach2024a");
        AssessHomeActivity.startAty(mHost.top(MainActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(this::toAssessListed, 5000));
        AppHost.tap(mHost.view(R.id.ll_rootView));
        mHost.settle();
        ((ViewPager) mHost.view(R.id.vp_mn_player_content)).setCurrentItem(1, false);
        mHost.settle();
        assertTrue(ScreenText.of(mHost), ScreenText.of(mHost).contains("Strengths"));
        EditText answer = (EditText) all(R.id.et_content_input).get(1);
        answer.setText("Lively questions");
        while (answer.length() > 0) {
            answer.getText().delete(answer.length() - 1, answer.length());
        }
        for (View bar : all(R.id.rb_product_rating_bar)) { // five stars for each point
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
            mHost.settle();
        }
        ScreenText.of(mHost);
        mHost.click(R.id.tvToolBarRight);
        mHost.click(R.id.btn_common_dlg_confirm);
        JsonObject score = mStore.where("assessScores", "lessonId", id).get(0);
        assertEquals(score.toString(), "", Store.str(score.getAsJsonArray("subjectiveAspects").get(0).getAsJsonObject(), "content"));
    }

    /** A table whose first aspect has no points yet: the judge scores the points of the others. */
    @Test
    public void judgeScoresATableWithAnEmptyAspect() {
        JsonObject table = mStore.find("assessTables", "id", "1").deepCopy();
        table.remove("id");
        JsonObject empty = new JsonObject();
        empty.addProperty("aspectId", 3);
        empty.addProperty("aspectName", "Homework");
        empty.add("aspectDetails", new JsonArray());
        JsonArray aspects = new JsonArray();
        aspects.add(empty);
        aspects.addAll(table.getAsJsonArray("objectiveAspects"));
        table.add("objectiveAspects", aspects);
        String tableId = Store.str(mStore.insert("assessTables", table), "id");
        String id = seedTask("20001");
        JsonObject t = mStore.find("assessTasks", "id", id);
        t.addProperty("startTime", "2026-01-05 08:00");
        t.addProperty("status", "2");
        t.addProperty("assessTempId", tableId);
        login("tch01", "Teach2024a");
        AssessHomeActivity.startAty(mHost.top(MainActivity.class));
        mHost.settle();
        assertTrue(ScreenText.of(mHost), mHost.waitFor(this::toAssessListed, 5000));
        AppHost.tap(mHost.view(R.id.ll_rootView));
        mHost.settle();
        ((ViewPager) mHost.view(R.id.vp_mn_player_content)).setCurrentItem(1, false);
        mHost.settle();
        assertTrue(ScreenText.of(mHost), ScreenText.of(mHost).contains("Homework"));
        for (View bar : all(R.id.rb_product_rating_bar)) { // five stars for each point
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
            mHost.settle();
        }
        ScreenText.of(mHost);
        mHost.click(R.id.tvToolBarRight);
        mHost.click(R.id.btn_common_dlg_confirm);
        mStore.remove("assessTables", "id", tableId);
        assertEquals(1, mStore.where("assessScores", "lessonId", id).size());
        assertEquals(15, Store.num(mStore.where("assessScores", "lessonId", id).get(0), "score", 0));
    }
}
