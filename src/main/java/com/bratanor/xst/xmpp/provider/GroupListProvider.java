/*
 * Parses a group-list query reply into a GroupListIQ. Each item tag opens a new GroupInfo, child
 * elements fill its fields through nextText, the item's end tag appends it, and the query end tag
 * stops the loop. Ownership is not read as an ID: an owner affiliation stores the current user's
 * ID from CurrUserData, and any other affiliation stores "0". Unparsable numeric fields fall back
 * to 0.
 */
package com.bratanor.xst.xmpp.provider;

import com.bratanor.util.L;
import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.xmpp.packet.GroupListIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群列表解析处理
 * 
 */
public class GroupListProvider extends IQProvider<GroupListIQ> {

    @Override
    public GroupListIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
            IOException, SmackException {
        GroupListIQ iq = new GroupListIQ();
        // Child elements write into this reference, so they must appear after an item start tag.
        GroupInfo groupInfo = null;
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("item".equals(parser.getName())) {
                    groupInfo = new GroupInfo();
                } else if ("name".equals(parser.getName())) {
                    // The name element holds the room JID; cutGroupDomain strips the group domain
                    // before the value is stored as the id.
                    groupInfo.setId(XMPPUtil.cutGroupDomain(parser.nextText()));
                } else if ("naturalName".equals(parser.getName())) {
                    groupInfo.setName(parser.nextText());
                } else if ("description".equals(parser.getName())) {
                    groupInfo.setDescription(parser.nextText());
                } else if ("affiliation".equals(parser.getName())) {
                    String next = parser.nextText();
                    // For example, an affiliation of admin stores ownerId "0", while owner stores
                    // the ID from CurrUserData. As a result, ownerId only ever equals the current
                    // user or "0".
                    if ("owner".equals(next)) {
                        groupInfo.setOwnerId(CurrUserData.getInstance().getUserID());
                    } else {
                        groupInfo.setOwnerId("0");
                    }
                } else if ("subject".equals(parser.getName())) {
                    // The subject element's text is stored as the photo URL.
                    groupInfo.setPhotoUrl(parser.nextText());
                } else if ("modification".equals(parser.getName())) {
                    long modification = 0;
                    try {
                        // Unparsable text, such as "abc", is caught silently and leaves
                        // modification at 0.
                        modification = Long.parseLong(parser.nextText());
                    }catch(Exception e){

                    }

                    groupInfo.setModification(modification);
                } else if ("id".equals(parser.getName())) {
                    groupInfo.setSpecialId(parser.nextText());
                } else if ("schId".equals(parser.getName())) {
                    groupInfo.setSchId(parser.nextText());
                } else if ("roomType".equals(parser.getName())) {
                    int roomType = 0;
                    try {
                        // roomType falls back to 0 in the same way, but the failure is logged
                        // through L.e under the tag GroupListProvider.
                        roomType = Integer.parseInt(parser.nextText());
                    } catch (Exception e) {
                        L.e("GroupListProvider", "roomType", e);
                    }
                    groupInfo.setRoomType(roomType);

                } else if ("isModerated".equals(parser.getName())) {
                    // Only the exact text "1" counts as moderated; "true" or "0" both give false.
                    groupInfo.setModerated("1".equals(parser.nextText()));
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if ("item".equals(parser.getName())) {
                    iq.getGroupList().add(groupInfo);
                    groupInfo = null;
                }
                // The query end tag ends parsing, so a query with no items yields an empty group
                // list.
                if ("query".equals(parser.getName())) {
                    break;
                }
            }
        }
        return iq;
    }
}
