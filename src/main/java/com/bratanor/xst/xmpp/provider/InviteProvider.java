/*
 * Parses an x extension carrying a group invitation. The invite tag's from, to, modification,
 * nickname and affiliation attributes fill an Invite, a reason child adds its text, and the Invite
 * is attached to the InviteExtension when x closes.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.xst.xmpp.packet.InviteExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 加入群邀请处理
 * 
 * 
 */
public class InviteProvider extends ExtensionElementProvider<InviteExtension> {

    @SuppressWarnings("static-access")
	@Override
    public InviteExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
    	InviteExtension packet = new InviteExtension();
        boolean done = false;
        // Stays null if no invite tag appears, in which case setInvite receives null.
        InviteExtension.Invite invite = null;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("invite".equals(parser.getName())) {
                    invite = new InviteExtension.Invite();
                    invite.setFrom(parser.getAttributeValue("", "from"));
                    invite.setTo(parser.getAttributeValue("", "to"));

                    long modification = 0;
                    try{
                    	// For example, modification="7" stores 7. A missing or non-numeric value
                    	// throws inside the try, and 0 is kept after the stack trace is printed.
                    	modification = Long.parseLong(parser.getAttributeValue("", "modification"));
                    }catch(Exception e){
                    	e.printStackTrace();
                    }
                    
                    invite.setModification(modification);
                    invite.setNickname(parser.getAttributeValue("", "nickname"));
                    // nickname and affiliation are stored as the raw attribute strings, with no
                    // mapping to codes.
                    invite.setAffiliation(parser.getAttributeValue("", "affiliation"));
                } else if ("reason".equals(parser.getName())) {
                	// reason writes into invite, so the invite start tag must come before it.
                	invite.setReason(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("x")) {
                    // Finishing on the x end tag leaves the parser at the extension's closing tag.
                    packet.setInvite(invite);
                    done = true;
                }
            }
        }
        return packet;
    }
}
