/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.event;

/** The session ended from the cloud's side (here: the account logged in elsewhere, user_logout). */
public class LoginStateChangeEvent {
    public enum Reason {
        user_password_change, user_logout, user_deleted, user_disabled, user_login_status_unexpected
    }

    private Reason reason;

    public Reason getReason() {
        return reason;
    }
}
