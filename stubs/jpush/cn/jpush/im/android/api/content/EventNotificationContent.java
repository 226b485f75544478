/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.content;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.UserInfo;

/** A group change told to the group's members: who did it, to whom, and what. */
public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_dissolved, group_info_updated,
        group_keeper_added, group_keeper_removed, group_member_keep_silence, group_member_keep_silence_cancel,
        group_owner_changed
    }

    private EventNotificationType eventNotificationType;
    private UserInfo operatorUserInfo;
    private List<String> userNames = new ArrayList<>();
    private List<String> userDisplayNames = new ArrayList<>();

    private EventNotificationContent() {
        super(ContentType.eventNotification);
    }

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    public UserInfo getOperatorUserInfo() {
        return operatorUserInfo;
    }

    /** The user names the change is about; the list is this content's own, so a caller may trim it. */
    public List<String> getUserNames() {
        return userNames;
    }

    public List<String> getUserDisplayNames() {
        return userDisplayNames;
    }
}
