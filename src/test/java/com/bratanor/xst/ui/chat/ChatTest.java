package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** J15: in a group chat a teacher reads a colleague's message, @mentions them and answers with an emoji; they receive it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Test
    public void groupChatWithMention() {
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        long gid = ChatSteps.group(token, "Grade 3 teachers", "xst_20001");
        String question = "Who has the projector " + System.nanoTime();
        ChatSteps.send(token, "group:" + gid, question);

        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, question);
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        assertNotNull(ChatSteps.find(host.top().getWindow().getDecorView(), question));

        EditText input = host.view(R.id.et_content_input);
        input.getText().append("@");
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("SelGroupMemberActivity"));
        RecyclerView members = host.view(R.id.rv_group_member);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        String answer = "I have it " + System.nanoTime();
        input.getText().append(answer);
        host.click(R.id.btn_face);
        ViewPager faces = host.view(R.id.vp_face);
        GridView firstPage = (GridView) faces.getChildAt(0);
        firstPage.performItemClick(firstPage.getChildAt(0), 0, 0);
        String face = new ArrayList<>(EduSunApp.getInstance().getFaceMap().keySet()).get(0);
        host.click(R.id.btn_send);
        assertTrue(host.waitFor(() -> Steps.im("history", token, new JsonObject()).toString().contains(answer + face), 10000));
        String history = Steps.im("history", token, new JsonObject()).toString();
        assertTrue(history, history.contains("\"atList\":[\"xst_20002\"]"));
        host.finishAll();
        ChatSteps.leave(gid);
    }
}
