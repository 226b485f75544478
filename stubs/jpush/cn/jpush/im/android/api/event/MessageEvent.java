/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** A message that reached the logged-in account while it was online. */
public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public int getResponseCode() {
        return 0;
    }

    public String getResponseDesc() {
        return "Success";
    }
}
