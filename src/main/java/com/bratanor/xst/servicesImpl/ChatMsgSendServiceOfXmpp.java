/*
 * Sends chat messages and message revocations over XMPP and reports each outcome as a return code
 * in an MSGHeader. A non-empty group id sends a groupchat stanza to that room, then blocks until a
 * stanza with the same id comes back or the default reply timeout passes. Otherwise a one-to-one
 * Chat is opened and the message is sent without waiting for any reply. processMsgResult maps a
 * returned code to a readable log line and hands the code back unchanged.
 */
package com.bratanor.xst.servicesImpl;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.MSGHeader;
import com.bratanor.xst.services.ChatMsgSendService;
import com.bratanor.xst.xmpp.packet.RevokeExtension;

import java.text.DecimalFormat;
import java.util.Date;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgSendServiceOfXmpp implements ChatMsgSendService {
    private static final String TAG = ChatMsgSendServiceOfXmpp.class.getSimpleName();
    /**
     * Shared by every send; renders the send time in seconds with at most three fraction digits
     * and no trailing zeros, e.g. 1500 ms becomes "1.5" and 1234567 ms becomes "1234.567".
     */
    private DecimalFormat df = new DecimalFormat("#.###");

    /**
     * Reads the target, media type, content and message id from chatInfo; delegates nothing to the
     * string overload but builds the same JSON body.
     */
    @Override
    public MSGHeader sendMsg(ChatInfo chatInfo) {
        MSGHeader retMsh = new MSGHeader();
        try {
            if (!StringUtil.isEmpty(chatInfo.getGidsStr())) {
                MultiUserChat muc = XMPPHelper.getGroupManager().getGroupMUC(chatInfo.getGidsStr());
                // The sender is the logged-in user's id with the server domain appended, so the
                // room can attribute the message.
                String FromJid = XMPPUtil.addDomain(CurrUserData.getInstance().getUserID());
                Message msg = new Message();

                // Reusing the caller's message id as the stanza id lets the StanzaIdFilter below
                // pick out the reply to this exact message.
                msg.setStanzaId(chatInfo.getMsgId());

                msg.setFrom(FromJid);
                msg.setTo(muc.getRoom());
                msg.setType(Message.Type.groupchat);
                JSONObject jsonObject = new JSONObject();
                // Body is a JSON object whose fixed msgType 10000 travels alongside the media
                // type, content and send time.
                jsonObject.put("msgType", 10000);
                jsonObject.put("mtype", String.valueOf(chatInfo.getMediaType()));
                jsonObject.put("Cnt", chatInfo.getContent());
                // 发送时间，单位为秒
                jsonObject.put("time", df.format(new Date(System.currentTimeMillis()).getTime() / 1000.0));
                msg.setBody(jsonObject.toString());

                // Registers the collector before sending so a fast reply cannot arrive before
                // anything is listening for it.
                PacketCollector collector = XMPPHelper.getConnection().createPacketCollectorAndSend(new StanzaIdFilter(msg.getStanzaId()), msg);
                // nextResult returns null once the default reply timeout passes; a null response
                // falls through to code "0", the same as a reply without an error.
                Stanza response = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
                // Cancelling removes the collector from the connection so it stops gathering
                // stanzas after this call.
                collector.cancel();
                if (null != response && null != response.getError()) {
                    XMPPError xmppError = response.getError();
                    // Only a forbidden condition of type AUTH maps to "403"; any other error in
                    // the reply yields "100".
                    if (XMPPError.Condition.forbidden == xmppError.getCondition() &&
                            XMPPError.Type.AUTH == xmppError.getType()) {
                        retMsh.setRtCode("403");
                        return retMsh;
                    }
                    retMsh.setRtCode("100");
                    return retMsh;
                }
                retMsh.setRtCode("0");
            } else {
                ChatManager chatManager = ChatManager.getInstanceFor(XMPPHelper.getConnection());
                String userJID = XMPPUtil.addDomain(chatInfo.getRidsStr());
                // A null listener means replies in this chat are not handled here; the chat is
                // closed right after sending.
                Chat chat = chatManager.createChat(userJID, null);
                Message msg = new Message();

                msg.setStanzaId(chatInfo.getMsgId());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msgType", 10000);
                jsonObject.put("mtype", String.valueOf(chatInfo.getMediaType()));
                jsonObject.put("Cnt", chatInfo.getContent());
                // 发送时间，单位为秒
                jsonObject.put("time", df.format(new Date(System.currentTimeMillis()).getTime() / 1000.0));
                msg.setBody(jsonObject.toString());
                // One-to-one sends do not wait for a reply, so "0" only means the stanza was
                // handed to the connection without a NotConnectedException.
                chat.sendMessage(msg);
                chat.close();
                retMsh.setRtCode("0");
            }
            return retMsh;
        } catch (SmackException.NotConnectedException e) {
            retMsh.setRtCode("100");
            L.e(TAG, "发送消息", e);
        } catch (JSONException e) {
            retMsh.setRtCode("100");
            L.e(TAG, "发送消息", e);
        }
        return retMsh;

    }

    /**
     * Behaves like the ChatInfo overload, but takes the message id, recipient, group and content
     * as separate strings; userId is not read, because the sender always comes from the current
     * user data. type is stored as-is as mtype.
     */
    @Override
    public MSGHeader sendMsg(String msgId, String userId, String rids, String gids, String cnt, String type) {
        MSGHeader retMsh = new MSGHeader();
        try {
            if (!StringUtil.isEmpty(gids)) {
                MultiUserChat muc = XMPPHelper.getGroupManager().getGroupMUC(gids);


                String FromJid = XMPPUtil.addDomain(CurrUserData.getInstance().getUserID());
                Message msg = new Message();

                msg.setStanzaId(msgId);

                msg.setFrom(FromJid);
                msg.setTo(muc.getRoom());
                msg.setType(Message.Type.groupchat);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msgType", 10000);
                jsonObject.put("mtype", type);
                jsonObject.put("Cnt", cnt);
                // 发送时间，单位为秒
                jsonObject.put("time", df.format(new Date(System.currentTimeMillis()).getTime() / 1000.0));
                msg.setBody(jsonObject.toString());

                PacketCollector collector = XMPPHelper.getConnection().createPacketCollectorAndSend(new StanzaIdFilter(msg.getStanzaId()), msg);
                Stanza response = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
                collector.cancel();
                if (null != response && null != response.getError()) {
                    XMPPError xmppError = response.getError();
                    if (XMPPError.Condition.forbidden == xmppError.getCondition() &&
                            XMPPError.Type.AUTH == xmppError.getType()) {
                        retMsh.setRtCode("403");
                        return retMsh;
                    }
                    retMsh.setRtCode("100");
                    return retMsh;
                }
                retMsh.setRtCode("0");
            } else {
                ChatManager chatManager = ChatManager.getInstanceFor(XMPPHelper.getConnection());
                // rids is treated as a single bare user id and given the domain by addDomain.
                String userJID = XMPPUtil.addDomain(rids);
                Chat chat = chatManager.createChat(userJID, null);
                Message msg = new Message();
                msg.setStanzaId(msgId);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msgType", 10000);
                jsonObject.put("mtype", type);
                jsonObject.put("Cnt", cnt);
                // 发送时间，单位为秒
                jsonObject.put("time", df.format(new Date(System.currentTimeMillis()).getTime() / 1000.0));
                msg.setBody(jsonObject.toString());
                chat.sendMessage(msg);
                chat.close();
                retMsh.setRtCode("0");
            }
        } catch (SmackException.NotConnectedException e) {
            retMsh.setRtCode("100");
            L.e(TAG, "发送消息", e);
        } catch (JSONException e) {
            retMsh.setRtCode("100");
            L.e(TAG, "发送消息", e);
        }
        // Reached both after a successful send and after a caught exception, carrying "0", "403"
        // or "100".
        return retMsh;
    }


    /**
     * Returns "100" without logging when msgId is empty or retMsh is null; otherwise it logs a
     * description and returns the header's code unchanged, e.g. "282" logs the recipient-number
     * text and returns "282".
     */
    @Override
    public String processMsgResult(String msgId, MSGHeader retMsh) {
        if (StringUtil.isEmpty(msgId) || null == retMsh) {
            return "100";
        }
        String reCode = retMsh.getRtCode();
        String resultText = null;
        if ("0".equals(reCode)) {
            resultText = "成功";
        } else if ("100".equals(reCode)) {
            resultText = "网络连接失败";
        } else if ("101".equals(reCode)) {
            resultText = "业务编码未定义";
        } else if ("102".equals(reCode)) {
            resultText = "报文格式不正确";
        } else if ("103".equals(reCode)) {
            resultText = "解密业务内容失败";
        } else if ("104".equals(reCode)) {
            resultText = "传递的动作码不对";
        } else if ("281".equals(reCode)) {
            resultText = "操作类型有误";
        } else if ("282".equals(reCode)) {
            resultText = "接收用户号码有误";
        } else if ("283".equals(reCode)) {
            resultText = "内容包含非法关键字";
        } else {
            resultText = "未指明reCode";
        }
        L.d(TAG, "Result: " + resultText);
        return reCode;
    }

    /**
     * Works only for group chats; with an empty group id nothing is sent and the header comes back
     * with no code set here.
     */
    @Override
    public MSGHeader revokeMsg(ChatInfo chatInfo) {
        MSGHeader retMsh = new MSGHeader();
        try {
            if (!StringUtil.isEmpty(chatInfo.getGidsStr())) {
                MultiUserChat muc = XMPPHelper.getGroupManager().getGroupMUC(chatInfo.getGidsStr());

                String FromJid = XMPPUtil.addDomain(CurrUserData.getInstance().getUserID());
                Message msg = new Message();

                // The revoke stanza carries its own id from getMsgId, which is also what the reply
                // is matched on.
                msg.setStanzaId(chatInfo.getMsgId());

                msg.setFrom(FromJid);
                msg.setTo(muc.getRoom());
                msg.setType(Message.Type.groupchat);

                RevokeExtension extension = new RevokeExtension();
                // The content field holds the id of the message being revoked, and it goes into
                // the RevokeExtension rather than into a body.
                extension.setMsgId(chatInfo.getContent());
                msg.addExtension(extension);

                PacketCollector collector = XMPPHelper.getConnection().createPacketCollectorAndSend(new StanzaIdFilter(msg.getStanzaId()), msg);
                Stanza response = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
                collector.cancel();
                // Unlike sending, any error in the reply, forbidden included, is reported as
                // "100".
                if (null != response && null != response.getError()) {
                    retMsh.setRtCode("100");
                    return retMsh;
                }
                retMsh.setRtCode("0");
            }
        } catch (SmackException.NotConnectedException e) {
            retMsh.setRtCode("100");
            L.e(TAG, "撤销消息", e);
        }
        return retMsh;
    }
}
