/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

/** A member of a group: the user, the nickname in this group and the member's rank. */
public class GroupMemberInfo {
    public enum Type {
        group_owner, group_keeper, group_member
    }

    private UserInfo userInfo;
    private String nickName;
    private Type type = Type.group_member;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public Type getType() {
        return type;
    }
}
