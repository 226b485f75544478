/*
 * Parses a create-group reply into a CreateGroupIQ whose GroupInfo receives the name, the room id
 * with the group domain cut off, and the version. It examines the current event before advancing,
 * so the x start tag the parser sits on at entry is what creates the GroupInfo.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.xmpp.packet.CreateGroupIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群解析处理
 * 
 */
public class CreateGroupProvider extends IQProvider<CreateGroupIQ> {

    @Override
    public CreateGroupIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
        CreateGroupIQ iq = new CreateGroupIQ();
        GroupInfo groupInfo = null;
        while (true) {
            // Reading getEventType before calling parser.next() means the tag the parser is
            // already positioned on at entry is processed first.
            int event = parser.getEventType();
            if (event == parser.START_TAG) {// 开始
                if ("x".equals(parser.getName())) {
                    groupInfo = new GroupInfo();
                } else if ("naturalName".equals(parser.getName())) {
                    // naturalName, roomid and version write into groupInfo, so an x start tag must
                    // come before them.
                    groupInfo.setName(parser.nextText());
                } else if ("roomid".equals(parser.getName())) {
                    groupInfo.setId(XMPPUtil.cutGroupDomain(parser.nextText()));
                } else if ("version".equals(parser.getName())) {
                    // version must parse as a long; for example, text "12" sets modification to
                    // 12.
                    groupInfo.setModification(Long.parseLong(parser.nextText()));
                }
            } else if (event == parser.END_TAG) {
                if ("x".equals(parser.getName())) {
                    // Breaking here keeps the parser on the x end tag.
                    iq.setGroupInfo(groupInfo);
                    break;
                }
            }
            // nextText leaves the parser on the child's end tag, and this call moves past it
            // before the next check.
            parser.next();
        }
        return iq;
    }
}
