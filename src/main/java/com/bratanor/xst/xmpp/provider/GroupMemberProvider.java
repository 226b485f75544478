/*
 * Parses a group-member query reply into a GroupMemberIQ. Each item tag becomes a GroupMemberInfo
 * built from its jid, affiliation and role attributes, the GroupMemberInfo is appended on the
 * item's end tag, and the query end tag stops parsing. Affiliation and role strings are mapped to
 * integer codes, and the JID is stored without its domain.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.xmpp.packet.GroupMemberIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群成员解析处理
 * 
 */
public class GroupMemberProvider extends IQProvider<GroupMemberIQ> {

    @SuppressWarnings("static-access")
    @Override
    public GroupMemberIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
        GroupMemberIQ iq = new GroupMemberIQ();
        // Holds the member under construction; it is reset to null after each append.
        GroupMemberInfo memberInfo = null;
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("item".equals(parser.getName())) {
                    memberInfo = new GroupMemberInfo();
                    // Attributes are scanned by index, so their order does not matter, and
                    // unrecognised names are ignored.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        if ("jid".equals(attributeName)) {
                            memberInfo.setMemberId(XMPPUtil.cutDomain(parser.getAttributeValue(i)));
                        } else if ("affiliation".equals(attributeName)) {
                            String attributeValue = parser.getAttributeValue(i);
                            // Maps owner to 1, admin to 2 and member to 3. Other values, such as
                            // outcast, leave affiliation at GroupMemberInfo's default.
                            if ("owner".equals(attributeValue)) {
                                memberInfo.setAffiliation(1);
                            } else if ("admin".equals(attributeValue)) {
                                memberInfo.setAffiliation(2);
                            } else if ("member".equals(attributeValue)) {
                                memberInfo.setAffiliation(3);
                            }
                        } else if ("role".equals(attributeName)) {
                            String attributeValue = parser.getAttributeValue(i);
                            // Maps moderator to 1, participant to 2 and visitor to 3. Anything
                            // else leaves role at its default.
                            if ("moderator".equals(attributeValue)) {
                                memberInfo.setRole(1);
                            } else if ("participant".equals(attributeValue)) {
                                memberInfo.setRole(2);
                            } else if ("visitor".equals(attributeValue)) {
                                memberInfo.setRole(3);
                            }
                        }
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if ("item".equals(parser.getName())) {
                	// Members are appended in document order.
                	iq.getMemberList().add(memberInfo);
                    memberInfo = null;
                }
                if ("query".equals(parser.getName())) {
                    // Setting done ends the loop before another event is read, so the parser stays
                    // on the query end tag.
                    done = true;
                }
            }
        }
        return iq;
    }
}
