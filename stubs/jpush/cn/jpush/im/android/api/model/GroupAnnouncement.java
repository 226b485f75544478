/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

public class GroupAnnouncement {
    private long announceID;
    private String text;
    private long ctime;
    private UserInfo publisher;

    public String getText() {
        return text;
    }

    /** When it was published, in ms. */
    public long getCtime() {
        return ctime;
    }

    public UserInfo getPublisher() {
        return publisher;
    }
}
