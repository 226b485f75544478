/*
 * Builds an x element in the muc#kickuser namespace announcing that one user removed another, with
 * the group version and an optional reason. toXML writes a single empty item whose actor and kick
 * attributes carry the ids with the domain added by XMPPUtil.addDomain. A null id leaves out its
 * attribute.
 */
package com.bratanor.xst.xmpp.packet;

import com.bratanor.util.XMPPUtil;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 群成员被踢出扩展包
 * 
 */
public class GroupMemberKickExtension implements ExtensionElement {
    /**
     * GroupMemberKickProvider reads the same item and reason elements back; the ids are kept
     * without their domain.
     */
    public final static String ELEMENT = "x";
    public final static String NAMESPACE = "http://jabber.org/protocol/muc#kickuser";

    private String actorUserId;
    private String kickUserId;
    private String reason;
    /**
     * Always written, so an unset version goes out as modification='0'.
     */
    private long modification;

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
        // The item is closed empty before reason is written, so reason is a sibling of item inside
        // x, not its child.
        xml.halfOpenElement("item");
        if (actorUserId != null) {
            xml.attribute("actor", XMPPUtil.addDomain(actorUserId));
        }
        if (kickUserId != null) {
            xml.attribute("kick", XMPPUtil.addDomain(kickUserId));
        }
        xml.attribute("modification", String.valueOf(modification)).closeEmptyElement();
        xml.optElement("reason", reason);
        xml.closeElement(this);
        return xml;
    }

    public String getActorUserId() {
        return actorUserId;
    }

    public void setActorUserId(String actorUserId) {
        this.actorUserId = actorUserId;
    }

    public String getKickUserId() {
        return kickUserId;
    }

    public void setKickUserId(String kickUserId) {
        this.kickUserId = kickUserId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getModification() {
        return modification;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }
}
