/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

/** A muted group member and the time span (ms) of the muting. */
public class SilenceInfo {
    private UserInfo userInfo;
    private long startTime;
    private long endTime;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
