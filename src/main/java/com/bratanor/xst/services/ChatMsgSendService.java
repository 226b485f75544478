package com.bratanor.xst.services;

import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.MSGHeader;

public interface ChatMsgSendService {

    MSGHeader sendMsg(ChatInfo chatInfo);

    String processMsgResult(String result, MSGHeader msh);

    /**
     * Marked deprecated; the ChatInfo overload above is the form to use.
     */
    @Deprecated
    MSGHeader sendMsg(String fromId, String toId, String content, String userType, String imagePath, String filePath);

    /**
     * 撤销消息
     */
    MSGHeader revokeMsg(ChatInfo chatInfo);
}
