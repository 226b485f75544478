/*
 * Asks the server to remove one member from a group, or to leave it when the member is oneself.
 * The request is an IQ whose query in the muc#kickuser namespace holds one item naming the member,
 * plus an optional reason.
 */
package com.bratanor.xst.xmpp.packet;

import org.jivesoftware.smack.packet.IQ;

/**
 * 踢出群成员（踢出自己即退出群）
 * 
 */
public class GroupMemberKickIQ extends IQ {
    public final static String ELEMENT = "query";
    public final static String NAMESPACE = "http://jabber.org/protocol/muc#kickuser";

    /** 被踢出用户的jid */
    private String userId;
    /**
     * Left out of the request when null.
     */
    private String reason;

    public GroupMemberKickIQ() {
        super(ELEMENT, NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
        // Ends the query start tag before the children are appended.
        xml.rightAngleBracket();
        // The member goes out as the jid of an item, the reason as its own element.
        xml.halfOpenElement("item").optAttribute("jid", userId).closeEmptyElement();
        xml.optElement("reason", reason);
        return xml;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
