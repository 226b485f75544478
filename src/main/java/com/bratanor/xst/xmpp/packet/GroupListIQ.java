package com.bratanor.xst.xmpp.packet;

import com.bratanor.xst.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.SimpleIQ;

/**
 * 群列表
 * 
 */
public class GroupListIQ extends SimpleIQ {
    public final static String ELEMENT = "query";
    public final static String NAMESPACE = "jabber:iq:rooms";

    /**
     * The request carries no child content; groupList starts empty and is filled only by
     * GroupListProvider from a reply.
     */
    private List<GroupInfo> groupList;

    public GroupListIQ() {
        super(ELEMENT, NAMESPACE);
        groupList = new ArrayList<GroupInfo>();
    }

    public List<GroupInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupInfo> groupList) {
        this.groupList = groupList;
    }
}
