package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A contact's detail screen and settings; their home page. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /** Zhang Hua gives Li Ming a remark, which his open chat and his chat in the list then show; Li Ming's home page shows his posts and points; she clears their chat history, then deletes him, which closes his chat. */
    @Test
    public void remarkHomePageThenDelete() {
        ChatSteps.befriend("xst_20002", "Teach2024b", "xst_20001", "Teach2024a");
        String hello = "Lesson plans for next week " + System.nanoTime();
        ChatSteps.send(Steps.imLogin("xst_20001", "Teach2024a"), "single:xst_20002", hello);
        AppHost host = ChatSteps.openMessages("tch02", "Teach2024b");
        ChatSteps.tap(host, hello);
        assertFalse(Steps.text(host, R.id.tvToolBarRight).contains("群")); // a chat with one person does not call its info a group's
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("DetailActivity"));

        host.click(R.id.iv_remark);
        Steps.type(host, R.id.text, "Maths Li");
        host.click(R.id.btn_confirm);
        ChatSteps.await(host, "Maths Li");

        host.click(R.id.ll_album);
        assertTrue(host.describe(), host.describe().startsWith("InfoPageActivity"));
        ChatSteps.await(host, "Riverside Experimental School · Mathematics");
        ChatSteps.await(host, "积分 80");
        ChatSteps.await(host, "Art corner drawings");
        View post = ChatSteps.find(host.top().getWindow().getDecorView(), "Art corner drawings");
        while (!(post instanceof com.bratanor.xst.ui.common.ProgressLayout)) {
            post = (View) post.getParent();
        }
        assertFalse(((com.bratanor.xst.ui.common.ProgressLayout) post).mToolbar.isShown()); // the 风采 tab has no second toolbar
        // the header (avatar to points) lies between the toolbar (the page runs up under it) and the tabs
        View toolbar = host.view(R.id.stl_common);
        while (!(toolbar instanceof com.bratanor.xst.ui.common.ProgressLayout)) {
            toolbar = (View) toolbar.getParent();
        }
        toolbar = ((com.bratanor.xst.ui.common.ProgressLayout) toolbar).mToolbar;
        int[] bar = new int[2], head = new int[2], points = new int[2], tabs = new int[2];
        toolbar.getLocationOnScreen(bar);
        host.view(R.id.iv_head).getLocationOnScreen(head);
        host.view(R.id.tv_integral).getLocationOnScreen(points);
        host.view(R.id.stl_common).getLocationOnScreen(tabs);
        assertTrue(points[1] >= bar[1] + toolbar.getHeight() && head[1] + host.view(R.id.iv_head).getHeight() <= tabs[1]);
        host.back();
        host.back();
        assertEquals("Maths Li", Steps.text(host, R.id.tvToolBarTitle)); // the open chat shows the remark
        host.back();
        assertTrue(host.describe(), host.describe().startsWith("ChatHomeActivity"));
        ChatSteps.tap(host, "Maths Li");

        host.click(R.id.tvToolBarRight);
        host.click(R.id.ll_clean_chat_message);
        host.click(R.id.btn_common_dlg_confirm);
        host.back();
        assertNull(ChatSteps.find(host.top().getWindow().getDecorView(), hello)); // the open chat's history is cleared too
        host.click(R.id.tvToolBarRight);
        host.click(R.id.btn_delete_friend);
        host.click(R.id.btn_common_dlg_confirm);
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("ChatHomeActivity"), 10000));
        String token = Steps.imLogin("xst_20001", "Teach2024a");
        assertFalse(Steps.im("friends", token, new JsonObject()).toString().contains("xst_20002"));
        host.finishAll();
    }

    /** The member cell that is not me (Zhang Hua, shown by name or by the remark another test gave). */
    private static View colleague(RecyclerView members) {
        for (int i = 0; i < members.getChildCount(); i++) {
            TextView name = members.getChildAt(i).findViewById(R.id.txt_name);
            if (name != null && name.getText().length() > 0 && !"Li Ming".equals(name.getText().toString())) {
                return members.getChildAt(i);
            }
        }
        return null;
    }

    /** Strong reminder for a group member; their next message is flagged in the list and the chat. His home page's collections. */
    @Test
    public void strongReminderForMember() {
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        long gid = ChatSteps.group(token, "Timetable team", "xst_20001");
        String first = "Draft timetable ready " + System.nanoTime();
        ChatSteps.send(token, "group:" + gid, first);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, first);
        host.click(R.id.tvToolBarRight);
        RecyclerView members = host.view(R.id.rv_group_member);
        assertTrue(host.waitFor(() -> colleague(members) != null, 10000));
        AppHost.tap(colleague(members));
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("DetailActivity"));
        assertTrue(host.waitFor(() -> host.view(R.id.sv_strong_remind).isShown(), 10000));
        host.click(R.id.sv_strong_remind);
        // his home page counts the lesson and the post he collected and the posts he liked (none), and lists what he collected
        host.click(R.id.ll_album);
        AppHost.tap(((ViewGroup) ((ViewGroup) host.view(R.id.stl_common)).getChildAt(0)).getChildAt(2)); // 更多
        host.passTime(1000);
        host.draw();
        assertTrue(host.waitFor(() -> "2".equals(Steps.text(host, R.id.tv_collect_num)) && "0".equals(Steps.text(host, R.id.tv_like_num)), 10000));
        host.click(R.id.ll_collect);
        ChatSteps.await(host, "Fractions in 5 min");
        host.back();
        host.back();
        host.back();
        host.back();
        host.back();
        assertTrue(host.describe(), host.describe().startsWith("ChatHomeActivity"));

        String second = "Please check it today " + System.nanoTime();
        ChatSteps.send(token, "group:" + gid, second);
        View row = ChatSteps.await(host, second);
        while (row.findViewById(R.id.tv_remind) == null) {
            row = (View) row.getParent();
        }
        assertEquals("[群聊强提醒]", ((TextView) row.findViewById(R.id.tv_remind)).getText().toString());
        ChatSteps.tap(host, second);
        assertEquals(Steps.str(R.string.strong_remind_msg), Steps.text(host, R.id.tv_remind));
        host.finishAll();
        ChatSteps.leave(gid);
    }
}
