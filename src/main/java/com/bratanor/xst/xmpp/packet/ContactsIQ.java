/*
 * Models a roster-version IQ in the jabber:iq:rosterversion namespace. When sent, it writes only
 * the stored modification number, as a version child of query. When received, ContactsProvider
 * fills the user list. The user list is never written to XML.
 */
package com.bratanor.xst.xmpp.packet;

import com.bratanor.xst.model.UserVo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * 好友列表
 * 
 */
public class ContactsIQ extends IQ {
    public final static String ELEMENT = "query";
    public final static String NAMESPACE = "jabber:iq:rosterversion";

    private List<UserVo> userList;
    private long modification;

    public ContactsIQ() {
        super(ELEMENT, NAMESPACE);
        // Starts with an empty mutable list so that the provider can append through getUserList
        // without a null check.
        userList = new ArrayList<UserVo>();
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // rightAngleBracket closes the opening query tag so that child elements can follow; for
        // example, modification 0 serializes as a version element with text 0.
        xml.rightAngleBracket();
        xml.element("version", String.valueOf(modification));
        return xml;
    }

    public long getModification() {
        return modification;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }

    public List<UserVo> getUserList() {
        return userList;
    }

    public void setUserList(List<UserVo> userList) {
        this.userList = userList;
    }
}
