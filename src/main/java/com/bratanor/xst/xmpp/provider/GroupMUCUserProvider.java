/*
 * Reads a muc#user element into a GroupMUCUser. parse walks the start tags until the end tag at
 * the starting depth, and each known child has its own case. invite, decline, handler and apply
 * consume everything up to their own end tag through readReason or readChildren, so their inner
 * item and reason tags never reach the outer switch. Unknown elements fall to the default case and
 * are skipped.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.xst.xmpp.packet.GroupMUCUser;

import java.io.IOException;

import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.muc.provider.MUCParserUtils;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群用户(muc#user)解析处理：标准的 invite、decline、item、password、status、destroy，
 * 及服务器加的 handler、apply 和 item 的 modification
 */
public class GroupMUCUserProvider extends ExtensionElementProvider<MUCUser> {

    /**
     * Returns the GroupMUCUser typed as its base class; callers that need handler, apply or the
     * item version must cast it.
     */
    @Override
    public MUCUser parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        GroupMUCUser mucUser = new GroupMUCUser();
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "invite": {
                        MUCUser.Invite invite = new MUCUser.Invite();
                        invite.setFrom(parser.getAttributeValue("", "from"));
                        invite.setTo(parser.getAttributeValue("", "to"));
                        invite.setReason(readReason(parser, "invite"));
                        mucUser.setInvite(invite);
                        break;
                    }
                    case "decline": {
                        MUCUser.Decline decline = new MUCUser.Decline();
                        decline.setFrom(parser.getAttributeValue("", "from"));
                        decline.setTo(parser.getAttributeValue("", "to"));
                        decline.setReason(readReason(parser, "decline"));
                        mucUser.setDecline(decline);
                        break;
                    }
                    case "item":
                        // The version rides on the item as an attribute the standard item lacks.
                        mucUser.setItemModification(toLong(parser.getAttributeValue("", "modification")));
                        // modification is read first because parseItem moves the parser on, and
                        // attributes can only be read while the parser sits on the item start tag.
                        mucUser.setItem(MUCParserUtils.parseItem(parser));
                        break;
                    case "password":
                        mucUser.setPassword(parser.nextText());
                        break;
                    case "status":
                        // A status without a code is ignored instead of being added.
                        String code = parser.getAttributeValue("", "code");
                        if (code != null) {
                            mucUser.addStatusCode(MUCUser.Status.create(code));
                        }
                        break;
                    case "destroy":
                        mucUser.setDestroy(MUCParserUtils.parseDestroy(parser));
                        break;
                    case "handler": {
                        GroupMUCUser.Handler handler = new GroupMUCUser.Handler();
                        handler.setFromJid(parser.getAttributeValue("", "from"));
                        handler.setToJid(parser.getAttributeValue("", "to"));
                        // Any other result value, or none at all, gives false.
                        handler.setResult("true".equals(parser.getAttributeValue("", "result"))
                                || "1".equals(parser.getAttributeValue("", "result")));
                        handler.setModification(toLong(parser.getAttributeValue("", "modification")));
                        GroupMUCUser.Extende extende = new GroupMUCUser.Extende();
                        // Items below handler are gathered here; passing null for apply makes any
                        // reason inside handler be skipped.
                        readChildren(parser, "handler", extende, null);
                        // An empty list is not kept, so getExtende stays null when the handler had
                        // no items, and toXML then writes no extende.
                        if (!extende.getItemList().isEmpty()) {
                            handler.setExtende(extende);
                        }
                        mucUser.setHandler(handler);
                        break;
                    }
                    case "apply": {
                        GroupMUCUser.Apply apply = new GroupMUCUser.Apply();
                        apply.setFromJid(parser.getAttributeValue("", "from"));
                        // Values go straight into the apply's own Extende, and its reason is set
                        // from the reason child.
                        readChildren(parser, "apply", apply.getExtende(), apply);
                        mucUser.setApply(apply);
                        break;
                    }
                    default:
                        break;
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                break;
            }
        }
        return mucUser;
    }

    /**
     * Reads up to the end of element name: the text of reason, and each item under extende.
     */
    private static void readChildren(XmlPullParser parser, String name, GroupMUCUser.Extende extende, GroupMUCUser.Apply apply)
            throws XmlPullParserException, IOException {
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                // Any item element below name counts, whether or not it sits inside extende.
                if ("item".equals(parser.getName())) {
                    extende.addItemList(parser.nextText());
                } else if ("reason".equals(parser.getName()) && apply != null) {
                    apply.setReason(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG && name.equals(parser.getName())) {
                return;
            }
        }
    }

    /**
     * Returns the text of the last reason child before the end tag of name, or null when there is
     * none.
     */
    private static String readReason(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        String reason = null;
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && "reason".equals(parser.getName())) {
                reason = parser.nextText();
            } else if (eventType == XmlPullParser.END_TAG && name.equals(parser.getName())) {
                return reason;
            }
        }
    }

    /**
     * Missing or non-numeric text gives 0 instead of failing the whole parse: '7' gives 7, while
     * '7a' and null give 0.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
