/*
 * Feeds SaveLoginInfo.saveLoginUser login replies built from a role id list, then reads the
 * session back through CurrUserData. Each role gives its own id, school, role flags and
 * show-replay flag. Each reply's server fields are joined into the file, upload, school web and IM
 * settings, and auto login is switched on. A parent's child list sets the current child and its
 * function permissions. Saving another entry of the same reply replaces the whole session, child
 * data included.
 */
package com.bratanor.xst.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratanor.util.JsonUtil;
import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.LoginRespVo;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The session the login saves (SaveLoginInfo) and what CurrUserData then gives the rest of the app. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoginInfoTest {

    /** A login reply (XST10001) with one entry per role id, as the server sends it. */
    private static LoginRespVo loginReply(int... roleIds) {
        // Each role id gives one entry: for role 4, id "u4", school "s4" and realName "Name4".
        // loginReply(4, 2) gives the entries u4 and then u2.
        StringBuilder list = new StringBuilder();
        for (int roleId : roleIds) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"u").append(roleId)
                    .append("\",\"roleId\":").append(roleId).append(",\"roleType\":\"0\",\"realName\":\"Name")
                    .append(roleId).append("\",\"password\":\"Pass2024x\",\"schId\":\"s").append(roleId)
                    .append("\",\"schName\":\"School\",\"showRecord\":true,\"headUrl\":\"/head/u").append(roleId).append(".png\"}");
        }
        // The server fields hold the host, port and path parts that the asserts below expect
        // joined into URLs, such as FSIP and FSPT into the file server URL.
        return JsonUtil.stringToObject("{\"STA\":0,\"token\":\"t0\",\"list\":[" + list + "],\"IMIP\":\"127.0.0.1\",\"IMPT\":5222,"
                + "\"DOMA\":\"im\",\"FSIP\":\"127.0.0.1\",\"FSPT\":\"8080\",\"UPSP\":\"upload\",\"WSIP_SCHOOL\":\"127.0.0.1\","
                + "\"WSPT_SCHOOL\":\"8080\",\"WSSP_SCHOOL\":\"h5\",\"WSIP_SYS\":\"127.0.0.1\",\"WSPT_SYS\":\"8080\",\"WSSP_SYS\":\"sys\"}",
                LoginRespVo.class);
    }

    @Test
    public void eachRoleIsSavedAndReadBack() {
        // role id -> admin, teacher, student, parent, researcher
        int[] roles = {CurrUserData.ROLE_ADMIN, CurrUserData.ROLE_TEACHER, CurrUserData.ROLE_STUDENT, CurrUserData.ROLE_PARENT,
                CurrUserData.ROLE_RESEARCHER};
        // One row per role, with columns admin, teacher, student, parent and researcher. The
        // researcher row also counts as a teacher.
        boolean[][] flags = {
                {true, false, false, false, false},
                {false, true, false, false, false},
                {false, false, true, false, false},
                {false, false, false, true, false},
                {false, true, false, false, true}};
        for (int i = 0; i < roles.length; i++) {
            // Index 0 saves the reply's only entry; the password is passed in separately.
            SaveLoginInfo.saveLoginUser(loginReply(roles[i]), 0, "Pass2024x");
            CurrUserData user = CurrUserData.getInstance();
            String role = "role " + roles[i];
            assertEquals(role, "u" + roles[i], user.getUserID());
            assertEquals(role, roles[i], user.getRoleId());
            assertEquals(role, flags[i][0], user.isAdmin());
            assertEquals(role, flags[i][1], user.isTch());
            assertEquals(role, flags[i][2], user.isStu());
            assertEquals(role, flags[i][3], user.isPar());
            assertEquals(role, flags[i][4], user.isRsr());
            assertEquals(role, "s" + roles[i], user.getSchId());
            // showRecord true in the entry makes the class replay visible.
            assertTrue(role, user.isShowClsReplay());
            // A reply with a single entry has no other role to switch to.
            assertFalse(role, user.hasOtherRole());
            assertFalse(role, user.isOnlySchTv());
            assertEquals(role, "http://127.0.0.1:8080", user.getFileServerUrl());
            assertEquals(role, "http://127.0.0.1:8080/upload", StaticValue.UPLOAD_PATH);
            assertEquals(role, "http://127.0.0.1:8080/h5", user.getSchoolWebUrl());
            assertEquals(role, "5222", user.getIMPort());
            assertTrue(role, GlobalData.getInstance().getIsAutoLogin());
        }
    }

    @Test
    public void parentChildIsKeptUntilAnotherUserLogsIn() {
        // Two entries, so hasOtherRole is true for the saved parent entry u4.
        SaveLoginInfo.saveLoginUser(loginReply(4, 2), 0, "Pass2024x");
        CurrUserData user = CurrUserData.getInstance();
        assertTrue(user.hasOtherRole());
        // LoginActivity stores the children of mine!getAllChildInfo
        List<ChildInfoVo> children = JsonUtil.stringToObject("[{\"userId\":\"c1\",\"schId\":\"s9\",\"isExpired\":1},"
                + "{\"userId\":\"c2\",\"schId\":\"s8\",\"isExpired\":0}]", new TypeToken<List<ChildInfoVo>>() {
        });
        // The first child becomes current: id c1, school s9.
        user.setChildList(children);
        assertEquals("c1", user.getCurrChildId());
        assertEquals("s9", user.getCurrChildSchId());
        assertEquals(2, user.getChildList().size());
        // the first child's package has expired: its functions are closed until the parent picks another child
        assertFalse(user.hasFuncPermission(1, "COURSE_LIVE"));
        user.setCurrChildId("c2");
        assertTrue(user.hasFuncPermission(1, "COURSE_LIVE"));

        // switching to the teacher entry drops everything of the parent's session
        SaveLoginInfo.saveLoginUser(loginReply(4, 2), 1, "Pass2024x");
        // Index 1 selects the second entry, u2, which the next assert shows is a teacher.
        assertEquals("u2", user.getUserID());
        assertTrue(user.isTch());
        assertNull(user.getCurrChildId());
        assertNull(user.getChildList());
    }
}
