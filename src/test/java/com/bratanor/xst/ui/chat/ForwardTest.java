/*
 * Tests forwarding from an open chat: a teacher account seeds a group and a direct message over
 * the IM server, then the app long-presses that message, picks Forward from its popup menu and
 * chooses the group. The first test checks on the server that the text reached the group. The
 * second sends a picture and taps it in the forward confirm dialog to open the large preview. Both
 * tests finish by leaving the seeded group.
 */
package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A received message, long-pressed, is forwarded to a group; the group holds it. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
    @Test
    public void forwardToGroup() {
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String groupName = "Sports day " + System.nanoTime();
        // The other teacher is a member, so the group shows among the forward targets; the
        // nanoTime name lets the test tap it by its text.
        long gid = ChatSteps.group(token, groupName, "xst_20001");
        String text = "Bring water bottles " + System.nanoTime();
        ChatSteps.send(token, "single:xst_20001", text);

        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, text);
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        AppHost.reachable(ChatSteps.await(host, text)).performLongClick();
        host.settle();
        // The action menu is a PopupWindow outside the activity's view tree, so it is reached
        // through the shadow application's latest popup.
        android.view.View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        org.junit.Assert.assertNotNull(menu.getBackground()); // its words lie on its own ground, not over the chat
        AppHost.tap(menu.findViewById(R.id.chatContentForward));
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ForwardActivity"));
        ChatSteps.tap(host, groupName);
        host.click(R.id.confirm_ok);
        // Polls the sender's history: inGroup turns true once a conversation whose conv is exactly
        // "group:<gid>", e.g. "group:7" for gid 7, also contains the text; the OR keeps a hit
        // while the loop goes on.
        assertTrue(host.waitFor(() -> {
            boolean inGroup = false;
            for (JsonElement conv : Steps.im("history", token, new JsonObject()).getAsJsonObject().getAsJsonArray("conversations")) {
                inGroup |= conv.getAsJsonObject().get("conv").getAsString().equals("group:" + gid)
                        && conv.toString().contains(text);
            }
            return inGroup;
        }, 10000));
        // After the confirm, the top screen must be a ChatActivity again.
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        host.finishAll();
        ChatSteps.leave(gid);
    }

    /** A received picture, long-pressed and forwarded, shows in the confirm dialog; a tap on it opens it large. */
    @Test
    public void forwardedPictureOpensLarge() {
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String groupName = "Art club " + System.nanoTime();
        long gid = ChatSteps.group(token, groupName, "xst_20001");
        JsonObject pic = new JsonObject();
        // mtype 1 together with a url makes the message a picture; the text "[图片]" sent alongside
        // is what the test taps to open the chat.
        pic.addProperty("mtype", 1);
        // The URL points at a seed image on the test server, so the app can load the picture it
        // shows.
        pic.addProperty("url", Steps.server().url("/files/seed/mien_1.png"));
        ChatSteps.send(token, "single:xst_20001", "[图片]", pic);

        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, "[图片]");
        AppHost.reachable(host.view(R.id.chat_item_iv_pic)).performLongClick();
        host.settle();
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chatContentForward));
        host.settle();
        ChatSteps.tap(host, groupName);
        // The thumbnail is tapped inside the confirm dialog, before confirming, and must open
        // ImagePreviewActivity.
        host.click(R.id.confirm_iv_forward);
        assertTrue(host.describe(), host.describe().startsWith("ImagePreviewActivity"));
        host.finishAll();
        ChatSteps.leave(gid);
    }
}
