/*
 * Declares chat message operations: sending a ChatInfo and getting back an MSGHeader, turning a
 * message id and header into a string, and revoking a message.
 */
package com.bratanor.xst.services;

import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.MSGHeader;

public interface ChatMsgSendService {

    MSGHeader sendMsg(ChatInfo chatInfo);

    String processMsgResult(String msgId, MSGHeader retMsh);

    @Deprecated
    MSGHeader sendMsg(String msgId, String userId, String rids, String gids, String cnt, String type);

    /**
     * 撤销消息
     */
    MSGHeader revokeMsg(ChatInfo chatInfo);
}
