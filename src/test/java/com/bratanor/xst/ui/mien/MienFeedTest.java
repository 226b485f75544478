package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.mien.activity.MienDetailActivity;
import com.bratanor.xst.ui.mien.activity.MienHomeActivity;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.OtherUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/**
 * J57-J59 and J62 (mien): a parent of a Grade 1 Class 1 child opens the mien tile, sees the
 * whole-school post but not the post for Grade 1 Class 2 only, likes a post, views its picture,
 * collects and comments on it from its detail; the comment reaches the post's author, who reads it
 * among the notices. The parent opens videos, a replay and lives.
 */
@RunWith(RobolectricTestRunner.class)
public class MienFeedTest {

    private static final String WHOLE_SCHOOL = "Spring outing of the whole school";
    private static final String CLASS_1102_ONLY = "Class 2 English play rehearsal";

    /** The feed row whose text is the given post text, after laying the list out in full. */
    static View row(AppHost host, String text) {
        PullToRefreshRecyclerView refresh = host.view(R.id.refresh_rv);
        RecyclerView rv = refresh.getRefreshableView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView content = rv.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && text.contentEquals(content.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static AppHost openMien() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        MienHomeActivity.startAty(host.top(MainActivity.class), -1);
        host.settle();
        assertTrue(host.waitFor(() -> host.top() instanceof MienHomeActivity && row(host, WHOLE_SCHOOL) != null, 10000));
        return host;
    }

    @Test
    public void feedKeepsClassPostsToTheirClassesAndALikeCountsOnce() {
        AppHost host = openMien();
        Store store = StubServer.ensureStarted().store();
        assertNull(row(host, CLASS_1102_ONLY));

        AppHost.tap(row(host, WHOLE_SCHOOL).findViewById(R.id.tv_like));
        host.settle();
        assertTrue(host.waitFor(() -> store.where("mienLikes", "activityId", "1").size() == 1, 5000));
        TextView like = row(host, WHOLE_SCHOOL).findViewById(R.id.tv_like);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());

        // J58: a picture of the post opens full screen
        ScreenText.of(host);
        AppHost.tap(row(host, WHOLE_SCHOOL).findViewById(R.id.iv_preview));
        host.settle();
        assertEquals("PicMienDisplayActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void commentGoesUnderThePostAndToItsAuthor() {
        AppHost host = openMien();
        Store store = StubServer.ensureStarted().store();
        AppHost.tap(row(host, WHOLE_SCHOOL));
        host.settle();
        assertTrue(host.waitFor(() -> host.top() instanceof MienDetailActivity, 5000));
        int collects = store.where("mienCollects", "activityId", "1").size();
        AppHost.tap(ScreenText.shown(host, R.id.tv_collect));
        host.settle();
        assertEquals(collects + 1, store.where("mienCollects", "activityId", "1").size());

        int notices = store.where("mienNotices", "userId", "20001").size();

        AppHost.tap(ScreenText.shown(host, R.id.tv_comment));
        host.settle();
        EditText input = host.view(R.id.et_txt_input);
        input.setText("What a day!");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND); // the keyboard's send key
        host.settle();
        assertTrue(host.waitFor(() -> store.where("mienComments", "activityId", "1").size() == 1, 5000));
        assertEquals("What a day!", Store.str(store.where("mienComments", "activityId", "1").get(0), "content"));
        assertEquals(notices + 1, store.where("mienNotices", "userId", "20001").size());
        host.back();
        host.back();

        // J62: the author sees the notice on the mien home and reads it
        AppHost author = host;
        OtherUser.loginAs(author, "xst_40001", "Parent2024a", "tch01", "Teach2024a");
        MienHomeActivity.startAty(author.top(MainActivity.class), -1);
        author.settle();
        assertEquals((notices + 1) + "条新消息", Steps.text(author, R.id.tv_at_me));
        author.click(R.id.rl_at_me);
        String shown = ScreenText.of(author);
        assertTrue(shown, author.describe().startsWith("MienUnreadActivity") && shown.contains("What a day!"));
        author.finishAll();
    }

    /** J58: a video and a replay open in the viewer, another's phone live and a classroom live in their players. */
    @Test
    public void opensVideosAndLives() {
        AppHost host = openMien();
        String[][] opens = {
                {"School choir concert", "MienDisplayActivity / ReplayMienFragment"},
                {"Open class replay", "MienDisplayActivity / ReplayMienFragment"},
                {"Morning reading live", "OtherPhoneLiveActivity / OtherPhoneLiveFragment"},
                {"Grade 1 Class 1 classroom live", "MienDisplayActivity / ClsLiveMienFragment"}};
        for (String[] open : opens) {
            AppHost.tap(row(host, open[0]).findViewById(R.id.iv_preview));
            host.settle();
            assertEquals(open[0], open[1], host.describe());
            host.back();
        }
        host.finishAll();
    }
}
