/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

/**
 * A chat with one user or one group, kept on this client and filled from the cloud: the account's history at
 * login, then what the poll thread fetches. Deleting here also deletes from the account's copy in the cloud.
 */
public class Conversation {
    final String key;
    private final List<Message> messages = new ArrayList<>();
    int unread;

    Conversation(String key) {
        this.key = key;
    }

    public static Conversation createSingleConversation(String userName) {
        Conversation conv = ImCloudLink.conversation("single:" + userName, true);
        ImCloudLink.user(userName);
        return conv;
    }

    public static Conversation createGroupConversation(long groupID) {
        return ImCloudLink.conversation("group:" + groupID, true);
    }

    public ConversationType getType() {
        return key.startsWith("group:") ? ConversationType.group : ConversationType.single;
    }

    /** The peer's UserInfo for a single chat, the GroupInfo for a group chat. */
    public Object getTargetInfo() {
        String target = key.substring(key.indexOf(':') + 1);
        return getType() == ConversationType.group ? ImCloudLink.group(Long.parseLong(target)) : ImCloudLink.user(target);
    }

    public Message getLatestMessage() {
        synchronized (ImCloudLink.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** The message with this cloud id, else with this local id; null when there is none. */
    public Message getMessage(long id) {
        synchronized (ImCloudLink.LOCK) {
            Message found = byServerId(id);
            if (found != null) {
                return found;
            }
            for (Message message : messages) {
                if (message.id == id) {
                    return message;
                }
            }
            return null;
        }
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (ImCloudLink.LOCK) {
            List<Message> list = new ArrayList<>(messages);
            Collections.reverse(list);
            if (offset >= list.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
        }
    }

    public boolean deleteMessage(int id) {
        Message message = null;
        synchronized (ImCloudLink.LOCK) {
            for (Message m : messages) {
                if (m.id == id) {
                    message = m;
                }
            }
            if (message == null) {
                return false;
            }
            messages.remove(message);
        }
        if (message.serverMessageId != null) {
            ImCloudLink.tell("conversation/deleteMessage", ImCloudLink.json("conv", key, "serverMessageId", message.serverMessageId));
        }
        return true;
    }

    public boolean deleteAllMessage() {
        synchronized (ImCloudLink.LOCK) {
            messages.clear();
            unread = 0;
        }
        ImCloudLink.tell("conversation/clear", ImCloudLink.json("conv", key));
        return true;
    }

    /** A new message of this account in this conversation, kept here at once; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        return createSendMessage(content, null);
    }

    /** The same, mentioning these group members (their isAtMe() is then true). */
    public Message createSendMessage(MessageContent content, List<UserInfo> atList) {
        Message message = new Message();
        message.conv = key;
        message.content = content;
        message.fromUser = ImCloudLink.user(ImCloudLink.myName());
        message.createTime = System.currentTimeMillis();
        if (atList != null) {
            message.atList.addAll(GroupInfo.names(atList));
        }
        message.id = ImCloudLink.nextLocalId();
        add(message);
        return message;
    }

    /** Takes back a message this account sent: the cloud removes it from every member's conversation. */
    public void retractMessage(final Message message, BasicCallback callback) {
        ImCloudLink.submit(() -> {
            ImCloudLink.call("retract", ImCloudLink.json("serverMessageId", message.serverMessageId));
            synchronized (ImCloudLink.LOCK) {
                messages.remove(message);
            }
            return null;
        }, ImCloudLink.basic(callback));
    }

    public int getUnReadMsgCnt() {
        return unread;
    }

    public boolean resetUnreadCount() {
        unread = 0;
        ImCloudLink.tell("conversation/read", ImCloudLink.json("conv", key));
        return true;
    }

    void add(Message message) {
        synchronized (ImCloudLink.LOCK) {
            messages.add(message);
        }
    }

    void drop(long serverMessageId) {
        synchronized (ImCloudLink.LOCK) {
            messages.remove(byServerId(serverMessageId));
        }
    }

    Message byServerId(long serverMessageId) {
        synchronized (ImCloudLink.LOCK) {
            for (Message message : messages) {
                if (message.serverMessageId != null && message.serverMessageId == serverMessageId) {
                    return message;
                }
            }
            return null;
        }
    }

    long latestTime() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.createTime;
    }
}
