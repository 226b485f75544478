/*
 * Carries the muc#user element plus three additions: a join request (apply), the owner's answer to
 * it (handler) and a group version on the member item. toXML writes the standard children in the
 * order invite, decline, item, password, status, destroy, then handler and apply.
 * GroupMUCUserProvider reads the same shapes back into this class, so the two must change
 * together. Handler and Apply can each carry an Extende, a list of plain-text item values.
 */
package com.bratanor.xst.xmpp.packet;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.muc.packet.MUCUser;

/**
 * 群用户扩展包(muc#user)：在标准内容之外，服务器还带加班级群的申请(apply)、群主的答复(handler)，
 * 以及成员条目的群版本号(item 的 modification)；由 GroupMUCUserProvider 解析
 */
public class GroupMUCUser extends MUCUser {

    /**
     * Null unless a handler was read or set; only then is a handler element written.
     */
    private Handler handler;
    private Apply apply;
    /**
     * Zero means no version: toXML then writes the item unchanged, and the provider also gives 0
     * when the attribute is missing.
     */
    private long itemModification;

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(getInvite());
        xml.optElement(getDecline());
        // The standard item has no modification attribute, so its serialized text is patched: with
        // version 42 the output starts <item modification='42' and is followed by the item's own
        // attributes.
        if (getItem() != null && itemModification != 0) {
            xml.append(getItem().toXML().toString()
                    .replaceFirst("<item", "<item modification='" + itemModification + "'"));
        } else {
            xml.optElement(getItem());
        }
        xml.optElement("password", getPassword());
        xml.append(getStatus());
        xml.optElement(getDestroy());
        if (handler != null) {
            // from and to are dropped when null, but result and modification are always written,
            // so an unset answer goes out as result='false' and modification='0'.
            xml.halfOpenElement("handler").optAttribute("from", handler.getFromJid()).optAttribute("to", handler.getToJid())
                    .attribute("result", String.valueOf(handler.isResult()))
                    .attribute("modification", String.valueOf(handler.getModification())).rightAngleBracket();
            appendExtende(xml, handler.getExtende());
            xml.closeElement("handler");
        }
        if (apply != null) {
            // An Apply always holds an Extende, so a written apply carries an extende element even
            // when no values were added.
            xml.halfOpenElement("apply").optAttribute("from", apply.getFromJid()).rightAngleBracket();
            xml.optElement("reason", apply.getReason());
            appendExtende(xml, apply.getExtende());
            xml.closeElement("apply");
        }
        xml.closeElement(this);
        return xml;
    }

    /**
     * Writes nothing for a null list; otherwise one extende element with one item child per stored
     * value, in insertion order.
     */
    private static void appendExtende(XmlStringBuilder xml, Extende extende) {
        if (extende == null) {
            return;
        }
        xml.openElement("extende");
        for (String item : extende.getItemList()) {
            xml.element("item", item);
        }
        xml.closeElement("extende");
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Apply getApply() {
        return apply;
    }

    public void setApply(Apply apply) {
        this.apply = apply;
    }

    /** item 上的群版本号，没有时为 0 */
    public long getItemModification() {
        return itemModification;
    }

    public void setItemModification(long itemModification) {
        this.itemModification = itemModification;
    }

    /**
     * 群主对加群申请的答复：申请人(to)、同意与否、操作者(from)、群版本号，及随申请的学生
     */
    public static class Handler {
        private String fromJid;
        private String toJid;
        /**
         * The provider reads this back as true only for the attribute values true or 1.
         */
        private boolean result;
        private long modification;
        private Extende extende;

        public String getFromJid() {
            return fromJid;
        }

        public void setFromJid(String fromJid) {
            this.fromJid = fromJid;
        }

        public String getToJid() {
            return toJid;
        }

        public void setToJid(String toJid) {
            this.toJid = toJid;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public long getModification() {
            return modification;
        }

        public void setModification(long modification) {
            this.modification = modification;
        }

        public Extende getExtende() {
            return extende;
        }

        public void setExtende(Extende extende) {
            this.extende = extende;
        }
    }

    /**
     * 加班级群的申请：申请人、理由，及为哪些学生申请
     */
    public static class Apply {
        private String fromJid;
        private String reason;
        /**
         * Starts non-null so the provider can add values straight into it while reading the apply.
         */
        private Extende extende = new Extende();

        public String getFromJid() {
            return fromJid;
        }

        public void setFromJid(String fromJid) {
            this.fromJid = fromJid;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Extende getExtende() {
            return extende;
        }

        public void setExtende(Extende extende) {
            this.extende = extende;
        }
    }

    /**
     * 附带的学生id
     */
    public static class Extende {
        /**
         * Created once and only appended to; duplicates are kept.
         */
        private final List<String> itemList = new ArrayList<>();

        public void addItemList(String item) {
            itemList.add(item);
        }

        public List<String> getItemList() {
            return itemList;
        }
    }
}
