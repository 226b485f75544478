/*
 * Carries a group-creation request as an x element in jabber:iq:createroom, sending only the
 * group's name as naturalName. CreateGroupProvider parses the reply into this same type and fills
 * in the room id and version.
 */
package com.bratanor.xst.xmpp.packet;

import com.bratanor.xst.model.GroupInfo;

import org.jivesoftware.smack.packet.IQ;

/**
 * 创建群
 * 
 */
public class CreateGroupIQ extends IQ {
    public final static String ELEMENT = "x";
    public final static String NAMESPACE = "jabber:iq:createroom";

    private GroupInfo groupInfo;

    public CreateGroupIQ() {
        super(ELEMENT, NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        // groupInfo starts null and is dereferenced here, so setGroupInfo must be called before
        // the IQ is serialized.
        xml.element("naturalName", groupInfo.getName());
        return xml;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
