/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.GroupAnnouncement;

/** Announcements of a group changed; told to the group's members. */
public class GroupAnnouncementChangedEvent {
    private long groupID;
    private List<ChangeEntity> changeEntities = new ArrayList<>();

    public long getGroupID() {
        return groupID;
    }

    public List<ChangeEntity> getChangeEntities() {
        return changeEntities;
    }

    public static class ChangeEntity {
        public enum Type {
            publish_group_annoucement
        }

        private Type type;
        private GroupAnnouncement announcement;

        public Type getType() {
            return type;
        }
    }
}
