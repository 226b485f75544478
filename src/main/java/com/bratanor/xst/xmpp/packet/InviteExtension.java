/*
 * Builds an x element in the muc#invite namespace telling who invited whom into a group. toXML
 * writes one empty invite element carrying from, to, modification, nickname and affiliation as
 * attributes, then reason as its sibling. With no Invite set, only the empty x wrapper is written.
 */
package com.bratanor.xst.xmpp.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 加入群邀请扩展包
 * 
 */
public class InviteExtension implements ExtensionElement {
    /**
     * InviteProvider reads the same invite and reason elements back.
     */
    public final static String ELEMENT = "x";
    public final static String NAMESPACE = "http://jabber.org/muc#invite";

    /**
     * Null until setInvite is called.
     */
    private Invite invite;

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
        // Opening with this writes <x and its namespace; rightAngleBracket ends that start tag
        // before any child.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        if (invite != null) {
            // Null string attributes are dropped, but modification is always present, so an unset
            // version goes out as 0.
            xml.halfOpenElement("invite").optAttribute("from", invite.getFrom()).optAttribute("to", invite.getTo())
                    .attribute("modification", String.valueOf(invite.getModification()))
                    .optAttribute("nickname", invite.getNickname())
                    .optAttribute("affiliation", invite.getAffiliation()).closeEmptyElement();
            // reason follows the closed invite instead of nesting inside it.
            xml.optElement("reason", invite.getReason());
        }
        xml.closeElement(this);
        return xml;
    }

    public Invite getInvite() {
        return invite;
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }

    /**
     * Who invited whom into the group, with the new member's affiliation and the group version.
     */
    public static class Invite {
        private String from;
        private String to;
        /**
         * The group version after the invite; 0 when never set.
         */
        private long modification;
        private String nickname;
        private String affiliation;
        private String reason;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public long getModification() {
            return modification;
        }

        public void setModification(long modification) {
            this.modification = modification;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public void setAffiliation(String affiliation) {
            this.affiliation = affiliation;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
