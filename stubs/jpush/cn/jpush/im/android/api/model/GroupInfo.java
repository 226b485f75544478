/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.api.BasicCallback;

/**
 * A group as the cloud held it when this copy was fetched: name, description, owner and members. The changes
 * below go to the cloud, which tells the members with an event notification; on success this copy is refreshed.
 */
public class GroupInfo {
    private long groupID;
    private String groupName;
    private String groupDescription;
    private String groupOwner;
    private List<GroupMemberInfo> members = new ArrayList<>();

    static GroupInfo bare(long groupID) {
        GroupInfo info = new GroupInfo();
        info.groupID = groupID;
        return info;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public List<GroupMemberInfo> getGroupMemberInfos() {
        return new ArrayList<>(members);
    }

    public List<GroupMemberInfo> getGroupKeeperMemberInfos() {
        List<GroupMemberInfo> keepers = new ArrayList<>();
        for (GroupMemberInfo member : members) {
            if (member.getType() == GroupMemberInfo.Type.group_keeper) {
                keepers.add(member);
            }
        }
        return keepers;
    }

    /** The member with this user name, or null; the app key is not used (one app here). */
    public GroupMemberInfo getGroupMember(String userName, String appKey) {
        for (GroupMemberInfo member : members) {
            if (member.getUserInfo().getUserName().equals(userName)) {
                return member;
            }
        }
        return null;
    }

    public void updateName(String name, BasicCallback callback) {
        change("group/name", ImCloudLink.json("gid", groupID, "name", name), callback);
    }

    public void updateDescription(String description, BasicCallback callback) {
        change("group/description", ImCloudLink.json("gid", groupID, "description", description), callback);
    }

    /** Hands the ownership to the member with this user name. */
    public void changeGroupAdmin(String userName, String appKey, BasicCallback callback) {
        change("group/owner", ImCloudLink.json("gid", groupID, "username", userName), callback);
    }

    public void addGroupKeeper(List<UserInfo> users, BasicCallback callback) {
        change("group/keepers/add", ImCloudLink.json("gid", groupID, "usernames", names(users)), callback);
    }

    public void removeGroupKeeper(List<UserInfo> users, BasicCallback callback) {
        change("group/keepers/remove", ImCloudLink.json("gid", groupID, "usernames", names(users)), callback);
    }

    public void setMemNickname(String userName, String appKey, String nickName, BasicCallback callback) {
        change("group/nickname", ImCloudLink.json("gid", groupID, "username", userName, "nickname", nickName), callback);
    }

    /** Mutes these members for the given time in ms. */
    public void addGroupSilenceWithTime(List<UserInfo> users, long millis, BasicCallback callback) {
        change("group/silence/add", ImCloudLink.json("gid", groupID, "usernames", names(users), "millis", millis), callback);
    }

    public void delGroupSilence(List<UserInfo> users, BasicCallback callback) {
        change("group/silence/remove", ImCloudLink.json("gid", groupID, "usernames", names(users)), callback);
    }

    public void getGroupSilenceList(final RequestCallback<List<SilenceInfo>> callback) {
        ImCloudLink.submit(() -> ImCloudLink.<List<SilenceInfo>>call("group/silence", ImCloudLink.json("gid", groupID),
                new TypeToken<List<SilenceInfo>>() {
                }.getType()), callback::gotResult);
    }

    /** The member's muting, or null when the member is not muted. */
    public void getGroupMemberSilence(String userName, String appKey, final RequestCallback<SilenceInfo> callback) {
        ImCloudLink.submit(() -> {
            List<SilenceInfo> list = ImCloudLink.call("group/silence", ImCloudLink.json("gid", groupID),
                    new TypeToken<List<SilenceInfo>>() {
                    }.getType());
            for (SilenceInfo info : list) {
                if (info.getUserInfo().getUserName().equals(userName)) {
                    return info;
                }
            }
            return null;
        }, callback::gotResult);
    }

    /** The group's announcements, newest first. */
    public void getAnnouncementsByOrder(final RequestCallback<List<GroupAnnouncement>> callback) {
        ImCloudLink.submit(() -> ImCloudLink.<List<GroupAnnouncement>>call("group/announcements", ImCloudLink.json("gid", groupID),
                new TypeToken<List<GroupAnnouncement>>() {
                }.getType()), callback::gotResult);
    }

    /** Publishes an announcement; with sendMessage the cloud also sends its text to the group as a message. */
    public void publishGroupAnnouncement(String text, boolean sendMessage, final PublishAnnouncementCallback callback) {
        final Object[] out = new Object[2];
        ImCloudLink.submit(() -> {
            JsonElement data = ImCloudLink.call("group/announcements/publish",
                    ImCloudLink.json("gid", groupID, "text", text, "sendMessage", sendMessage));
            out[0] = ImCloudLink.GSON.fromJson(data.getAsJsonObject().get("announcement"), GroupAnnouncement.class);
            if (data.getAsJsonObject().has("message")) {
                out[1] = ImCloudLink.store(data.getAsJsonObject().getAsJsonObject("message"));
            }
            return null;
        }, (code, desc, v) -> callback.gotResult(code, desc, (GroupAnnouncement) out[0], (Message) out[1]));
    }

    private void change(String path, Object body, BasicCallback callback) {
        ImCloudLink.submit(() -> {
            JsonElement data = ImCloudLink.call(path, body);
            copyFrom(ImCloudLink.GSON.fromJson(data, GroupInfo.class));
            return null;
        }, ImCloudLink.basic(callback));
    }

    void copyFrom(GroupInfo other) {
        groupName = other.groupName;
        groupDescription = other.groupDescription;
        groupOwner = other.groupOwner;
        members = other.members;
        synchronized (ImCloudLink.LOCK) {
            ImCloudLink.GROUPS.put(groupID, other);
        }
    }

    static List<String> names(List<UserInfo> users) {
        List<String> names = new ArrayList<>();
        for (UserInfo user : users) {
            names.add(user.getUserName());
        }
        return names;
    }
}
