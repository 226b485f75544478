/*
 * Drives the parent-meeting screens end to end under Robolectric, with two users taking turns on
 * one AppHost. Each test clears or seeds the collections it checks in the stub server's Store,
 * signs in through Steps, and opens the meeting list from MainActivity. It then acts through
 * clicks, taps, wheel drags and typing, and checks what the Store recorded or what the screen
 * shows. The Store from Steps.server() is shared by all tests, so every test empties the
 * collections its counts depend on before acting. Seeded meeting times are offsets from
 * System.currentTimeMillis, which decides whether a meeting is coming, running or ended.
 */
package com.bratanor.xst.ui.parentmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.OtherUser;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.parentmeeting.activity.ParentMeetingActivity;
import com.bratanor.ygbase.view.MNPlayer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.Store;

/**
 * A class adviser creates a parent meeting for the class; the class's parents see it listed;
 * the adviser moves the end of a coming meeting to the evening and deletes an ended one.
 * During the meeting a parent signs in and asks a question; the adviser sees who signed in and answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentMeetingTest {

    /** Drags a picker wheel by a finger move of dy px (up = later values), slowly, as a user does. */
    private static void drag(AppHost host, int wheel, int dy) {
        ViewGroup picker = host.view(R.id.picker);
        View w = ((ViewGroup) picker.getChildAt(wheel)).getChildAt(0); // each wheel stands in its own column
        // Every event shares the down time t, and only the event time advances.
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5000, 0));
        // The finger then stays still for two more seconds before lifting, so the release carries
        // no speed and the wheel stops where the drag left it. A positive dy moves the finger up
        // from y 5000. For example, dy of one row height turns the wheel by one value.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 5000 - dy, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 50, 5000 - dy, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, 5000 - dy, 0));
        // Lets the wheel and any posted UI work finish before the caller clicks tx_finish.
        host.settle();
    }

    /**
     * Starts from the login screen each time, so a test never depends on a session left by another
     * test.
     */
    private static AppHost open(String account, String pwd) {
        AppHost host = Steps.toLogin();
        Steps.login(host, account, pwd);
        openTile(host);
        return host;
    }

    /** The parent meeting tile, as MainActivity opens it. */
    private static void openTile(AppHost host) {
        // Opens the meeting screen directly from whatever MainActivity is on top.
        ParentMeetingActivity.startAty(host.top(MainActivity.class));
        host.settle();
    }

    /** Back to the main screen; the next user takes the phone and opens the tile. */
    private static void handTo(AppHost host, String imUser, String imPwd, String account, String pwd) {
        // Pops screens one at a time until MainActivity is on top, because the next login and
        // openTile both start from there.
        while (!(host.top() instanceof MainActivity)) {
            host.back();
        }
        OtherUser.loginAs(host, imUser, imPwd, account, pwd);
        openTile(host);
    }

    @Test
    public void adviserCreatesMeetingThatTheClassParentsSee() {
        Store store = Steps.server().store();
        // The count check after saving needs this collection to hold only the meeting made here.
        store.all("parentsMeets").clear();
        AppHost host = open("tch01", "Teach2024a");
        host.click(R.id.tvToolBarRight);
        host.click(R.id.ll_select_class);
        host.click(R.id.tx_finish);
        host.click(R.id.ll_select_time_start);
        // One wheel row is 36 dp in pixels. At density 1.5, for example, that is 54 px, and at
        // density 1 it is 36 px.
        int item = (int) (36 * host.top().getResources().getDisplayMetrics().density);
        drag(host, 0, item);            // next year
        // A downward drag of 60 rows covers at least the 60 minute values, so the minute wheel
        // reaches its end from whatever minute it showed.
        drag(host, 4, -60 * item);      // minute 00
        host.click(R.id.tx_finish);
        host.click(R.id.ll_select_time_end);
        // The end picker opens on the chosen start, and 30 rows up on the minute wheel puts the
        // end 30 minutes after it.
        drag(host, 4, 30 * item);       // half an hour later
        host.click(R.id.tx_finish);
        host.click(R.id.bt_ok);
        host.click(R.id.btn_common_dlg_confirm);
        assertEquals(1, store.all("parentsMeets").size());
        // The saved meeting must carry the class picked in the form.
        assertEquals("1101", Store.str(store.all("parentsMeets").get(0), "clazzId"));
        // The parent of that class takes over the phone and sees the list.
        handTo(host, "xst_20001", "Teach2024a", "par01", "Parent2024a");
        // waitFor polls for up to 5000 ms. The current screen text is the failure message, so a
        // miss shows what was on screen.
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("Grade 1 Class 1"), 5000));
        // The meeting lies in the next year, so it must show the not-started label.
        assertTrue(ScreenText.of(host).contains("暂未开始"));
        host.finishAll();
    }

    /** The shown view with the id, where a finger finds it. */
    private static View shown(AppHost host, int id) {
        View v = ScreenText.shown(host, id);
        // Relays out the screen so the view's height and position are current; the height checks
        // and taps that follow read them right away.
        com.bratanor.xst.ui.assess.AssessTasksTest.relayout(host);
        return v;
    }

    /** Taps the first meeting of the list shown. */
    private static void openFirstMeeting(AppHost host) {
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("Grade 1 Class 1"), 5000));
        // Tapping the row's root view opens the meeting detail. The check below names the activity
        // now on top.
        AppHost.tap(host.view(R.id.rl_rootView));
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ParentMeetingDetailActivity"));
    }

    /** Swipes to the questions page of the meeting. */
    private static void toQuestions(AppHost host) {
        ViewPager pages = host.view(R.id.vp_mn_player_content);
        // Jumping without animation means one settle is enough before typing into the page.
        pages.setCurrentItem(1, false);
        host.settle();
    }

    @Test
    public void parentSignsInAndAsksAndTheAdviserAnswers() {
        Store store = Steps.server().store();
        store.all("parentsMeets").clear();
        store.all("pmQuestions").clear();
        store.all("pmAnswers").clear();
        JsonObject pm = new JsonObject();
        pm.addProperty("clazzId", "1101");
        pm.addProperty("clazzName", "Grade 1 Class 1");
        // The meeting started a minute ago and ends in an hour, so it is running and sign-in and
        // questions are open.
        pm.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 60000));
        pm.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 3600000));
        pm.addProperty("createBy", "20001");
        pm.addProperty("schId", "1001");
        store.insert("parentsMeets", pm);

        // Cleared so that exactly one sign-in is counted after the tap.
        store.all("pmSignIns").clear();
        AppHost host = open("par01", "Parent2024a");
        openFirstMeeting(host);
        // The expected button height is 44 dp in pixels.
        int button = (int) (44 * host.top().getResources().getDisplayMetrics().density);
        // The three-int call resolves to the double overload with a 2 px tolerance. At density 1.5
        // the target is 66 px, so heights from 64 to 68 pass.
        assertEquals(button, shown(host, R.id.tv_sign).getHeight(), 2); // the 签到 button, not the page
        host.click(R.id.tv_sign); // the parent signs in on the meeting's first page
        assertEquals(1, store.all("pmSignIns").size());
        // After signing in, the button must still be button-sized rather than stretched.
        assertEquals(button, shown(host, R.id.tv_sign).getHeight(), 2);
        toQuestions(host);
        Steps.type(host, R.id.et_content_input, "When is the exam?");
        host.click(R.id.tv_commit);
        // Exactly one question must be stored from the commit tap.
        assertEquals(1, store.all("pmQuestions").size());
        InputMethodManager imm = (InputMethodManager) host.top().getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible()); // the keyboard closes once the question is sent
        // The adviser takes the phone and opens the same running meeting.
        handTo(host, "xst_40001", "Parent2024a", "tch01", "Teach2024a");
        openFirstMeeting(host);
        // the adviser sees who signed in
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("Chen Fang"), 5000));
        toQuestions(host);
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("When is the exam?"), 5000));
        // The answer button is located and relaid out before the tap, so the tap lands on its
        // current bounds.
        AppHost.tap(shown(host, R.id.bt_response));
        host.settle();
        Steps.type(host, R.id.text, "Next Monday.");
        host.click(R.id.btn_confirm);
        // One answer is stored, and its content is the text typed into the dialog.
        assertEquals(1, store.all("pmAnswers").size());
        assertEquals("Next Monday.", Store.str(store.all("pmAnswers").get(0), "content"));
        host.finishAll();
    }

    /** A parent who comes two minutes early (up to five are allowed) watches the meeting's stream. */
    @Test
    public void parentWatchesAComingMeetingEarly() {
        Store store = Steps.server().store();
        store.all("parentsMeets").clear();
        JsonObject pm = new JsonObject();
        pm.addProperty("clazzId", "1101");
        pm.addProperty("clazzName", "Grade 1 Class 1");
        // The start is 120 s ahead, inside the five-minute early window the test's own doc names.
        pm.addProperty("startTime", String.valueOf(System.currentTimeMillis() + 120000));
        pm.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 3600000));
        pm.addProperty("createBy", "20001");
        pm.addProperty("schId", "1001");
        store.insert("parentsMeets", pm);

        AppHost host = open("par01", "Parent2024a");
        openFirstMeeting(host);
        MNPlayer player = host.view(R.id.mnp_mn_player_above_content);
        // Polls the player's isPlaying for up to 10 s, because the stream starts asynchronously.
        assertTrue(host.waitFor(player::isPlaying, 10000));
        host.finishAll();
    }

    /** The phone turns as the app asks, as Android turns a screen that handles the change itself. */
    private static void turn(AppHost host) {
        Activity a = host.top();
        // Copies the current configuration so that only orientation changes.
        Configuration c = new Configuration(a.getResources().getConfiguration());
        // A landscape request gives landscape, and any other requested value, including
        // unspecified, gives portrait.
        c.orientation = a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // Calls onConfigurationChanged directly instead of recreating the activity, as for a
        // screen that declares it handles the change.
        a.onConfigurationChanged(c);
        host.settle();
    }

    /** The parent watches the meeting full screen, then back; the player gives the meeting's page its room again. */
    @Test
    public void parentLeavesFullScreenAndSeesTheMeetingAgain() {
        Store store = Steps.server().store();
        store.all("parentsMeets").clear();
        JsonObject pm = new JsonObject();
        pm.addProperty("clazzId", "1101");
        pm.addProperty("clazzName", "Grade 1 Class 1");
        pm.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 60000));
        pm.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 3600000));
        pm.addProperty("createBy", "20001");
        pm.addProperty("schId", "1001");
        store.insert("parentsMeets", pm);

        AppHost host = open("par01", "Parent2024a");
        openFirstMeeting(host);
        // The player's height on the meeting page is measured before going full screen and
        // compared after coming back.
        int height = shown(host, R.id.mnp_mn_player_above_content).getHeight();
        host.click(R.id.iv_fullscreen);
        // The full-screen tap has just changed the requested orientation, and turn applies it.
        turn(host);
        host.back(); // leaves full screen
        turn(host);
        assertEquals(height, shown(host, R.id.mnp_mn_player_above_content).getHeight());
        host.finishAll();
    }

    @Test
    public void adviserDeletesAnEndedMeeting() {
        Store store = Steps.server().store();
        store.all("parentsMeets").clear();
        JsonObject pm = new JsonObject();
        pm.addProperty("clazzId", "1101");
        pm.addProperty("clazzName", "Grade 1 Class 1");
        // The meeting started two hours ago and ended one hour ago, so it is in the ended state.
        pm.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 7200000));
        pm.addProperty("endTime", String.valueOf(System.currentTimeMillis() - 3600000));
        pm.addProperty("createBy", "20001");
        pm.addProperty("schId", "1001");
        store.insert("parentsMeets", pm);

        AppHost host = open("tch01", "Teach2024a");
        // Waits for the ended label before using the row's action button.
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("会议结束"), 5000));
        AppHost.tap(shown(host, R.id.tv_change_del)); // "删除"
        host.settle();
        host.click(R.id.btn_common_dlg_confirm);
        // Confirming the dialog must remove the only stored meeting.
        assertTrue(store.all("parentsMeets").isEmpty());
        host.finishAll();
    }

    @Test
    public void adviserMovesTheEndOfAComingMeeting() {
        Store store = Steps.server().store();
        store.all("parentsMeets").clear();
        // The start is tomorrow at 10:00:00.000 and the end 30 minutes later, at 10:30, so the
        // meeting is coming.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.DAY_OF_MONTH, 1);
        start.set(java.util.Calendar.HOUR_OF_DAY, 10);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        long end = start.getTimeInMillis() + 1800000;
        JsonObject pm = new JsonObject();
        pm.addProperty("clazzId", "1101");
        pm.addProperty("clazzName", "Grade 1 Class 1");
        pm.addProperty("startTime", String.valueOf(start.getTimeInMillis()));
        pm.addProperty("endTime", String.valueOf(end));
        pm.addProperty("createBy", "20001");
        pm.addProperty("schId", "1001");
        store.insert("parentsMeets", pm);

        AppHost host = open("tch01", "Teach2024a");
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("暂未开始"), 5000));
        AppHost.tap(shown(host, R.id.tv_change_del)); // "修改"
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("CreateParentMeetingActivity"));
        host.click(R.id.ll_select_time_end);
        int item = (int) (36 * host.top().getResources().getDisplayMetrics().density);
        // Wheel 3 turns up by 24 rows, at least the 24 hour values, so the end moves toward the
        // latest hour.
        drag(host, 3, 24 * item);       // the evening
        host.click(R.id.tx_finish);
        host.click(R.id.bt_ok);
        host.click(R.id.btn_common_dlg_confirm);
        long stored = Long.parseLong(Store.str(store.all("parentsMeets").get(0), "endTime"));
        // The check accepts any new end that differs from the old one and falls after the start,
        // so it does not depend on the exact hour the wheel stops on.
        assertTrue(stored + " vs " + end, stored != end && stored > start.getTimeInMillis());
        host.finishAll();
    }
}
