/*
 * Holds a group's member list from a query in the muc#members namespace. GroupMemberProvider
 * creates it and appends one GroupMemberInfo per item, and as a SimpleIQ its outgoing child
 * element is an empty query.
 */
package com.bratanor.xst.xmpp.packet;

import com.bratanor.xst.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.SimpleIQ;

/**
 * 群成员列表
 * 
 */
public class GroupMemberIQ extends SimpleIQ {
    public final static String ELEMENT = "query";
    public final static String NAMESPACE = "http://jabber.org/protocol/muc#members";

    /** 群成员集合 */
    private List<GroupMemberInfo> memberList;

    public GroupMemberIQ() {
        super(ELEMENT, NAMESPACE);
        // Starts with an empty list so that the provider can append members without a null check.
        memberList = new ArrayList<GroupMemberInfo>();
    }

    public List<GroupMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<GroupMemberInfo> memberList) {
        this.memberList = memberList;
    }
}
