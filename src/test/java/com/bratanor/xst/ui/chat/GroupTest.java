/*
 * Tests a teacher's group management screens: each action is made in the app, then confirmed by
 * polling the IM server through Steps and groupOf under a member's token. Groups are seeded over
 * the server with ChatSteps, or made in the app, and the app is opened through openMessages. The
 * tests cover creating, renaming, setting a picture and dissolving a group; announcement, admins,
 * group SMS, nickname and mute; an announcement read after the owner hands over; and mute, remove,
 * hand over and leave. Two tests end with ChatSteps.leave on their group.
 */
package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** A teacher's groups: create, rename and dissolve; settings, announcement, admins, SMS to the parents; mute, kick, hand over. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Fetches one group by gid from the server; callers read its name, owner, members and
     * description from the returned object.
     */
    private static JsonObject groupOf(String token, long gid) {
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);
        return Steps.im("group", token, b).getAsJsonObject();
    }

    /** A group of two parents made from the contacts menu, then renamed (its open chat and info screen opened again follow), given a picture and dissolved on its info screen, which closes its chat. */
    @Test
    public void createGroupThenRename() throws Exception {
        // Both parents must be the teacher's friends to be offered as members when the group is
        // created.
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_40001", "Parent2024a");
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_40002", "Parent2024b");
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        host.click(R.id.tvToolBarRight);
        // The create-group item lives in a popup opened by the contacts toolbar's right button, so
        // it is reached through the latest popup window.
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_create_group));
        host.settle();
        ChatSteps.tap(host, "Chen Fang");
        ChatSteps.tap(host, "Liu Qiang");
        // With both parents ticked, the toolbar's right button confirms the selection and the new
        // group's chat opens.
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("ChatActivity"), 10000));
        // Kept so the end of the test can check that dissolving closes this very chat.
        Activity chat = host.top();

        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("GroupInfoActivity"));
        host.click(R.id.root_group_name);
        String name = "Class 1101 " + System.nanoTime() % 100000;
        Steps.type(host, R.id.text, name);
        host.click(R.id.btn_confirm);
        // A parent's token reads the server, since she is a member of the new group.
        String token = Steps.imLogin("xst_40001", "Parent2024a");
        // A one-element array lets the lambda record the gid; it stays 0 until the renamed group
        // is found.
        long[] made = {0};
        assertTrue(host.waitFor(() -> {
            // Scans the parent's groups for one with the new name that also holds the other
            // parent, and keeps its gid.
            for (JsonElement gid : Steps.im("groups", token, new JsonObject()).getAsJsonArray()) {
                JsonObject g = groupOf(token, gid.getAsLong());
                if (name.equals(g.get("groupName").getAsString()) && g.toString().contains("xst_40002")) {
                    made[0] = gid.getAsLong();
                }
            }
            return made[0] != 0;
        }, 10000));
        host.back();
        // Back on the chat, its title must change to the new name within 10 s.
        assertTrue(host.waitFor(() -> name.equals(Steps.text(host, R.id.tvToolBarTitle)), 10000)); // the chat shows the new name
        host.click(R.id.tvToolBarRight);
        assertEquals(name, Steps.text(host, R.id.tv_group_name_2)); // and its info screen, opened again

        host.click(R.id.root_group_head);
        Activity album = host.top(SelectGalleryListActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.png");
        // Copies a PNG from the working directory into the cache dir, replacing any earlier copy,
        // so the picked path exists.
        Files.copy(new File("stubs/server/data/files/school_logo.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FileInfo picked = new FileInfo();
        picked.setPath(picture.getPath());
        ArrayList<FileInfo> pictures = new ArrayList<>();
        pictures.add(picked);
        album.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(SelectGalleryListActivity.EXTRA_SELECTED_FILE_INFO_LIST, pictures));
        album.finish();
        host.settle();
        String[] head = {""};
        // groupDescription is itself a JSON string; headUrl stays empty until the upload is done,
        // and the assignment keeps the URL in head[0] while the lambda tests it.
        assertTrue(host.waitFor(() -> !(head[0] = new JsonParser().parse(groupOf(token, made[0]).get("groupDescription").getAsString())
                .getAsJsonObject().get("headUrl").getAsString()).isEmpty(), 10000));
        // The uploaded file, downloaded from headUrl, must match the picked file byte for byte.
        try (InputStream in = new URL(head[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        host.click(R.id.root_dissolve_group);
        host.click(R.id.btn_common_dlg_confirm);
        // Dissolving drops the gid from the parent's group list; the check looks for the gid's
        // digits in the list's text.
        assertTrue(host.waitFor(() -> !Steps.im("groups", token, new JsonObject()).toString().contains(String.valueOf(made[0])), 10000));
        // The chat captured earlier must be finishing once the group is gone.
        assertTrue(host.waitFor(chat::isFinishing, 10000));
        host.finishAll();
    }

    /**
     * The owner of a class group sees its notice in the chat, publishes an announcement, makes a parent admin, texts the
     * parents (nothing to send till she types), sets her nickname in the group and mutes the parents.
     */
    @Test
    public void announcementAdminAndSms() {
        String groupName = "Reading club " + System.nanoTime() % 100000;
        // classGroup seeds a class group with both parents; its join notice is awaited in the chat
        // below.
        long gid = ChatSteps.classGroup(Steps.imLogin("xst_20001", "Teach2024a"), groupName, "xst_40001", "xst_40002");
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        ChatSteps.tap(host, groupName);
        ChatSteps.await(host, "Chen Fang、Liu Qiang加入了群聊"); // the group's notice, as a line in its chat
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("GroupInfoActivity"));
        String token = Steps.imLogin("xst_40001", "Parent2024a");
        // b carries only the gid and is reused for each server query on this group.
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);

        host.click(R.id.root_group_notification);
        // the screen loads the group, then its announcement (the loading spinner shows till then)
        assertTrue(host.waitFor(() -> !host.view(R.id.progress_view).isShown()
                && Steps.str(R.string.edit).equals(Steps.text(host, R.id.tvToolBarRight)), 10000));
        // The first click switches the screen to editing; after typing, the same button publishes.
        host.click(R.id.tvToolBarRight);
        String notice = "Books back on Friday " + System.nanoTime();
        Steps.type(host, R.id.et_content_input, notice);
        host.click(R.id.tvToolBarRight);
        // Publishing is confirmed when the announcements the parent reads hold the notice.
        assertTrue(host.waitFor(() -> Steps.im("group/announcements", token, b).toString().contains(notice), 10000));
        host.back();
        assertTrue(host.waitFor(() -> notice.equals(Steps.text(host, R.id.tv_group_notification)), 10000));

        host.click(R.id.root_group_manage);
        RecyclerView admins = host.view(R.id.rv_group_member);
        // The last item of the member grid opens the member picker;
        // findViewHolderForAdapterPosition needs that item laid out.
        AppHost.tap(admins.findViewHolderForAdapterPosition(admins.getAdapter().getItemCount() - 1).itemView);
        host.settle();
        ChatSteps.tap(host, "Chen Fang");
        host.click(R.id.tvToolBarRight);
        // The parent's account must appear in the server's group data with type group_keeper.
        assertTrue(host.waitFor(() -> groupOf(token, gid).toString()
                .contains("\"type\":\"group_keeper\",\"userInfo\":{\"userName\":\"xst_40001\""), 10000));
        assertTrue(host.waitFor(() -> host.describe().startsWith("GroupManageActivity"), 10000));
        host.back();

        host.click(R.id.root_group_sms);
        // With no text the send button is disabled and the counter reads 0/70.
        assertFalse(host.view(R.id.btn_send).isEnabled());
        assertEquals("0/70", Steps.text(host, R.id.tv_content_count));
        // 78 characters: the box keeps the 70 that one text message holds, as its counter says
        String start = "Reading club meets at 4 pm " + System.nanoTime() + " ";
        // The start is at most 27 + 19 + 1 = 47 characters, so the 'z' padding is always positive
        // and makes sms exactly 78 long.
        String sms = start + "z".repeat(78 - start.length());
        Steps.type(host, R.id.et_content, sms);
        assertEquals("70/70", Steps.text(host, R.id.tv_content_count));
        host.click(R.id.btn_send);
        // The message shown and the one record in the server's groupSms store both hold just the
        // first 70 characters.
        ChatSteps.await(host, sms.substring(0, 70));
        assertEquals(1, Steps.server().store().where("groupSms", "msg", sms.substring(0, 70)).size());
        host.back();

        host.click(R.id.root_my_group_nickname);
        Steps.type(host, R.id.text, "Ms Li");
        host.click(R.id.btn_confirm);
        // The nickname is confirmed in the group's server data before the mute switch is used.
        assertTrue(host.waitFor(() -> groupOf(token, gid).toString().contains("\"nickName\":\"Ms Li\""), 10000));
        assertTrue(host.waitFor(() -> host.view(R.id.sv_mute_mode).isShown(), 10000));
        host.click(R.id.sv_mute_mode);
        host.click(R.id.btn_common_dlg_confirm);
        // After muting, the group's silence list holds the other parent's account.
        assertTrue(host.waitFor(() -> Steps.im("group/silence", token, b).toString().contains("xst_40002"), 10000));
        host.finishAll();
        ChatSteps.leave(gid);
    }

    /** A member still reads the announcement after its writer handed the group over. */
    @Test
    public void announcementAfterItsWriterHandsTheGroupOver() {
        String groupName = "Exam week " + System.nanoTime() % 100000;
        String token = Steps.imLogin("xst_20001", "Teach2024a");
        long gid = ChatSteps.group(token, groupName, "xst_20002");
        String notice = "Quiet corridors please " + System.nanoTime();
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);
        b.addProperty("text", notice);
        // The announcement is published over the server by the owner; the same body then gains a
        // username and hands the group to the colleague.
        Steps.im("group/announcements/publish", token, b);
        b.addProperty("username", "xst_20002");
        Steps.im("group/owner", token, b);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        ChatSteps.tap(host, groupName);
        host.click(R.id.tvToolBarRight);
        host.click(R.id.root_group_notification);
        // The announcement must still show on the app's group notice screen after the hand-over.
        ChatSteps.await(host, notice);
        host.finishAll();
        ChatSteps.leave(gid);
    }

    /** The owner of a group mutes a colleague, removes a parent, hands the group to the colleague and leaves it, which closes its chat. */
    @Test
    public void muteKickHandOverThenLeave() {
        String groupName = "Sports day helpers " + System.nanoTime() % 100000;
        long gid = ChatSteps.group(Steps.imLogin("xst_20001", "Teach2024a"), groupName, "xst_20002", "xst_40001");
        // The colleague stays a member throughout, so his token reads the group's state after each
        // step.
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        ChatSteps.tap(host, groupName);
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("GroupInfoActivity"));

        ChatSteps.tap(host, "Zhang Hua");
        assertTrue(host.describe(), host.describe().startsWith("DetailActivity"));
        assertTrue(host.waitFor(() -> host.view(R.id.sv_mute).isShown(), 10000));
        host.click(R.id.sv_mute);
        // Muting the colleague shows up as his account in the group's silence list.
        assertTrue(host.waitFor(() -> Steps.im("group/silence", token, b).toString().contains("xst_20002"), 10000));
        host.back();

        RecyclerView members = host.view(R.id.rv_group_member);
        // The last item of the member grid opens SelGroupMemberActivity; ticking the parent and
        // confirming removes her from the group.
        AppHost.tap(members.findViewHolderForAdapterPosition(members.getAdapter().getItemCount() - 1).itemView);
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("SelGroupMemberActivity"));
        ChatSteps.tap(host, "Chen Fang");
        host.click(R.id.tvToolBarRight);
        assertTrue(host.waitFor(() -> !groupOf(token, gid).toString().contains("xst_40001"), 10000));

        host.click(R.id.root_change_owner);
        ChatSteps.tap(host, "Zhang Hua");
        host.click(R.id.tvToolBarRight);
        host.click(R.id.btn_common_dlg_confirm);
        // Ownership has passed once the server reports the colleague's account as groupOwner.
        assertTrue(host.waitFor(() -> "xst_20002".equals(groupOf(token, gid).get("groupOwner").getAsString()), 10000));
        // The exit control is clicked only once it is shown.
        assertTrue(host.waitFor(() -> host.view(R.id.root_exit_group).isShown(), 10000));
        host.click(R.id.root_exit_group);
        host.click(R.id.btn_common_dlg_confirm);
        // After leaving, the former owner's account is gone from the group's data.
        assertTrue(host.waitFor(() -> !groupOf(token, gid).toString().contains("xst_20001"), 10000));
        // Leaving closes the group's screens and returns to ContactsActivity.
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("ContactsActivity"), 10000));
        host.finishAll();
    }
}
