/*
 * Drives the mien detail screen as the post's author, against the stub server's store shared
 * through Steps.server(). Each test opens a post through openPost, acts with taps and keyboard
 * sends, and then polls the store with waitFor, because requests finish asynchronously. A settle
 * call follows each tap so that the next view or dialog exists before it is looked up. The three
 * tests cover likers, deleting comments, deleting the post itself, and a like made in the picture
 * viewer.
 */
package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.mien.activity.MienDetailActivity;
import com.bratanor.xst.ui.mien.activity.MienHomeActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Mien detail: the author of a post sees who liked it, deletes a comment, then deletes the post. */
@RunWith(RobolectricTestRunner.class)
public class MienDetailTest {
    /**
     * Post opened by the first test; after it is deleted, the same text must no longer be found
     * anywhere in the feed.
     */
    private static final String POST = "Art corner drawings";

    @Test
    public void authorSeesLikersDeletesACommentAndThePost() {
        Store store = Steps.server().store();
        AppHost host = openPost(POST);

        AppHost.tap(MienFeedTest.shown(host, R.id.tv_tab_liker));
        host.settle();
        // The screen's text is the failure message, so a miss shows what the liker tab rendered
        // instead of a bare false.
        assertTrue(ScreenText.of(host), host.waitFor(() -> ScreenText.of(host).contains("Chen Fang"), 5000));
        // the tabs side by side, the one shown in another colour
        TextView likers = (TextView) MienFeedTest.shown(host, R.id.tv_tab_liker), comments = (TextView) MienFeedTest.shown(host, R.id.tv_tab_comment);
        // An equal top means the two tabs share one row; differing text colours are how the
        // selected tab is told apart.
        assertTrue(likers.getTop() == comments.getTop() && likers.getCurrentTextColor() != comments.getCurrentTextColor());

        AppHost.tap(MienFeedTest.shown(host, R.id.tv_comment));
        host.settle();
        EditText input = host.view(R.id.et_txt_input);
        input.setText("Thanks, everyone");
        // Sends through the editor action, the path the keyboard's send key takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.settle();
        // The test reads the opened post's comments under activityId 7, so a count of exactly one
        // means the send stored a single comment.
        assertTrue(host.waitFor(() -> store.where("mienComments", "activityId", "7").size() == 1, 5000));
        AppHost.tap(MienFeedTest.shown(host, R.id.tv_tab_comment));
        host.settle();
        assertTrue(host.waitFor(() -> MienFeedTest.shown(host, R.id.iv_del) != null, 5000));
        // The delete icon must be at least 40dp tall; dp times density gives pixels, so at density
        // 2 it needs 80 px.
        assertTrue(MienFeedTest.shown(host, R.id.iv_del).getHeight() >= 40 * input.getResources().getDisplayMetrics().density);
        AppHost.tap(MienFeedTest.shown(host, R.id.iv_del));
        host.settle();
        // Nothing is removed until the confirm dialog's button is clicked.
        host.click(R.id.btn_common_dlg_confirm);
        assertTrue(host.waitFor(() -> store.where("mienComments", "activityId", "7").isEmpty(), 5000));

        // a long press on the post offers to delete it
        AppHost.reachable(MienFeedTest.shown(host, R.id.root_mien_home)).performLongClick();
        host.settle();
        host.click(R.id.btn_common_dlg_confirm);
        // Both conditions are waited on together: the post leaves the store and the follow-up
        // dialog is showing, so the next click finds its button.
        assertTrue(host.waitFor(() -> store.find("mien", "id", "7") == null && host.dialog() != null, 5000));
        host.click(R.id.btn_common_dlg_alert); // "deleted"
        assertTrue(host.describe(), host.top() instanceof MienHomeActivity);
        // row scrolls through every position of the feed, so null means the post is absent from
        // the whole list.
        assertNull(MienFeedTest.row(host, POST));
        host.finishAll();
    }

    /** The author of a post may delete a comment that another user left on it. */
    @Test
    public void authorDeletesAnotherUsersComment() {
        Store store = Steps.server().store();
        JsonObject c = new JsonObject();
        c.addProperty("activityId", "1");
        c.addProperty("reviewerId", "20002");
        c.addProperty("reviewer", "Zhang Hua");
        c.addProperty("content", "Lovely photos");
        c.addProperty("commentId", "");
        c.addProperty("createTime", "2026-12-01 10:00:00");
        // The store assigns the id on insert; it is kept so the check below targets exactly this
        // comment.
        String id = Store.str(store.insert("mienComments", c), "id");
        AppHost host = openPost("Spring outing of the whole school");
        assertTrue(host.waitFor(() -> ScreenText.of(host).contains("Lovely photos"), 5000));
        // The author of the post gets a delete icon even on a comment written by another user.
        assertTrue(host.waitFor(() -> MienFeedTest.shown(host, R.id.iv_del) != null, 5000));
        AppHost.tap(MienFeedTest.shown(host, R.id.iv_del));
        host.settle();
        host.click(R.id.btn_common_dlg_confirm);
        assertTrue(host.waitFor(() -> store.find("mienComments", "id", id) == null, 5000));
        host.finishAll();
    }

    /** A like given in the post's viewer shows on the detail's bar, whose next tap takes it back. */
    @Test
    public void likeFromTheViewerShowsOnTheBar() {
        Store store = Steps.server().store();
        AppHost host = openPost("Spring outing of the whole school");
        AppHost.tap(MienFeedTest.shown(host, R.id.iv_preview));
        host.settle();
        // The viewer's class is compared by simple name only.
        assertEquals("PicMienDisplayActivity", host.top().getClass().getSimpleName());
        AppHost.tap(host.view(R.id.tv_like));
        host.settle();
        // One supplier serves both waits: first for the like to appear, then, negated, for its
        // removal.
        java.util.function.BooleanSupplier liked = () -> store.where("mienLikes", "userId", "20001").stream().anyMatch(l -> "1".equals(Store.str(l, "activityId")));
        assertTrue(host.waitFor(liked, 5000));
        host.back();
        assertTrue(host.describe(), host.top() instanceof MienDetailActivity);
        // The detail screen, on being returned to, must show the like made in the viewer as its
        // selected state.
        assertTrue(MienFeedTest.shown(host, R.id.tv_like).isSelected());
        AppHost.tap(MienFeedTest.shown(host, R.id.tv_like));
        host.settle();
        assertTrue(host.waitFor(() -> !liked.getAsBoolean(), 5000));
        host.finishAll();
    }

    /** Logs the author in and opens the post's detail from the showcase's feed. */
    private static AppHost openPost(String post) {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        MienHomeActivity.startAty(host.top(MainActivity.class), -1);
        host.settle();
        // Waits up to 10 s for both the home screen and the post's row, because the feed loads
        // from the stub server.
        assertTrue(host.waitFor(() -> host.top() instanceof MienHomeActivity && MienFeedTest.row(host, post) != null, 10000));
        AppHost.tap(MienFeedTest.row(host, post));
        host.settle();
        assertTrue(host.waitFor(() -> host.top() instanceof MienDetailActivity, 5000));
        return host;
    }
}
