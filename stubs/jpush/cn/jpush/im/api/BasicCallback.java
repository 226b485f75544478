/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.api;

/** Result of an operation: code 0 is success, any other code a failure with its description. */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
