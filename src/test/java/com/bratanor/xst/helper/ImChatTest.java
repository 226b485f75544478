/*
 * Sends a message and builds a group through the app's IM helpers as a seed teacher, then logs in
 * as a seed parent to see both arrive. Each helper call reports into an AtomicReference through
 * operate() or data(), and await idles the main looper until a value arrives. A value is TRUE, the
 * returned data, or a "failed code msg" string, so failed assertions show the server's code. The
 * IM session is logged out after the test.
 */
package com.bratanor.xst.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import stubserver.StubServer;

/** Chat through the app's IM helpers against stubs/server: what one seed account sends, another receives. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    // seed accounts: teacher Li Ming (tch01), parents Chen Fang (par01) and par02
    private static final String TEACHER = "20001";
    /**
     * The message's recipient and one of the two parents added to the group.
     */
    private static final String PARENT = "40001";
    /**
     * The second parent added to the group; only checked in the member list.
     */
    private static final String PARENT_2 = "40002";

    /**
     * Runs even when the test fails, so no IM session carries over to the next test.
     */
    @After
    public void logout() {
        JMessageClient.logout();
    }

    @Test
    public void teachersMessageAndGroupReachTheParent() throws Exception {
        StubServer.ensureStarted();
        login(TEACHER, "Teach2024a");
        // nanoTime makes the text unique, so the parent's latest message can only match this run's
        // send.
        String text = "Homework: page " + System.nanoTime();
        // The IM user name is derived from the app's user id by ImHelper.toImUsername, on both
        // sides of the chat.
        Message message = Conversation.createSingleConversation(ImHelper.toImUsername(PARENT))
                .createSendMessage(new TextContent(text));
        AtomicReference<Object> sent = new AtomicReference<>();
        ImHelper.sendMsg(new ChatInfo(message), operate(sent));
        assertEquals(Boolean.TRUE, await(sent));

        AtomicReference<Object> created = new AtomicReference<>();
        // A unique name, so the group can be told apart from those of earlier runs.
        String groupName = "Class 1101 parents " + System.nanoTime();
        GroupHelper.createGroup(groupName, "", data(created));
        String groupId = ((GroupInfo) await(created)).getId();
        AtomicReference<Object> added = new AtomicReference<>();
        // Adds both parents in one call; the teacher becomes a member as owner.
        GroupHelper.addMember(groupId, Arrays.asList(new UserVo(PARENT), new UserVo(PARENT_2)), operate(added));
        assertEquals(Boolean.TRUE, await(added));
        // The teacher is logged out before the parent logs in.
        JMessageClient.logout();

        login(PARENT, "Parent2024a");
        // The conversation is looked up from the parent's side with the teacher's IM name; null
        // means nothing arrived.
        Conversation conversation = JMessageClient.getSingleConversation(ImHelper.toImUsername(TEACHER));
        assertNotNull(conversation);
        // The latest message must be the one just sent.
        ChatInfo received = new ChatInfo(conversation.getLatestMessage());
        assertEquals(text, received.getContent());
        // ChatInfo turns the sender's IM name back into the app's user id.
        assertEquals(TEACHER, received.getUserId());

        AtomicReference<Object> groups = new AtomicReference<>();
        GroupHelper.getGroupList(data(groups));
        GroupInfo group = null;
        // The group is found by the id returned from createGroup, not by name.
        for (GroupInfo g : (List<GroupInfo>) await(groups)) {
            if (g.getId().equals(groupId)) {
                group = g;
            }
        }
        assertNotNull(group);
        assertEquals(groupName, group.getName());
        // The owner is the teacher who created the group.
        assertEquals(TEACHER, group.getOwner().getMemberId());
        List<String> members = new ArrayList<>();
        for (GroupMemberInfo member : group.getMemberList()) {
            members.add(member.getMemberId());
        }
        // containsAll, so member order and any extra members do not matter.
        assertTrue(members.containsAll(Arrays.asList(TEACHER, PARENT, PARENT_2)));
    }

    /**
     * CurrUserData is set before the IM log-in, as the helpers read the current user from it.
     */
    private static void login(String userId, String password) throws Exception {
        CurrUserData.getInstance().setUserID(userId);
        AtomicReference<Object> done = new AtomicReference<>();
        ImHelper.login(ImHelper.toImUsername(userId), password, operate(done));
        assertEquals(Boolean.TRUE, await(done));
    }

    /**
     * Success is stored as TRUE and failure as a "failed code msg" string.
     */
    private static BaseJiGuangHelper.OperateCallback operate(final AtomicReference<Object> result) {
        return new BaseJiGuangHelper.OperateCallback() {
            @Override
            public void onSuccessMain() {
                result.set(Boolean.TRUE);
            }

            @Override
            public void onFail(int code, String msg) {
                result.set("failed " + code + " " + msg);
            }
        };
    }

    /**
     * Keeps the returned data as it is; unlike the HTTP tests' helper, a null result is not turned
     * into TRUE.
     */
    private static <T> BaseJiGuangHelper.DataCallback<T> data(final AtomicReference<Object> result) {
        return new BaseJiGuangHelper.DataCallback<T>() {
            @Override
            public void onSuccessMain(T resp) {
                result.set(resp);
            }

            @Override
            public void onFail(int code, String msg) {
                result.set("failed " + code + " " + msg);
            }
        };
    }

    /** Idles the main looper (where the IM client answers) until the callback has run. */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // Ten seconds, then null, which fails the caller's assertion.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }
}
