package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** J15: chats with a colleague: @mention and emoji in a group; the location to a friend. They receive them. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** The "data" envelope of the last message the other account holds in its chat with tch01. */
    private static JsonObject lastData(String token) {
        for (JsonElement conv : Steps.im("history", token, new JsonObject()).getAsJsonObject().getAsJsonArray("conversations")) {
            if ("single:xst_20001".equals(conv.getAsJsonObject().get("conv").getAsString())) {
                com.google.gson.JsonArray msgs = conv.getAsJsonObject().getAsJsonArray("messages");
                JsonObject content = msgs.get(msgs.size() - 1).getAsJsonObject().getAsJsonObject("content");
                return content.has("stringExtras")
                        ? new JsonParser().parse(content.getAsJsonObject("stringExtras").get("data").getAsString()).getAsJsonObject()
                        : new JsonObject();
            }
        }
        return new JsonObject();
    }

    @Test
    public void locationToAFriend() throws Exception {
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_20002", "Teach2024b");
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String hello = "Send me the seating plan " + System.nanoTime();
        ChatSteps.send(token, "single:xst_20001", hello);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, hello);

        // where I am
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        host.click(R.id.btn_plus);
        host.click(R.id.tv_plus_location);
        assertTrue(host.waitFor(() -> lastData(token).has("mtype") && lastData(token).get("mtype").getAsInt() == 3, 10000));
        assertTrue(lastData(token).toString(), lastData(token).get("content").getAsString().startsWith("31.2304,121.4737,"));
        host.finishAll();
    }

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
