/*
 * Wraps one instant-messaging Conversation and, in the constructor, derives what a conversation
 * list needs: the latest message as ChatInfo, the other side as a UserVo for a single chat or a
 * GroupInfo for a group chat, two group-only flags from ChatHelper, and a sticky-on-top value.
 * These values are computed once; later changes in the conversation are not reflected unless a
 * setter replaces them.
 */
package com.bratanor.xst.model;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;

/**
 * 聊天会话
 */

public class ConversationVo {
    private static final String TAG = ConversationVo.class.getSimpleName();
    private Conversation mConversation;//会话描述
    private ChatInfo mChatInfo;//消息内容
    private UserVo mUserVo;//个人聊天人资源
    private GroupInfo mGroupInfo;//群成员
    private boolean mAtMe;//是否被@
    private boolean mStrongRemind;//是否强提醒
    /**
     * Held as a long rather than a flag; it is whatever ChatHelper.getChatStickyOnTop returns for
     * this chat.
     */
    private long mStickyOnTop;//是否置顶

    public ConversationVo(Conversation conversation) {
        mConversation = conversation;

        //会话内容
        Message message = mConversation.getLatestMessage();
        // A conversation with no latest message leaves mChatInfo null, so callers must handle a
        // null ChatInfo.
        if (message != null) {
            mChatInfo = new ChatInfo(message);
        }

        //区分单聊群聊
        if (mConversation.getType() == ConversationType.single) {
            UserInfo userInfo = (UserInfo) mConversation.getTargetInfo();
            mUserVo = ImHelper.parse(userInfo);//个人会话资源
        } else if (mConversation.getType() == ConversationType.group) {
            mGroupInfo = GroupHelper.parse((cn.jpush.im.android.api.model.GroupInfo) mConversation.getTargetInfo());//群会话资源

            //是否被@
            mAtMe = ChatHelper.checkAtMe(mGroupInfo.getId()) != null;

            //是否强提醒
            mStrongRemind = ChatHelper.checkStrongRemind(mGroupInfo.getId()) != null;
        }

        //是否置顶
        if (mUserVo != null) {
            mStickyOnTop = ChatHelper.getChatStickyOnTop(mUserVo.getId(), null);
        } else {
            mStickyOnTop = ChatHelper.getChatStickyOnTop(null, mGroupInfo.getId());
        }
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public void setConversation(Conversation conversation) {
        mConversation = conversation;
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.mChatInfo = chatInfo;
    }

    public UserVo getUserVo() {
        return mUserVo;
    }

    public void setUserVo(UserVo userVo) {
        this.mUserVo = userVo;
    }

    public GroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    public boolean isAtMe() {
        return mAtMe;
    }

    public void setAtMe(boolean atMe) {
        mAtMe = atMe;
    }

    public boolean isStrongRemind() {
        return mStrongRemind;
    }

    public void setStrongRemind(boolean strongRemind) {
        mStrongRemind = strongRemind;
    }

    public long getStickyOnTop() {
        return mStickyOnTop;
    }

    public void setStickyOnTop(long stickyOnTop) {
        mStickyOnTop = stickyOnTop;
    }
}
