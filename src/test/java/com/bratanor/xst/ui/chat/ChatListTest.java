package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversation list shows a new chat with its unread count; a long press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    @Test
    public void unreadConversationThenDelete() {
        String text = "Field trip form " + System.nanoTime();
        // a sender no other test writes to this teacher with, so the count is this message alone
        ChatSteps.send(Steps.imLogin("xst_40002", "Parent2024b"), "single:xst_20001", text);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        View row = ChatSteps.await(host, text);
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        TextView unread = row.findViewById(R.id.tv_unread);
        assertTrue(unread.isShown());
        assertEquals("1", unread.getText().toString());

        AppHost.reachable(row).performLongClick();
        host.settle();
        host.click(R.id.btn_common_dlg_confirm);
        assertTrue(host.waitFor(() -> ChatSteps.find(host.top().getWindow().getDecorView(), text) == null, 5000));
        host.finishAll();
        // The cloud no longer holds the conversation for this teacher.
        String history = Steps.im("history", Steps.imLogin("xst_20001", "Teach2024a"), new com.google.gson.JsonObject()).toString();
        assertTrue(history, !history.contains("single:xst_40002"));
    }
}
