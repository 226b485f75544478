/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * A message of a conversation. Its id is local to this client (equal to the cloud's id once the cloud has it);
 * the cloud's id, sender and time are filled in when it is sent or received.
 */
public class Message {
    transient int id;
    transient MessageStatus status = MessageStatus.created;
    transient boolean fresh;
    transient BasicCallback sendCallback;

    /** The conversation's key as this account sees it: "single:<user name>" or "group:<id>". */
    String conv;
    Long serverMessageId;
    UserInfo fromUser;
    MessageContent content;
    long createTime;
    List<String> atList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    /** When the cloud took the message, in ms. */
    public long getCreateTime() {
        return createTime;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public ConversationType getTargetType() {
        return conversation().getType();
    }

    /** The peer's UserInfo for a single chat, the GroupInfo for a group chat. */
    public Object getTargetInfo() {
        return conversation().getTargetInfo();
    }

    public boolean isAtMe() {
        return atList.contains(ImCloudLink.myName());
    }

    /** Text that has reached the cloud (sent or received) can be forwarded; group notices cannot. */
    public boolean isSupportForward() {
        return getContentType() == ContentType.text && serverMessageId != null;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCallback = callback;
    }

    Conversation conversation() {
        return ImCloudLink.conversation(conv, true);
    }

    boolean fromMe() {
        return fromUser != null && fromUser.getUserName().equals(ImCloudLink.myName());
    }

    /** Sends this message to the cloud (on the worker thread); the send-complete callback gets the outcome. */
    void send() {
        status = MessageStatus.send_going;
        final JsonObject body = ImCloudLink.json("conv", conv, "content", content, "atList", atList);
        ImCloudLink.submit(() -> {
            ImCloudLink.requireLogin();
            Message sent = ImCloudLink.GSON.fromJson(ImCloudLink.call("send", body), Message.class);
            synchronized (ImCloudLink.LOCK) {
                serverMessageId = sent.serverMessageId;
                createTime = sent.createTime;
                fromUser = sent.fromUser;
                status = MessageStatus.send_success;
            }
            return null;
        }, (code, desc, v) -> {
            if (code != 0) {
                status = MessageStatus.send_fail;
            }
            if (sendCallback != null) {
                sendCallback.gotResult(code, desc);
            }
        });
    }
}
