/*
 * Parses a message-revoke extension: the id attribute of the x tag becomes the message ID stored
 * in a RevokeExtension. It examines the current event before advancing, so the x start tag the
 * parser sits on at entry is read, and parsing ends at the x end tag.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.xst.xmpp.packet.RevokeExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 撤销消息解析处理
 * 
 */
public class RevokeProvider extends ExtensionElementProvider<RevokeExtension> {

    @Override
    public RevokeExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
        RevokeExtension packet = new RevokeExtension();
        while (true) {
            int event = parser.getEventType();
            if (event == parser.START_TAG) {// 开始
                if ("x".equals(parser.getName())) {

                    // Scans all attributes by index; if there is no id attribute, msgId stays
                    // unset.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        if ("id".equals(attributeName)) {
                            String id = parser.getAttributeValue(i);
                            packet.setMsgId(id);
                        }
                    }
                }
            } else if (event == parser.END_TAG) {
                if ("x".equals(parser.getName())) {
                    // Breaking before next() keeps the parser on the x end tag.
                    break;
                }
            }
            // Advances only after the current event has been examined, so the first pass sees the
            // event the parser held on entry.
            parser.next();
        }
        return packet;
    }
}
