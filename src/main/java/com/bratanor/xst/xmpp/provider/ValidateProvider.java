/*
 * Parses a validate extension by reading the text of the x element the parser starts on into a
 * ValidateExtension's message.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.xst.xmpp.packet.ValidateExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 验证消息解析处理
 * 
 */
public class ValidateProvider extends ExtensionElementProvider<ValidateExtension> {

    @Override
    public ValidateExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
    	ValidateExtension packet = new ValidateExtension();
        // Acts only when the parser is already on the x start tag; otherwise the returned
        // extension has a null message. nextText also moves the parser to the x end tag.
        if (parser.getEventType() == parser.START_TAG) {// 开始
            if ("x".equals(parser.getName())) {
                packet.setMessage(parser.nextText());
            }
        }
        return packet;
    }
}
