/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.ImCloudLink;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Someone asks to join a group this account owns or keeps. Plain fields only: the app stores it as JSON and
 * reads it back before accepting.
 */
public class GroupApprovalEvent {
    public enum Type {
        apply_join_group, invited_into_group
    }

    private long eventId;
    private long gid;
    private Type type;
    private String reason;
    private String fromUsername;
    private List<String> userNames = new ArrayList<>();

    public Type getType() {
        return type;
    }

    public long getGid() {
        return gid;
    }

    public String getReason() {
        return reason;
    }

    /** The users who would join. */
    public void getApprovalUserInfoList(final GetUserInfoListCallback callback) {
        ImCloudLink.submit(() -> {
            List<UserInfo> users = new ArrayList<>();
            for (String name : userNames) {
                users.add(ImCloudLink.fetchUser(name));
            }
            return users;
        }, callback::gotResult);
    }

    /** Lets this user (one of the event's) into the group. */
    public void acceptGroupApproval(String userName, String appKey, BasicCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.call("group/approve",
                ImCloudLink.json("eventId", eventId, "gid", gid, "username", userName)), ImCloudLink.basic(callback));
    }
}
