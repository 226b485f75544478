/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.ImCloudLink;
import cn.jpush.im.api.BasicCallback;

/** Friends of the logged-in account, kept in the IM cloud. */
public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.userList(ImCloudLink.call("friends", null)), callback::gotResult);
    }

    /** Sends a friend request with its reason; the user gets a ContactNotifyEvent invite_received. */
    public static void sendInvitationRequest(String userName, String appKey, String reason, BasicCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.call("friends/invite", ImCloudLink.json("username", userName, "reason", reason)),
                ImCloudLink.basic(callback));
    }

    /** Accepts that user's friend request; the user gets a ContactNotifyEvent invite_accepted. */
    public static void acceptInvitation(String userName, String appKey, BasicCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.call("friends/accept", ImCloudLink.json("username", userName)),
                ImCloudLink.basic(callback));
    }
}
