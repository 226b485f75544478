/*
 * Parses an x extension describing one member's affiliation change. The jid, affilication and
 * modification attributes are read from an item tag, and the resulting Item is attached to an
 * AffiliationChangeExtension when the closing x tag arrives. When several item tags appear, each
 * replaces the previous one, so only the last is kept.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.xst.xmpp.packet.AffiliationChangeExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群成员身份变更处理
 * 
 */
public class AffiliationChangeProvider extends ExtensionElementProvider<AffiliationChangeExtension> {

    @SuppressWarnings("static-access")
	@Override
    public AffiliationChangeExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
    	AffiliationChangeExtension packet = new AffiliationChangeExtension();
        boolean done = false;
        // Stays null if no item tag appears before x closes, in which case setItem receives null.
        AffiliationChangeExtension.Item item = null;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("item".equals(parser.getName())) {
                    item = new AffiliationChangeExtension.Item();
                    item.setJid(parser.getAttributeValue("", "jid"));
                    // The attribute is looked up under the name affilication exactly as written;
                    // an attribute by any other name yields null here.
                    item.setAffilication(parser.getAttributeValue("", "affilication"));
                    long modification = 0;
                    // Long.parseLong throws NumberFormatException for both a missing (null) and a
                    // non-numeric value, and the catch keeps 0. For example, modification="abc"
                    // stores 0, while "15" stores 15.
                    try{
                    	modification = Long.parseLong(parser.getAttributeValue("", "modification"));
                    }catch(Exception e){
                    	e.printStackTrace();
                    }
                    
                    item.setModification(modification);
                } 
            } else if (eventType == XmlPullParser.END_TAG) {
                // Stopping on the closing x leaves the parser on that end tag, which is where an
                // extension provider should finish.
                if (parser.getName().equals("x")) {
                    packet.setItem(item);
                    done = true;
                }
            }
        }
        return packet;
    }
}
