/*
 * Builds a Smack extension element that carries one group member's affiliation change as an XML
 * "x" element in its own namespace. toXML writes the opening tag with the namespace, then an empty
 * "item" child only when an Item has been set, then the closing tag. Callers fill an Item through
 * its setters and attach it with setItem before the packet is serialized.
 */
package com.bratanor.xst.xmpp.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 群成员身份变更扩展包
 * 
 */
public class AffiliationChangeExtension implements ExtensionElement {
    /**
     * AffiliationChangeProvider reads the same item element back.
     */
    public final static String ELEMENT = "x";
    public final static String NAMESPACE = "http://jabber.org/protocol/muc#affilicationchange";

    private Item item;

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
        // With no item set, the result is an empty element that carries only the namespace.
        if (item != null) {
            // optAttribute leaves out jid or affilication when it is null, but modification is
            // always written, as "0" if never set.
            xml.halfOpenElement("item").optAttribute("jid", item.getJid())
                    .optAttribute("affilication", item.getAffilication())
                    .attribute("modification", String.valueOf(item.getModification())).closeEmptyElement();
        }
        xml.closeElement(this);
        return xml;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * One member's new affiliation (owner, admin, member) and the group version it belongs to.
     */
    public static class Item {
        private String jid;
        private String affilication;
        private long modification;

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public String getAffilication() {
            return affilication;
        }

        public void setAffilication(String affilication) {
            this.affilication = affilication;
        }

        public long getModification() {
            return modification;
        }

        public void setModification(long modification) {
            this.modification = modification;
        }
    }
}
