package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Mien: a parent of a Grade 1 Class 1 child opens the mien tile, sees the
 * whole-school post but not the post for Grade 1 Class 2 only, likes a post, views its picture,
 * collects and comments on it from its detail; the comment reaches the post's author, who reads it
 * among the notices. The parent opens videos, a replay and lives, and likes, collects and comments
 * on each from its viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class MienFeedTest {

    private static final String WHOLE_SCHOOL = "Spring outing of the whole school";
    private static final String CLASS_1102_ONLY = "Class 2 English play rehearsal";

    /** The feed row whose text is the given post text, scrolled to as a user scrolls the list. */
    static View row(AppHost host, String text) {
        swipeHeaderAway(host);
        PullToRefreshRecyclerView refresh = host.view(R.id.refresh_rv);
        return item(host, refresh.getRefreshableView(), R.id.tv_content, text);
    }

    /** The row of the list whose view textId reads text, scrolled to as a user scrolls the list; null if none. */
    static View item(AppHost host, RecyclerView rv, int textId, String text) {
        rv.requestLayout(); // the list as the screen lays it out
        host.settle();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom()); // the layout pass the scroll asks for
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            TextView t = holder == null ? null : holder.itemView.findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The shown view with this id on the top screen, its list row scrolled to as a user scrolls, the lists laid out as the screen shows them. */
    static View shown(AppHost host, int id) {
        View v = ScreenText.shown(host, id); // reads the lists laid out in full
        RecyclerView list = null;
        int pos = -1;
        for (View c = v; c != null && c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.getParent() instanceof RecyclerView) {
                list = (RecyclerView) c.getParent();
                pos = list.getChildAdapterPosition(c);
            }
        }
        View page = host.top().getWindow().getDecorView();
        relayout(page);
        host.settle();
        if (list == null || pos < 0) {
            return v;
        }
        list.scrollToPosition(pos);
        host.settle();
        return find(page, id);
    }

    private static void relayout(View v) {
        if (v instanceof RecyclerView || v instanceof android.widget.AbsListView) {
            v.requestLayout();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            relayout(((ViewGroup) v).getChildAt(i));
        }
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes the mien home's header up with a finger until it has given way to the feed. */
    private static void swipeHeaderAway(AppHost host) {
        View bar = host.view(R.id.app_bar);
        ViewGroup page = (ViewGroup) bar.getParent();
        for (int n = 0; n < 10 && bar.getBottom() > 0; n++) {
            AppHost.reachable(bar);
            long t = android.os.SystemClock.uptimeMillis();
            float x = bar.getWidth() / 2f;
            float y = Math.min(bar.getBottom(), page.getHeight()) - 5;
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y - (y - 5) * step / 10, 0));
            }
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 5, 0));
            host.settle();
        }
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
        RecyclerView tags = host.view(R.id.rv_category_tag); // the header's three categories side by side
        assertTrue(tags.getChildCount() == 3 && tags.getChildAt(2).getRight() <= tags.getWidth());

        Drawable unliked = ((TextView) row(host, WHOLE_SCHOOL).findViewById(R.id.tv_like)).getCompoundDrawables()[0];
        assertNotNull("the like shows no icon", unliked);
        unliked = unliked.getCurrent();
        AppHost.tap(row(host, WHOLE_SCHOOL).findViewById(R.id.tv_like));
        host.settle();
        assertTrue(host.waitFor(() -> store.where("mienLikes", "activityId", "1").size() == 1, 5000));
        TextView like = row(host, WHOLE_SCHOOL).findViewById(R.id.tv_like);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        // the row's bar: collect, like and comment side by side, each with its icon, the heart showing the like
        TextView collect = row(host, WHOLE_SCHOOL).findViewById(R.id.tv_collect), comment = row(host, WHOLE_SCHOOL).findViewById(R.id.tv_comment);
        assertTrue(collect.getTop() == like.getTop() && like.getTop() == comment.getTop() && collect.getRight() <= like.getLeft()
                && like.getRight() <= comment.getLeft() && comment.getCompoundDrawables()[0] != null
                && like.getHeight() >= 40 * like.getResources().getDisplayMetrics().density
                && row(host, WHOLE_SCHOOL).findViewById(R.id.iv_more).getHeight() >= 40 * like.getResources().getDisplayMetrics().density);
        assertNotSame(unliked, like.getCompoundDrawables()[0].getCurrent());

        // the post's category chip lists the posts of that category alone
        AppHost.tap(((ViewGroup) row(host, WHOLE_SCHOOL).findViewById(R.id.fl_category_tag)).getChildAt(0));
        host.settle();
        assertTrue(host.waitFor(() -> host.top() instanceof com.bratanor.xst.ui.mien.activity.MienSubActivity
                && row(host, WHOLE_SCHOOL) != null, 10000));
        assertNull(row(host, "Art corner drawings"));
        host.back();

        // a picture of the post opens full screen
        AppHost.tap(row(host, WHOLE_SCHOOL).findViewById(R.id.iv_preview));
        host.settle();
        assertEquals("PicMienDisplayActivity", host.top().getClass().getSimpleName());
        AppHost.reachable(host.view(R.id.tv_collect));
        AppHost.reachable(host.view(R.id.tv_comment));
        AppHost.tap(host.view(R.id.tv_like)); // its bar takes the like back
        host.settle();
        assertTrue(host.waitFor(() -> store.where("mienLikes", "activityId", "1").isEmpty(), 5000));
    }

    @Test
    public void commentGoesUnderThePostAndToItsAuthor() {
        AppHost host = openMien();
        Store store = StubServer.ensureStarted().store();
        AppHost.tap(row(host, WHOLE_SCHOOL));
        host.settle();
        assertTrue(host.waitFor(() -> host.top() instanceof MienDetailActivity, 5000));
        int collects = store.where("mienCollects", "activityId", "1").size();
        Drawable uncollected = ((TextView) shown(host, R.id.tv_collect)).getCompoundDrawables()[0];
        assertNotNull("collect shows no icon", uncollected);
        uncollected = uncollected.getCurrent();
        AppHost.tap(shown(host, R.id.tv_collect));
        host.settle();
        assertEquals(collects + 1, store.where("mienCollects", "activityId", "1").size());
        // the bar: collect, comment and like side by side, 48dp, the star showing the collect
        TextView collect = (TextView) shown(host, R.id.tv_collect), comment = (TextView) shown(host, R.id.tv_comment), like = (TextView) shown(host, R.id.tv_like);
        assertTrue(collect.getTop() == comment.getTop() && comment.getTop() == like.getTop() && collect.getRight() <= comment.getLeft()
                && comment.getRight() <= like.getLeft() && like.getHeight() >= 40 * like.getResources().getDisplayMetrics().density);
        assertNotSame(uncollected, collect.getCompoundDrawables()[0].getCurrent());
        // the post's menu takes the collect back, and the bar shows it
        AppHost.tap(shown(host, R.id.iv_more));
        host.settle();
        android.widget.AdapterView<?> menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(AppHost.reachable(menu.getChildAt(0)), 0, 0); // 取消收藏
        host.settle();
        assertEquals(collects, store.where("mienCollects", "activityId", "1").size());
        assertEquals("收藏", ((TextView) shown(host, R.id.tv_collect)).getText().toString());

        int notices = store.where("mienNotices", "userId", "20001").size();

        AppHost.tap(shown(host, R.id.tv_comment));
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

        // the author sees the notice on the mien home and reads it
        AppHost author = host;
        OtherUser.loginAs(author, "xst_40001", "Parent2024a", "tch01", "Teach2024a");
        MienHomeActivity.startAty(author.top(MainActivity.class), -1);
        author.settle();
        assertEquals((notices + 1) + "条新消息", Steps.text(author, R.id.tv_at_me));
        author.click(R.id.rl_at_me);
        String shown = ScreenText.of(author);
        assertTrue(shown, author.describe().startsWith("MienUnreadActivity") && shown.contains("What a day!"));
        author.back(); // read now: the home no longer offers them as new
        assertFalse(author.view(R.id.rl_at_me).isShown());
        // the author's own posts; a cell's kind, picture count and date do not cover one another
        AppHost.tap(shown(author, R.id.iv_head));
        author.settle();
        PullToRefreshRecyclerView mine = author.view(R.id.refresh_rv);
        View cell = item(author, mine.getRefreshableView(), R.id.tv_time, "2026-12-01 09:30:00");
        android.graphics.Rect type = new android.graphics.Rect(), count = new android.graphics.Rect(), time = new android.graphics.Rect();
        cell.findViewById(R.id.iv_type).getHitRect(type);
        cell.findViewById(R.id.tv_duration).getHitRect(count);
        cell.findViewById(R.id.tv_time).getHitRect(time);
        assertFalse(android.graphics.Rect.intersects(type, count) || android.graphics.Rect.intersects(type, time) || android.graphics.Rect.intersects(count, time));
        author.finishAll();
    }

    /**
     * A video opens in the viewer, another's phone live and a classroom live in their players;
     * in each the bar under it likes, collects and comments; sharing.
     */
    @Test
    public void opensVideosAndLives() {
        AppHost host = openMien();
        Store store = StubServer.ensureStarted().store();
        // another's phone live left at once, within the half second its bars wait to come in
        AppHost.tap(row(host, "Morning reading live").findViewById(R.id.iv_preview));
        host.settle();
        assertEquals("OtherPhoneLiveActivity / OtherPhoneLiveFragment", host.describe());
        host.back();
        host.passTime(1000);
        assertTrue(host.top() instanceof MienHomeActivity);
        String[][] opens = {
                {"School choir concert", "MienDisplayActivity / ReplayMienFragment", "3"},
                {"Morning reading live", "OtherPhoneLiveActivity / OtherPhoneLiveFragment", "5"},
                {"Grade 1 Class 1 classroom live", "MienDisplayActivity / ClsLiveMienFragment", "6"}};
        for (String[] open : opens) {
            AppHost.tap(row(host, open[0]).findViewById(R.id.iv_preview));
            host.settle();
            assertEquals(open[0], open[1], host.describe());
            // the viewer's close beside its title, big enough for a finger; no idle camera switch
            View close = host.view(R.id.iv_close);
            assertTrue(open[0], close.getHeight() >= 40 * close.getResources().getDisplayMetrics().density
                    && host.view(R.id.tv_title).getLeft() >= close.getRight() && !host.view(R.id.iv_switch).isShown());
            if (open[0].equals("Morning reading live")) { // the live's own address, not a file's
                assertTrue(host.top().getIntent().getStringExtra("live_url").endsWith("/live/phone_20002?auth=seed"));
            }
            TextView collect = host.view(R.id.tv_collect), like = host.view(R.id.tv_like), comment = host.view(R.id.tv_comment);
            Drawable uncollected = collect.getCompoundDrawables()[0].getCurrent(), unliked = like.getCompoundDrawables()[0].getCurrent();
            AppHost.tap(like);
            AppHost.tap(collect);
            host.settle();
            assertTrue(open[0], host.waitFor(() -> store.where("mienLikes", "activityId", open[2]).size() == 1
                    && store.where("mienCollects", "activityId", open[2]).size() == 1, 5000));
            // the bar: one row of three controls a finger can hit, each with its icon, which shows liked and collected
            assertTrue(open[0], collect.getTop() == like.getTop() && like.getTop() == comment.getTop()
                    && collect.getRight() <= like.getLeft() && like.getRight() <= comment.getLeft() && comment.getCompoundDrawables()[0] != null
                    && Math.min(collect.getHeight(), Math.min(like.getHeight(), comment.getHeight())) >= 40 * like.getResources().getDisplayMetrics().density);
            assertTrue(collect.isSelected() && like.isSelected());
            assertNotSame(uncollected, collect.getCompoundDrawables()[0].getCurrent());
            assertNotSame(unliked, like.getCompoundDrawables()[0].getCurrent());
            host.click(R.id.tv_comment); // the viewer's 评论 opens the post's comments
            AppHost.tap(shown(host, R.id.tv_comment));
            host.settle();
            EditText input = host.view(R.id.et_txt_input);
            input.setText("Well done");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            host.settle();
            assertTrue(open[0], host.waitFor(() -> store.where("mienComments", "activityId", open[2]).size() == 1, 5000));
            host.back();
            host.back();
        }
        // a post's menu shares it: the share sheet opens once the server has answered its page
        AppHost.tap(row(host, "School choir concert").findViewById(R.id.iv_more));
        host.settle();
        android.widget.AdapterView<?> menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(AppHost.reachable(menu.getChildAt(1)), 1, 1); // 收藏, 分享
        host.settle();
        assertTrue(host.describe(), host.dialog() instanceof com.bratanor.xst.ui.dialog.ShareBottomUpDialog);
        host.finishAll();
    }
}
