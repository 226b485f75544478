package com.bratanor.xst.servicesImpl;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ConversationHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatMsgAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import rx.subscriptions.CompositeSubscription;

/**
 * 一个聊天会话的消息操作：分页读取本地消息、发送(文件先上传)、重发、撤回、置顶。结果经 ChatMsgHandler 回到界面。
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
     * 跳过最新的 offset 条(已显示的)，再读一页更早的本地消息，按时间先后交给 handler(WHAT_LOAD_LOCAL_MSG)；
     * 第一页滚到最后一条，以后的页停在原来第一条消息处
     */
    public void getLocalMsg(int offset, ChatInfo chatInfo, ChatMsgHandler handler) {
        if (mConversation == null) {
            mConversation = findConversation(chatInfo);
        }
        ArrayList<ChatInfo> list = new ArrayList<>();
        if (mConversation != null) {
            List<Message> messages = mConversation.getMessagesFromNewest(offset, PAGE_SIZE);
            if (messages != null) {
                for (Message message : messages) {
                    list.add(new ChatInfo(message));
                }
            }
            Collections.reverse(list);
        }
        android.os.Message msg = handler.obtainMessage(ChatMsgHandler.WHAT_LOAD_LOCAL_MSG);
        Bundle data = new Bundle();
        data.putParcelableArrayList(ChatMsgHandler.BUNDLE_CHAT_INFO_LIST, list);
        data.putInt(ChatMsgHandler.BUNDLE_CHAT_POSITION, offset == 0 ? list.size() - 1 : list.size());
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static Conversation findConversation(ChatInfo chatInfo) {
        if (!StringUtil.isEmpty(chatInfo.getGid())) {
            long groupId = Long.parseLong(chatInfo.getGid());
            Conversation conversation = JMessageClient.getGroupConversation(groupId);
            return conversation != null ? conversation : Conversation.createGroupConversation(groupId);
        }
        String username = ImHelper.toImUsername(chatInfo.getSid());
        Conversation conversation = JMessageClient.getSingleConversation(username);
        return conversation != null ? conversation : Conversation.createSingleConversation(username);
    }

    /**
     * 发送文字(mediaType 0)或位置(3)等不带文件的消息：chatInfo 给出会话(sid/gid)、mediaType 和 content。
     *
     * @param withData true 时把 mediaType 和 content 放进消息的 "data" 附加字段(位置消息)
     */
    public void sendTextMsg(ChatInfo chatInfo, boolean withData, ChatMsgHandler handler) {
        ensureConversation(chatInfo);
        TextContent content = new TextContent(chatInfo.getContent());
        if (withData) {
            content.setStringExtra(ChatInfo.EXTRA_DATA, dataJson(chatInfo.getMediaType(), chatInfo.getContent(), null, null, 0));
        }
        ChatInfo item = new ChatInfo(mConversation.createSendMessage(content));
        item.setSendStatus(ChatInfo.SEND_STATUS_SENDING);
        sendResult(handler, ChatMsgHandler.WHAT_SEND_MSG_SUCCESS, item);
        send(item, handler);
    }

    /**
     * 发送图片(1)、语音(2)、文件(4)、视频(6)：先把文件上传到文件服务器，再发出带地址的消息。
     * chatInfo 给出会话、mediaType，语音还有 voiceLen。
     */
    public void sendFileMsg(File file, ChatInfo chatInfo, ChatMsgHandler handler) {
        ensureConversation(chatInfo);
        ChatInfo item = new ChatInfo();
        item.setMsgId("local" + System.currentTimeMillis() + "_" + file.getName());
        item.setMediaType(chatInfo.getMediaType());
        item.setSid(chatInfo.getSid());
        item.setGid(chatInfo.getGid());
        item.setUserId(CurrUserData.getInstance().getUserID());
        item.setUserName(CurrUserData.getInstance().getRealName());
        item.setHead(CurrUserData.getInstance().getHeadUrl());
        item.setSendType(ChatInfo.SEND_TYPE_SENT);
        item.setDate(new Date());
        item.setVoiceLen(chatInfo.getVoiceLen());
        FileInfo fileInfo = new FileInfo();
        fileInfo.setPath(file.getAbsolutePath());
        fileInfo.setName(file.getName());
        fileInfo.setSize(file.length());
        fileInfo.setType(file.getName().lastIndexOf('.') >= 0 ? file.getName().substring(file.getName().lastIndexOf('.') + 1) : "");
        if (item.getMediaType() == ChatInfo.MEDIA_PICTURE) {
            item.setPicturePath(file.getAbsolutePath());
        } else if (item.getMediaType() == ChatInfo.MEDIA_VOICE) {
            item.setVoicePath(file.getAbsolutePath());
        } else {
            item.setFInfo(fileInfo);
        }
        item.setSendStatus(ChatInfo.SEND_STATUS_SENDING);
        sendResult(handler, ChatMsgHandler.WHAT_SEND_MSG_SUCCESS, item);
        uploadAndSend(item, fileInfo, handler);
    }

    private void uploadAndSend(final ChatInfo item, final FileInfo fileInfo, final ChatMsgHandler handler) {
        OSSHelper.uploadLocal(fileInfo.getPath(), new OSSHelper.Listener() {
            @Override
            public void onSuccess(String remoteFile) {
                TextContent content = new TextContent(contentText(item.getMediaType()));
                content.setStringExtra(ChatInfo.EXTRA_DATA, dataJson(item.getMediaType(), null, remoteFile, fileInfo, item.getVoiceLen()));
                item.setMessage(mConversation.createSendMessage(content));
                send(item, handler);
            }

            @Override
            public void onFailed(String message) {
                L.e(TAG, "upload " + fileInfo.getPath() + " failed: " + message);
                item.setSendStatus(ChatInfo.SEND_STATUS_FAIL);
                sendResult(handler, ChatMsgHandler.WHAT_SEND_MSG_FAILURE, item);
            }

            @Override
            public void onProgress(double progress) {
                item.setFilePrg((int) (progress * 100));
                handler.sendEmptyMessage(ChatMsgHandler.WHAT_REFRESH_ADAPTER);
            }
        });
    }

    /**
     * 会话列表等处显示的文字
     */
    private static String contentText(int mediaType) {
        switch (mediaType) {
            case ChatInfo.MEDIA_PICTURE:
                return "[图片]";
            case ChatInfo.MEDIA_VOICE:
                return "[语音]";
            case ChatInfo.MEDIA_VIDEO:
                return "[视频]";
            default:
                return "[文件]";
        }
    }

    private static String dataJson(int mediaType, String content, String url, FileInfo fileInfo, int len) {
        try {
            JSONObject json = new JSONObject();
            json.put("mtype", mediaType);
            json.put("content", content);
            json.put("url", url);
            if (len > 0) {
                json.put("len", len);
            }
            if (fileInfo != null) {
                json.put("name", fileInfo.getName());
                json.put("size", fileInfo.getSize());
                json.put("type", fileInfo.getType());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void ensureConversation(ChatInfo chatInfo) {
        if (mConversation == null) {
            mConversation = findConversation(chatInfo);
        }
    }

    public void reSendTextMsg(ChatInfo chatInfo, ChatMsgHandler handler) {
        resend(chatInfo, handler);
    }

    /**
     * 文件还没上传成功(没有消息)时重新上传，否则再次发送消息
     */
    public void reSendFileMsg(ChatInfo chatInfo, ChatMsgHandler handler) {
        if (chatInfo.getMessage() == null) {
            FileInfo fileInfo = chatInfo.getFInfo();
            if (fileInfo == null) {
                fileInfo = new FileInfo();
                fileInfo.setPath(chatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE ? chatInfo.getPicturePath() : chatInfo.getVoicePath());
                fileInfo.setName(new File(fileInfo.getPath()).getName());
                fileInfo.setSize(new File(fileInfo.getPath()).length());
            }
            chatInfo.setSendStatus(ChatInfo.SEND_STATUS_SENDING);
            handler.sendEmptyMessage(ChatMsgHandler.WHAT_REFRESH_ADAPTER);
            uploadAndSend(chatInfo, fileInfo, handler);
        } else {
            resend(chatInfo, handler);
        }
    }

    /**
     * 再次发送发送失败的消息
     */
    private void resend(ChatInfo chatInfo, ChatMsgHandler handler) {
        if (chatInfo.getMessage() == null) {
            return;
        }
        chatInfo.setSendStatus(ChatInfo.SEND_STATUS_SENDING);
        handler.sendEmptyMessage(ChatMsgHandler.WHAT_REFRESH_ADAPTER);
        send(chatInfo, handler);
    }

    /**
     * 发出 chatInfo 的消息；结果(成功或失败)连同 chatInfo 交给 handler
     */
    private void send(final ChatInfo chatInfo, final ChatMsgHandler handler) {
        Message message = chatInfo.getMessage();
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
        mCompositeSubscription.add(ConversationHelper.setTopMessage(classId, content, new BaseHttpHelper.DataCallback<BaseDataVo>() {
        }));
    }

    public void clearCompositeSubscription() {
        mCompositeSubscription.clear();
    }

    private static void sendResult(ChatMsgHandler handler, int what, ChatInfo chatInfo) {
        android.os.Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putParcelable(ChatMsgHandler.EXTRA_CHAT_INFO, chatInfo);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
