/*
 * Taps every grid tile in order for a teacher and for a parent, and compares the top activity
 * names to a fixed list of nine. The teacher test then has another IM user send a chat message. It
 * waits for the unread count, passes through the My tile and back, and checks the badge on the
 * chat tile.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main grid of each role; each tile opens its module's first screen; a new chat message badges its tile. */
@RunWith(RobolectricTestRunner.class)
public class MainGridTest {
    /**
     * Returns names in adapter order, so the list order is the tile order.
     */
    private static List<String> openEachTile(AppHost host) {
        RecyclerView rv = host.view(R.id.rv_main_menu);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i); // the grid is taller than the screen, as a user scrolls
            host.settle();
            AppHost.tap(rv.findViewHolderForAdapterPosition(i).itemView);
            host.settle();
            opened.add(host.top().getClass().getSimpleName());
            host.back();
            // One back does not always reach the grid, so a second back is given when the first
            // left another screen on top.
            if (!host.describe().startsWith("MainActivity")) {
                host.back();
            }
        }
        return opened;
    }

    @Test
    public void tilesOfTeacher() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        assertEquals(Arrays.asList("SchTvHomeActivity", "ClsLiveTchActivity", "ClsReplayActivity",
                "MicroLessonHomeActivity", "AssessHomeActivity", "ChatHomeActivity", "ParentMeetingActivity",
                "MienHomeActivity", "MyHomeActivity"), openEachTile(host));

        // Another teacher writes to this one: once it has arrived, the messages tile (the sixth)
        // shows 1 unread when the user comes back to the grid (MainActivity counts in onResume).
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        JsonObject content = new JsonObject();
        content.addProperty("contentType", "text");
        content.addProperty("text", "hello");
        JsonObject msg = new JsonObject();
        // single:xst_20001 addresses the conversation with tch01's IM user; the message is sent
        // under xst_20002's token.
        msg.addProperty("conv", "single:xst_20001");
        msg.add("content", content);
        Steps.im("send", token, msg);
        // Waits up to 15000 ms for the message to arrive and be counted as one unread.
        assertTrue(host.waitFor(() -> com.bratanor.xst.helper.UnreadHelper.getChatUnread() == 1, 15000));
        RecyclerView rv = host.view(R.id.rv_main_menu);
        // Position 8 is the My tile, the ninth in the teacher's list; opening it and coming back
        // brings the grid back to the front.
        rv.scrollToPosition(8);
        host.settle();
        AppHost.tap(rv.findViewHolderForAdapterPosition(8).itemView);
        host.settle();
        host.back();
        rv.scrollToPosition(5);
        host.settle();
        // Position 5 is the sixth tile, the one that opened ChatHomeActivity.
        TextView badge = rv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_menu_unread);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        host.finishAll();
    }

    @Test
    public void tilesOfParent() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        assertEquals(Arrays.asList("SchTvHomeActivity", "MicroLessonHomeActivity", "ClsLiveParActivity",
                "ClsReplayActivity", "VideoAttendanceActivity", "ChatHomeActivity", "ParentMeetingActivity",
                "MienHomeActivity", "MyHomeActivity"), openEachTile(host));
        host.finishAll();
    }
}
