/*
 * Builds a query in jabber:iq:token:unbund holding one empty info element. Its jid attribute is
 * the current user's ID, with the domain added through XMPPUtil.addDomain.
 */
package com.bratanor.xst.xmpp.packet;

import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.data.CurrUserData;

import org.jivesoftware.smack.packet.IQ;

/**
 * clientToken清空
 */
public class UnboundTokenIQ extends IQ
{
    public final static String ELEMENT = "query";

    public final static String NAMESPACE = "jabber:iq:token:unbund";

    public UnboundTokenIQ()
    {
        super(ELEMENT, NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml)
    {
        xml.rightAngleBracket();
        // The user ID is read from CurrUserData when the stanza is serialized, not when it is
        // constructed, so it reflects whatever CurrUserData holds at send time.
        xml.halfOpenElement("info").attribute("os", "")
                .attribute("jid", XMPPUtil.addDomain(CurrUserData.getInstance().getUserID())).attribute("token", "")
                .closeEmptyElement();
        return xml;
    }
}
