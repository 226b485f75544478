package com.bratanor.xst.xmpp.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 验证消息扩展包
 * 
 */
public class ValidateExtension implements ExtensionElement {
    /**
     * ValidateProvider reads back the same text, from element x in namespace validate.
     */
    public final static String ELEMENT = "x";
    public final static String NAMESPACE = "validate";

    private String message;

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
        xml.rightAngleBracket();
        // A null message is skipped, so an unset message yields an empty x element rather
        // than the text null.
        if (message != null) {
            xml.escape(message);
        }
        xml.closeElement(this);
        return xml;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
