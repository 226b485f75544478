/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.enums;

/** What a message carries: text (with string extras) or a group event notification. */
public enum ContentType {
    text, eventNotification
}
