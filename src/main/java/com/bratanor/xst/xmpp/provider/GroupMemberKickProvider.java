/*
 * Parses an x extension announcing that a member was removed from a group. An item tag supplies
 * the actor's and the removed user's IDs, both without domain, plus a modification number, and a
 * reason tag supplies free text. Parsing ends on the closing x tag, leaving the parser there.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.xmpp.packet.GroupMemberKickExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupMemberKickProvider extends ExtensionElementProvider<GroupMemberKickExtension> {

    @SuppressWarnings("static-access")
    @Override
    public GroupMemberKickExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
        GroupMemberKickExtension packet = new GroupMemberKickExtension();
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                // Tags other than item and reason fall through the switch and are ignored.
                switch (parser.getName()) {
                    case "item": {
                        packet.setActorUserId(XMPPUtil.cutDomain(parser.getAttributeValue("", "actor")));
                        packet.setKickUserId(XMPPUtil.cutDomain(parser.getAttributeValue("", "kick")));
                        // modification must be present and a decimal long: for example, "42"
                        // stores 42, while a missing or non-numeric value throws
                        // NumberFormatException out of parse.
                        packet.setModification(Long.parseLong(parser.getAttributeValue("", "modification")));
                        break;
                    }
                    case "reason": {
                        // nextText consumes the reason text and leaves the parser on reason's end
                        // tag, which the next pass of the loop moves past.
                        packet.setReason(parser.nextText());
                        break;
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("x")) {
                    done = true;
                }
            }
        }
        return packet;
    }
}
