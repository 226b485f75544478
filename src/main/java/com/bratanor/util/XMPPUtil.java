/*
 * Converts between bare ids and full XMPP addresses for users and group rooms, reading the IM
 * domain from CurrUserData on every call.
 */
package com.bratanor.util;

import com.bratanor.xst.data.CurrUserData;

public class XMPPUtil {

    public static String cutDomain(String jid) {
        int idx = jid.indexOf("@" + CurrUserData.getInstance().getIMDomain());
        // idx > 0 leaves a jid that starts with the domain unchanged, and anything after the
        // match, such as "/res" in "u1@d/res", is cut off.
        if (idx > 0) {
            return jid.substring(0, idx);
        }
        return jid;
    }

    public static String addDomain(String userId) {
        // Looks for the domain without "@", so an id that contains the domain text anywhere is
        // returned as is.
        int idx = userId.indexOf(CurrUserData.getInstance().getIMDomain());
        if (idx < 0) {
            return userId + "@" + CurrUserData.getInstance().getIMDomain();
        }
        return userId;
    }

    public static String cutGroupDomain(String groupJid) {
        int idx = groupJid.indexOf("@conference." + CurrUserData.getInstance().getIMDomain());
        if (idx > 0) {
            return groupJid.substring(0, idx);
        }
        return groupJid;
    }

    public static String addGroupDomain(String groupId) {
        int idx = groupId.indexOf("@conference." + CurrUserData.getInstance().getIMDomain());
        if (idx < 0) {
            return groupId + "@conference." + CurrUserData.getInstance().getIMDomain();
        }
        return groupId;
    }
}
