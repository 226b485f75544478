/*
 * Each test logs in through Steps, opens a home tile (1 for the parent account, 3 for the
 * teacher's), then drives the screens through AppHost and checks both the visible texts and the
 * rows left in the stub server's store. Tests that seed data write to the store before logging in,
 * so the first screens load it. The passTime calls give the screens' server requests time to
 * answer before the next tap or assertion, and every test ends with finishAll.
 */
package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.ygbase.view.MNPlayer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The micro-lesson index; a priced lesson stays locked without learning beans, and its document opens once
 * bought with them, and plays at once for its teacher; a lesson's documents, its teacher's other lessons, collect and
 * uncollect in turn, and its share sheet; a question asked under a lesson, then among his questions waiting for a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonTest {
    @Test
    public void pricedLessonStaysLockedWithoutBeans() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000); // the list's placeholder skeleton gives way
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("免费")); // the free lesson
        // The check only holds while the grade list has at least two rows, since it reads the last
        // two children.
        host.click(R.id.tv_selected_class); // the grades: the one chosen (the first) stands out from the other
        View grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = grades.findViewById(R.id.rv_list);
        // Text colours, not texts, are compared: the chosen grade differs only in how it is drawn.
        assertNotEquals(((TextView) list.getChildAt(list.getChildCount() - 2)).getCurrentTextColor(),
                ((TextView) list.getChildAt(list.getChildCount() - 1)).getCurrentTextColor());
        AppHost.tap(grades.findViewById(R.id.iv_close));
        Ui.tap(host, "Reading a story aloud");
        host.passTime(3000);
        assertEquals("MicroLessonDetailActivity", host.top().getClass().getSimpleName());
        // Paying from the detail screen with an empty wallet must stop at the top-up message and
        // store no purchase.
        Ui.tap(host, "5学豆/确认支付");
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("您的钱包只有0学豆，请充值"));
        assertTrue(StubServer.ensureStarted().store().where("microPurchases", "lessonId", "2").isEmpty());
        host.finishAll();
    }

    @Test
    public void pricedLessonPlaysForItsTeacher() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 3);
        host.passTime(3000);
        Ui.tap(host, "Reading a story aloud"); // his own
        host.passTime(3000);
        // The test passes only if waitFor sees the player report playing within the 10000 ms
        // given, with no purchase made.
        assertTrue(host.waitFor(((MNPlayer) host.view(R.id.mnp_mn_player_above_content))::isPlaying, 10000));
        host.finishAll();
    }

    @Test
    public void documentOpensOnceBoughtWithBeans() {
        Store store = StubServer.ensureStarted().store();
        // Seven beans cover the lesson's price of five, so the purchase below can go through.
        store.user("40001").addProperty("learnBean", 7); // par01's beans, given here alone
        // deepCopy keeps lesson 1's document row unchanged when the copy is given lesson 2's id,
        // so both lessons carry the same document.
        JsonObject doc = store.find("microDocs", "lessonId", "1").deepCopy();
        doc.addProperty("lessonId", "2");
        store.insert("microDocs", doc);
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        Ui.tap(host, "Reading a story aloud");
        host.passTime(3000);
        // The first tap only asks for payment; the second, after buying, must reach the preview.
        Ui.tap(host, "Fractions worksheet.pdf"); // locked: the pay dialog
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("该微课会花费您5学豆，确认购买吗?"));
        Ui.tap(host, "确定");
        host.passTime(2000);
        Ui.tap(host, "Fractions worksheet.pdf");
        assertEquals("ImagePreviewActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }

    @Test
    public void questionAskedUnderALesson() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        Ui.tap(host, "Fractions in 5 min");
        host.passTime(3000);
        Ui.tap(host, "问答");
        host.passTime(1000);
        // Without this draw the question tab's views may not be laid out, and the view lookups
        // below could miss them.
        host.draw(); // the screen redraws as the pages slide over
        ((EditText) host.view(R.id.et_content_input)).setText("Why is a half two quarters?");
        host.click(R.id.tv_commint);
        host.passTime(2000);
        // The store row proves the question reached the server, not just the screen.
        assertEquals("Why is a half two quarters?", Store.str(StubServer.ensureStarted().store().find("microQuestions", "lessonId", "1"), "description"));
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Why is a half two quarters?"));
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("待回复")); // not answered yet
        View row = (View) host.view(R.id.tv_response).getParent();
        // The parent of the reply label must be one list row, under a quarter of the screen's
        // height.
        assertTrue(row.getHeight() < row.getRootView().getHeight() / 4); // a row, not the page
        host.back();
        host.click(R.id.iv_kj);
        Ui.tap(host, "问答"); // his questions, waiting for the teacher
        host.passTime(2000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Why is a half two quarters?"));
        host.finishAll();
    }

    /** More questions under a lesson than one page of 30: pulling the list up shows the earlier ones. */
    @Test
    public void earlierQuestionsLoadOnPullUp() {
        Store store = StubServer.ensureStarted().store();
        // Thirty-one questions exceed one page of thirty by one, so only a second load can show
        // the last one left over.
        for (int i = 1; i <= 31; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("lessonId", 1);
            q.addProperty("querName", "Chen Fang");
            q.addProperty("description", "Question " + i);
            q.addProperty("status", 1);
            store.insert("microQuestions", q);
        }
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        Ui.tap(host, "Fractions in 5 min");
        host.passTime(3000);
        Ui.tap(host, "问答");
        host.passTime(2000);
        host.draw();
        ArrayList<View> found = new ArrayList<>();
        // The newest question is looked up because it is on the first page; its view gives a way
        // into the list that holds it.
        host.top().getWindow().getDecorView().findViewsWithText(found, "Question 31", View.FIND_VIEWS_WITH_TEXT);
        View list = found.get(0);
        // Climbs from the text view through its parents until it reaches the pull-to-refresh
        // wrapper that takes the gesture.
        while (!(list instanceof PullToRefreshRecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView rv = ((PullToRefreshRecyclerView) list).getRefreshableView();
        // The list is scrolled to its end first so the upward drag counts as pulling past the
        // bottom.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.settle();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the wrapper's bottom edge and moves up 100 px, then to 600
        // px above its start, before lifting; this is a long pull-up within 600 ms.
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 50, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 50, y - 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, y - 600, 0));
        host.passTime(2000);
        // Scrolling to the end again brings the newly loaded rows into view, since only drawn rows
        // are found by text.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.settle();
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Question 1"));
        host.finishAll();
    }

    @Test
    public void documentsCollectAndShare() {
        Store store = StubServer.ensureStarted().store();
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        Ui.tap(host, "Fractions in 5 min");
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Fractions worksheet.pdf")); // the lesson's document
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("观看:")); // what its count is
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Reading a story aloud")); // his other lessons, below
        int[] share = new int[2], quality = new int[2];
        AppHost.reachable(host.view(R.id.iv_share)).getLocationOnScreen(share);
        AppHost.reachable(host.view(R.id.tv_quality)).getLocationOnScreen(quality);
        // The share icon's right edge, its x plus width, must not pass the quality label's left
        // edge.
        assertTrue(share[0] + host.view(R.id.iv_share).getWidth() <= quality[0]); // share beside 标清, not over it
        host.click(R.id.rl_collection);
        assertEquals("已收藏", Steps.text(host, R.id.tv_collection));
        // One tap adds exactly one collect row for this user; the second tap must remove it again.
        assertEquals(1, store.where("microCollects", "userId", "40001").size());
        host.click(R.id.rl_collection);
        assertEquals("收藏", Steps.text(host, R.id.tv_collection));
        assertTrue(store.where("microCollects", "userId", "40001").isEmpty());
        host.click(R.id.iv_share);
        // The share dialog has to be the topmost window, so describe ends with its name.
        assertTrue(host.describe(), host.describe().endsWith("+ ShareBottomUpDialog"));
        host.finishAll();
    }
}
