/*
 * Wraps one JMessage conversation for a chat screen and reports each outcome to a ChatMsgHandler
 * as an android.os.Message with a Bundle. revokeMessage does nothing until getLocalMsg has
 * resolved and cached mConversation. Sends and revokes complete in SDK callbacks, which post back
 * through the handler. Server calls are kept in mCompositeSubscription so that
 * clearCompositeSubscription can cancel them.
 */
package com.bratanor.xst.servicesImpl;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ConversationHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatMsgAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import rx.subscriptions.CompositeSubscription;

/**
 * 一个聊天会话的消息操作：分页读取本地消息、重发、撤回、置顶。结果经 ChatMsgHandler 回到界面。
 * 会话由第一次 getLocalMsg 的 ChatInfo(sid 单聊 / gid 群聊)确定。
 */
public class ChatMsgService {

    private static final String TAG = ChatMsgService.class.getSimpleName();

    /** 每页消息数 */
    public static final int PAGE_SIZE = 20;

    private final Context mContext;
    private final XChatListView mChatListView;
    private final ChatMsgAdapter mChatMsgAdapter;
    private Conversation mConversation;
    /**
     * clear() unsubscribes what it holds and leaves the set usable for later additions.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public ChatMsgService(Context context, XChatListView chatListView, ChatMsgAdapter chatMsgAdapter) {
        mContext = context;
        mChatListView = chatListView;
        mChatMsgAdapter = chatMsgAdapter;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    /**
     * 读取第 page 页(从 0 开始，由新到旧，每页 PAGE_SIZE 条)的本地消息，按时间先后交给 handler(WHAT_LOAD_LOCAL_MSG)；
     * 第一页滚到最后一条，以后的页停在原来第一条消息处
     */
    public void getLocalMsg(int page, ChatInfo chatInfo, ChatMsgHandler handler) {
        // Only the first call's chatInfo picks the conversation; later calls reuse it whatever
        // chatInfo they pass.
        if (mConversation == null) {
            mConversation = findConversation(chatInfo);
        }
        ArrayList<ChatInfo> list = new ArrayList<>();
        if (mConversation != null) {
            // The offset counts from the newest message, so page 2 asks for messages 40 to 59,
            // with the newest numbered 0.
            List<Message> messages = mConversation.getMessagesFromNewest(page * PAGE_SIZE, PAGE_SIZE);
            if (messages != null) {
                for (Message message : messages) {
                    list.add(new ChatInfo(message));
                }
            }
            // The SDK list starts with the newest message, so reversing it gives oldest-to-newest
            // order.
            Collections.reverse(list);
        }
        android.os.Message msg = handler.obtainMessage(ChatMsgHandler.WHAT_LOAD_LOCAL_MSG);
        Bundle data = new Bundle();
        data.putParcelableArrayList(ChatMsgHandler.BUNDLE_CHAT_INFO_LIST, list);
        // positions in the list count its pull-down header first: the newest message of the first page is at list.size()
        data.putInt(ChatMsgHandler.BUNDLE_CHAT_POSITION, page == 0 ? list.size() : list.size() + 1);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static Conversation findConversation(ChatInfo chatInfo) {
        // A non-empty gid means a group chat and must be a decimal long, or parseLong throws
        // NumberFormatException. Otherwise sid, mapped by ImHelper, names the single-chat peer.
        if (!StringUtil.isEmpty(chatInfo.getGid())) {
            long groupId = Long.parseLong(chatInfo.getGid());
            Conversation conversation = JMessageClient.getGroupConversation(groupId);
            // When the SDK has no stored conversation, one is created so that reads and sends
            // still have a target.
            return conversation != null ? conversation : Conversation.createGroupConversation(groupId);
        }
        String username = ImHelper.toImUsername(chatInfo.getSid());
        Conversation conversation = JMessageClient.getSingleConversation(username);
        return conversation != null ? conversation : Conversation.createSingleConversation(username);
    }

    public void reSendTextMsg(ChatInfo chatInfo, ChatMsgHandler handler) {
        resend(chatInfo, handler);
    }

    public void reSendFileMsg(ChatInfo chatInfo, ChatMsgHandler handler) {
        resend(chatInfo, handler);
    }

    /**
     * 再次发送发送失败的消息
     */
    private void resend(ChatInfo chatInfo, ChatMsgHandler handler) {
        if (chatInfo.getMessage() == null) {
            return;
        }
        // The status is set to sending and the list refreshes before the send; the callback later
        // sets it to done or fail.
        chatInfo.setSendStatus(ChatInfo.SEND_STATUS_SENDING);
        handler.sendEmptyMessage(ChatMsgHandler.WHAT_REFRESH_ADAPTER);
        send(chatInfo, handler);
    }

    /**
     * 发出 chatInfo 的消息；结果(成功或失败)连同 chatInfo 交给 handler
     */
    private void send(final ChatInfo chatInfo, final ChatMsgHandler handler) {
        Message message = chatInfo.getMessage();
        // The callback is attached before sendMessage, so it is in place when the result arrives.
        // Response code 0 is success.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                L.d(TAG, "send " + chatInfo.getMsgId() + " responseCode=" + responseCode);
                chatInfo.setSendStatus(responseCode == 0 ? ChatInfo.SEND_STATUS_DONE : ChatInfo.SEND_STATUS_FAIL);
                sendResult(handler, responseCode == 0 ? ChatMsgHandler.WHAT_SEND_MSG_SUCCESS : ChatMsgHandler.WHAT_SEND_MSG_FAILURE, chatInfo);
            }
        });
        JMessageClient.sendMessage(message);
    }

    /**
     * 撤回自己发出的消息；成功后刷新列表
     */
    public void revokeMessage(final ChatInfo chatInfo, final ChatMsgHandler handler) {
        if (mConversation == null || chatInfo.getMessage() == null) {
            return;
        }
        mConversation.retractMessage(chatInfo.getMessage(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                L.d(TAG, "revoke " + chatInfo.getMsgId() + " responseCode=" + responseCode);
                // Non-zero codes are only logged; the handler hears nothing.
                if (responseCode == 0) {
                    handler.sendEmptyMessage(ChatMsgHandler.WHAT_REFRESH_ADAPTER);
                }
            }
        });
    }

    /**
     * 把一条消息设为班级群的置顶消息
     */
    public void setTopMessage(String groupId, String classId, String content) {
        // The subscription is kept so that clearCompositeSubscription can cancel the request.
        mCompositeSubscription.add(ConversationHelper.setTopMessage(classId, content, new BaseHttpHelper.DataCallback<BaseDataVo>() {
        }));
    }

    public void clearCompositeSubscription() {
        mCompositeSubscription.clear();
    }

    private static void sendResult(ChatMsgHandler handler, int what, ChatInfo chatInfo) {
        // obtainMessage sets this handler as the target, so sendMessage delivers the result back
        // to it.
        android.os.Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putParcelable(ChatMsgHandler.EXTRA_CHAT_INFO, chatInfo);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
