/*
 * Checks that a group chat's background can be picked from its info screen. Another account
 * creates a group with tch01 as a member and posts a text with a unique suffix. The test opens
 * that chat, goes through the toolbar and settings into the system background grid, picks a cell,
 * then reopens the grid to check the tick and the layout. It then backs out to the chat and checks
 * the background resource on the screen's root. Last, tch01 leaves the group so later logins find
 * the same group list.
 */
package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.common.ProgressLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group chat gets one of the given backgrounds from its info screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {
    @Test
    public void chooseGivenBackground() {
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        // The nanoTime suffix makes the text unique to this run, so the tap below opens this group
        // and not one an earlier run left behind.
        String text = "Staff meeting moved " + System.nanoTime();
        long gid = ChatSteps.group(token, "Staff room", "xst_20001");
        ChatSteps.send(token, "group:" + gid, text);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, text);
        host.click(R.id.tvToolBarRight);
        host.click(R.id.layout_setting);
        host.click(R.id.sys_bg);
        assertTrue(host.describe(), host.describe().startsWith("ChooseBgActivity"));
        GridView grid = host.view(R.id.gv_bg);
        // Index 2 is the third cell; the final assertion expects chat_bg3 after this pick.
        grid.performItemClick(AppHost.reachable(grid.getChildAt(2)), 2, 2);
        host.settle();
        // opened again, it marks the chosen one; the backgrounds are pictures three to a row, not flat strips
        host.click(R.id.sys_bg);
        GridView again = host.view(R.id.gv_bg);
        android.widget.ImageView tick = again.getChildAt(2).findViewById(R.id.imageView2);
        assertTrue(tick.isShown() && tick.getDrawable() != null);
        // Cells 0 and 2 share a top edge, so they sit in one row, and a height at least as large
        // as the width rules out flat strips.
        assertTrue(again.getChildAt(2).getTop() == again.getChildAt(0).getTop() && again.getChildAt(0).getHeight() >= again.getChildAt(0).getWidth());
        host.back();
        host.back();
        host.back();
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        View screen = host.view(R.id.xclv_content);
        // Walks from the message list up to the window and keeps the last ProgressLayout met, so
        // screen ends as the outermost one.
        for (View v = screen; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof ProgressLayout) {
                screen = v; // the activity's root, which carries the chat background
            }
        }
        assertEquals(R.drawable.chat_bg3, shadowOf(screen.getBackground()).getCreatedFromResId());
        host.finishAll();
        ChatSteps.leave(gid);
    }
}
