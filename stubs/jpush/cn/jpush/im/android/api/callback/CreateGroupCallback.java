/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.callback;

public abstract class CreateGroupCallback {
    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
