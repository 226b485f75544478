/*
 * Builds the empty x element in the muc#revoke namespace that names a message to withdraw, for
 * example <x xmlns='...' id='m1'/>.
 */
package com.bratanor.xst.xmpp.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 撤销消息扩展包
 * 
 */
public class RevokeExtension implements ExtensionElement {
    /**
     * RevokeProvider reads the revoked message id back from the id attribute of x.
     */
    public final static String ELEMENT = "x";
    public final static String NAMESPACE = "http://jabber.org/protocol/muc#revoke";

    private String msgId;

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // The id is an attribute on x itself; it is dropped when msgId is null, which leaves an
        // element that names no message.
        xml.optAttribute("id", msgId);
        xml.closeEmptyElement();
        return xml;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
