/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.ImCloudLink;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The IM client. Calls that take a callback run against the IM cloud on a worker thread and answer on the main
 * thread; conversations are read from this client's copy. Event receivers get the account's events by their
 * onEvent (poll thread) / onEventMainThread (main thread) methods.
 */
public class JMessageClient {

    /** Points the client at the IM cloud named by assets/jpush_host.properties; msgRoaming is not used. */
    public static void init(Context context, boolean msgRoaming) {
        ImCloudLink.init(context);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void login(final String userName, final String password, BasicCallback callback) {
        ImCloudLink.submit(() -> {
            ImCloudLink.login(userName, password);
            return null;
        }, ImCloudLink.basic(callback));
    }

    public static void logout() {
        ImCloudLink.logout();
    }

    public static void getUserInfo(final String userName, final GetUserInfoCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.fetchUser(userName), callback::gotResult);
    }

    /** Sends the account's nickname, gender and extras as they stand in info. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        final JsonObject body = ImCloudLink.json("user", info);
        ImCloudLink.submit(() -> ImCloudLink.call("user/update", body), ImCloudLink.basic(callback));
    }

    public static void sendMessage(Message message) {
        ImCloudLink.send(message);
    }

    /** Sends the content of message again, into conversation; the callback gets the new message, or null on failure. */
    public static void forwardMessage(Message message, Conversation conversation, Object options,
                                      final RequestCallback<Message> callback) {
        final Message copy = conversation.createSendMessage(message.getContent());
        copy.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                callback.gotResult(responseCode, responseMessage, responseCode == 0 ? copy : null);
            }
        });
        ImCloudLink.send(copy);
    }

    /** This account's conversations, latest activity first. */
    public static List<Conversation> getConversationList() {
        return ImCloudLink.conversations();
    }

    public static Conversation getSingleConversation(String userName) {
        return ImCloudLink.existing("single:" + userName);
    }

    public static Conversation getGroupConversation(long groupID) {
        return ImCloudLink.existing("group:" + groupID);
    }

    public static boolean deleteSingleConversation(String userName) {
        return ImCloudLink.removeConversation("single:" + userName);
    }

    public static boolean deleteGroupConversation(long groupID) {
        return ImCloudLink.removeConversation("group:" + groupID);
    }

    /** Unread messages over all conversations. */
    public static int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conversation : ImCloudLink.conversations()) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    public static void registerEventReceiver(Object receiver) {
        registerEventReceiver(receiver, 0);
    }

    public static void registerEventReceiver(Object receiver, int priority) {
        ImCloudLink.register(receiver, priority);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImCloudLink.unregister(receiver);
    }

    // ---------------------------------------------------------------- groups

    public static void createPublicGroup(final String name, final String description, final CreateGroupCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.call("group/create", ImCloudLink.json("name", name, "description", description,
                "public", true)).getAsJsonObject().get("gid").getAsLong(),
                (code, desc, gid) -> callback.gotResult(code, desc, gid == null ? 0 : gid));
    }

    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.<List<Long>>call("groups", null, new TypeToken<List<Long>>() {
        }.getType()), callback::gotResult);
    }

    public static void getGroupInfo(final long groupID, final GetGroupInfoCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.fetchGroup(groupID), callback::gotResult);
    }

    public static void getGroupMembers(final long groupID, final RequestCallback<List<GroupMemberInfo>> callback) {
        ImCloudLink.submit(() -> ImCloudLink.fetchGroup(groupID).getGroupMemberInfos(), callback::gotResult);
    }

    public static void addGroupMembers(long groupID, List<String> userNames, BasicCallback callback) {
        groupCall("group/members/add", ImCloudLink.json("gid", groupID, "usernames", userNames), callback);
    }

    public static void removeGroupMembers(long groupID, List<String> userNames, BasicCallback callback) {
        groupCall("group/members/remove", ImCloudLink.json("gid", groupID, "usernames", userNames), callback);
    }

    public static void exitGroup(long groupID, BasicCallback callback) {
        groupCall("group/exit", ImCloudLink.json("gid", groupID), callback);
    }

    public static void adminDissolveGroup(long groupID, BasicCallback callback) {
        groupCall("group/dissolve", ImCloudLink.json("gid", groupID), callback);
    }

    /** Asks the group's owner and keepers to let this account in (they get a GroupApprovalEvent). */
    public static void applyJoinGroup(long groupID, String reason, BasicCallback callback) {
        groupCall("group/apply", ImCloudLink.json("gid", groupID, "reason", reason), callback);
    }

    private static void groupCall(final String path, final JsonObject body, BasicCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.call(path, body), ImCloudLink.basic(callback));
    }
}
