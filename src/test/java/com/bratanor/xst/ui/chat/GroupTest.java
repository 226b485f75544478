package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26-J30: a teacher's groups: create and rename, announcement, admins, SMS to the parents. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static JsonObject groupOf(String token, long gid) {
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);
        return Steps.im("group", token, b).getAsJsonObject();
    }

    private static boolean spinning(View v) {
        if (v instanceof ProgressBar && v.isShown()) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (spinning(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** J26, J27: a group of two parents made from the contacts menu, then renamed on its info screen. */
    @Test
    public void createGroupThenRename() {
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_40001", "Parent2024a");
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_40002", "Parent2024b");
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        host.click(R.id.tvToolBarRight);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_create_group).performClick();
        host.settle();
        ChatSteps.tap(host, "Chen Fang");
        ChatSteps.tap(host, "Liu Qiang");
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("ChatActivity"), 10000));

        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("GroupInfoActivity"));
        host.click(R.id.root_group_name);
        String name = "Class 1101 " + System.nanoTime() % 100000;
        Steps.type(host, R.id.text, name);
        host.click(R.id.btn_confirm);
        String token = Steps.imLogin("xst_40001", "Parent2024a");
        long[] made = {0};
        assertTrue(host.waitFor(() -> {
            for (JsonElement gid : Steps.im("groups", token, new JsonObject()).getAsJsonArray()) {
                JsonObject g = groupOf(token, gid.getAsLong());
                if (name.equals(g.get("groupName").getAsString()) && g.toString().contains("xst_40002")) {
                    made[0] = gid.getAsLong();
                }
            }
            return made[0] != 0;
        }, 10000));
        host.finishAll();
        ChatSteps.leave(made[0]);
    }

    /** J29, J28, J30: the owner of a class group publishes an announcement, makes a parent admin and texts the parents. */
    @Test
    public void announcementAdminAndSms() {
        String groupName = "Reading club " + System.nanoTime() % 100000;
        long gid = ChatSteps.classGroup(Steps.imLogin("xst_20001", "Teach2024a"), groupName, "xst_40001", "xst_40002");
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        ChatSteps.tap(host, groupName);
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("GroupInfoActivity"));

        host.click(R.id.root_group_notification);
        // the screen loads the group, then its announcement (the loading spinner shows till then)
        assertTrue(host.waitFor(() -> !spinning(host.top().getWindow().getDecorView())
                && Steps.str(R.string.edit).equals(Steps.text(host, R.id.tvToolBarRight)), 10000));
        host.click(R.id.tvToolBarRight);
        String notice = "Books back on Friday " + System.nanoTime();
        Steps.type(host, R.id.et_content_input, notice);
        host.click(R.id.tvToolBarRight);
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);
        String token = Steps.imLogin("xst_40001", "Parent2024a");
        assertTrue(host.waitFor(() -> Steps.im("group/announcements", token, b).toString().contains(notice), 10000));
        host.back();

        host.click(R.id.root_group_manage);
        RecyclerView admins = host.view(R.id.rv_group_member);
        admins.findViewHolderForAdapterPosition(admins.getAdapter().getItemCount() - 1).itemView.performClick();
        host.settle();
        ChatSteps.tap(host, "Chen Fang");
        host.click(R.id.tvToolBarRight);
        assertTrue(host.waitFor(() -> groupOf(token, gid).toString()
                .contains("\"type\":\"group_keeper\",\"userInfo\":{\"userName\":\"xst_40001\""), 10000));
        assertTrue(host.waitFor(() -> host.describe().startsWith("GroupManageActivity"), 10000));
        host.back();

        host.click(R.id.root_group_sms);
        String sms = "Reading club meets at 4 pm " + System.nanoTime();
        Steps.type(host, R.id.et_content, sms);
        host.click(R.id.btn_send);
        ChatSteps.await(host, sms);
        assertEquals(1, Steps.server().store().where("groupSms", "msg", sms).size());
        host.finishAll();
        ChatSteps.leave(gid);
    }
}
