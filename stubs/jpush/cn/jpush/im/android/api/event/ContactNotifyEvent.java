/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.event;

/** A friend request to this account, the acceptance of its own request, or a friend who removed it. */
public class ContactNotifyEvent {
    public enum EventType {
        invite_received, invite_accepted, contact_deleted
    }

    private EventType type;
    private String reason;
    private String fromUsername;
    private String fromUserAppKey;

    public EventType getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public String getfromUserAppKey() {
        return fromUserAppKey;
    }
}
