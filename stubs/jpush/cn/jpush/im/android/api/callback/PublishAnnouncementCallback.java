/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.Message;

/** Result of publishing a group announcement: the announcement and the group message that tells of it. */
public abstract class PublishAnnouncementCallback {
    public abstract void gotResult(int responseCode, String responseMessage, GroupAnnouncement announcement, Message message);
}
