/*
 * Parses a roster query reply into a ContactsIQ. Each item tag becomes a UserVo built from its
 * attributes, the UserVo is appended when the item's end tag arrives, and parsing stops at the
 * closing query. The subscription string is mapped to an integer code, and the JID is stored
 * without its domain.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.xmpp.packet.ContactsIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 好友列表解析处理
 * 
 */
public class ContactsProvider extends IQProvider<ContactsIQ> {

    @SuppressWarnings("static-access")
    @Override
    public ContactsIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
        ContactsIQ iq = new ContactsIQ();
        // Holds the contact under construction between its item start and end tags; it is reset to
        // null after each append.
        UserVo userVo = null;
        while (true) {
            int eventType = parser.next();
            if (eventType == parser.START_TAG) {
                if ("item".equals(parser.getName())) {
                    userVo = new UserVo();

                    // Attributes are scanned by index, so their order does not matter, and
                    // unrecognised attributes are ignored.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        if ("jid".equals(attributeName)) {
                            userVo.setId(XMPPUtil.cutDomain(parser.getAttributeValue(i)));
                        } else if ("name".equals(attributeName)) {
                            userVo.setRemark(parser.getAttributeValue(i));
                        } else if ("subscription".equals(attributeName)) {
                            String attributeValue = parser.getAttributeValue(i);
                            // Maps none to 1, to to 2, from to 3, both to 4 and remove to 5. Any
                            // other value leaves subscription at UserVo's default.
                            if ("none".equals(attributeValue)) {
                                userVo.setSubscription(1);
                            } else if ("to".equals(attributeValue)) {
                                userVo.setSubscription(2);
                            } else if ("from".equals(attributeValue)) {
                                userVo.setSubscription(3);
                            } else if ("both".equals(attributeValue)) {
                                userVo.setSubscription(4);
                            } else if ("remove".equals(attributeValue)) {
                                userVo.setSubscription(5);
                            }
                        } else if ("ver".equals(attributeName)) {
                            // ver must be a decimal long: for example, "9" stores 9, while a
                            // non-numeric value throws NumberFormatException out of parse.
                            userVo.setModification(Long.parseLong(parser.getAttributeValue(i)));
                        }
                    }
                }
            } else if (eventType == parser.END_TAG) {
                if ("item".equals(parser.getName())) {
                    // Contacts are added in document order, and a query with no items produces an
                    // empty list.
                    iq.getUserList().add(userVo);
                    userVo = null;
                }
                // 查询停止
                if ("query".equals(parser.getName())) {
                    break;
                }
            }
        }
        return iq;
    }
}
