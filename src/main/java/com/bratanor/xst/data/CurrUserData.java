/*
 * Reads and writes the logged-in user's session through SP, one key per value, so every getter
 * reads storage afresh and every setter writes right away. Only the evaluation cache lives in
 * memory. Role checks derive from the stored roleId. Child selection ties getChildList,
 * getCurrChild and setChildList together, and the server URL getters build their results from
 * separately stored host, port and path values. An absent key reads back as null, 0, 0f or false.
 */
package com.bratanor.xst.data;

import android.text.TextUtils;

import com.bratanor.util.JsonUtil;
import com.bratanor.util.SP;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 当前登录用户的会话：用户、角色、学校、当前孩子、token、各服务器地址。
 * 每个值都存在 SharedPreferences 文件 CurrUserData 中（与 GlobalData 相同的方式），
 * 所以进程重启后会话仍可恢复；clear() 清空整个文件。
 */
public class CurrUserData {

    // 角色ID
    public static final int ROLE_ADMIN = 1;//管理员
    public static final int ROLE_TEACHER = 2;//老师
    public static final int ROLE_STUDENT = 3;//学生
    public static final int ROLE_PARENT = 4;//家长
    public static final int ROLE_RESEARCHER = 5;//教研员

    private static final String DATA_FILE_NAME = "CurrUserData";

    /**
     * Holds only mAccessCacheData itself; everything else lives in the preferences file, so it is
     * shared by any code using the same file name.
     */
    private static CurrUserData mInstance;

    // 评课缓存只在内存中
    private AccessCacheVo mAccessCacheData;

    /**
     * The constructor is private, so this lazily created instance is the only way in.
     */
    public static CurrUserData getInstance() {
        if (mInstance == null) {
            mInstance = new CurrUserData();
        }
        return mInstance;
    }

    private CurrUserData() {
    }

    /**
     * 清空当前用户
     */
    public void clear() {
        // After this every getter returns its default: strings null, roleId 0 and booleans false,
        // so isOnlySchTv is false because the token is gone.
        SP.deleteFile(DATA_FILE_NAME);
        mAccessCacheData = null;
    }

    /**
     * A key never written, or removed by putString(key, null), reads as null.
     */
    private static String getString(String key) {
        return SP.getString(DATA_FILE_NAME, key, null);
    }

    /**
     * Null removes the key rather than storing anything, so a later getString returns null exactly
     * as for a key never set.
     */
    private static void putString(String key, String value) {
        if (value == null) {
            SP.remove(DATA_FILE_NAME, key);
        } else {
            SP.put(DATA_FILE_NAME, key, value);
        }
    }

    /*************************** 用户 ***************************/
    public String getUserID() {
        return getString("userID");
    }

    public void setUserID(String userID) {
        putString("userID", userID);
    }

    public String getRealName() {
        return getString("realName");
    }

    public void setRealName(String realName) {
        putString("realName", realName);
    }

    public String getNikeName() {
        return getString("nikeName");
    }

    public void setNikeName(String nikeName) {
        putString("nikeName", nikeName);
    }

    public String getUserPWD() {
        return getString("userPWD");
    }

    public void setUserPWD(String userPWD) {
        putString("userPWD", userPWD);
    }

    public String getHeadUrl() {
        return getString("headUrl");
    }

    public void setHeadUrl(String headUrl) {
        putString("headUrl", headUrl);
    }

    public String getSubName() {
        return getString("subName");
    }

    public void setSubName(String subName) {
        putString("subName", subName);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public String getRegistrationID() {
        return getString("registrationID");
    }

    /*************************** 角色 ***************************/
    public int getRoleId() {
        // Defaults to 0 when unset or after clear, which matches no ROLE_ constant; isOnlySchTv
        // depends on that.
        return SP.getInt(DATA_FILE_NAME, "roleId", 0);
    }

    public void setRoleId(int roleId) {
        SP.put(DATA_FILE_NAME, "roleId", roleId);
    }

    public String getRoleType() {
        return getString("roleType");
    }

    public void setRoleType(String roleType) {
        putString("roleType", roleType);
    }

    public boolean isAdmin() {
        return getRoleId() == ROLE_ADMIN;
    }

    /**
     * 教研员也是老师
     */
    public boolean isTch() {
        // Researchers (5) pass too, so anything gated on isTch also runs for them; use isRsr to
        // tell them apart.
        return getRoleId() == ROLE_TEACHER || getRoleId() == ROLE_RESEARCHER;
    }

    public boolean isRsr() {
        return getRoleId() == ROLE_RESEARCHER;
    }

    public boolean isStu() {
        return getRoleId() == ROLE_STUDENT;
    }

    public boolean isPar() {
        return getRoleId() == ROLE_PARENT;
    }

    /**
     * 只有校园电视台的账号：登录拿到了 token，却没有任何身份
     */
    public boolean isOnlySchTv() {
        // After clear both checks fail, since roleId is 0 but the token is null; a login that
        // stored a token but no role gives true.
        return getRoleId() == 0 && !TextUtils.isEmpty(getToken());
    }

    public boolean hasOtherRole() {
        return SP.getBoolean(DATA_FILE_NAME, "otherRole", false);
    }

    public void setOtherRole(boolean otherRole) {
        SP.put(DATA_FILE_NAME, "otherRole", otherRole);
    }

    public boolean isShowClsReplay() {
        return SP.getBoolean(DATA_FILE_NAME, "showClsReplay", false);
    }

    public void setShowClsReplay(boolean showClsReplay) {
        SP.put(DATA_FILE_NAME, "showClsReplay", showClsReplay);
    }

    /**
     * 家长的功能权限：当前孩子的套餐已过期(mExpired == 1)时一级功能不可用；其它角色不受限。
     *
     * @param level    1 一级功能，2 二级功能
     * @param funcCode FuncPermissionVo 中的功能代码
     */
    public boolean hasFuncPermission(int level, String funcCode) {
        // funcCode is never examined: non-parents and any level other than 1 always pass.
        if (!isPar() || level != 1) {
            return true;
        }
        ChildInfoVo currChild = getCurrChild();
        // Trace: a parent asking for level 1 is refused only when the current child is found and
        // its mExpired is 1; no current child or mExpired 0 passes.
        return currChild == null || currChild.mExpired != 1;
    }

    /*************************** 学校 ***************************/
    public String getSchId() {
        return getString("schId");
    }

    public void setSchId(String schId) {
        putString("schId", schId);
    }

    public String getSchName() {
        return getString("schName");
    }

    public void setSchName(String schName) {
        putString("schName", schName);
    }

    public String getSchLogo() {
        return getString("schLogo");
    }

    public void setSchLogo(String schLogo) {
        putString("schLogo", schLogo);
    }

    /*************************** 孩子 ***************************/
    public List<ChildInfoVo> getChildList() {
        // Parsed from the stored JSON on every call; edits to the returned list are not stored
        // unless passed back to setChildList.
        String json = getString("childList");
        if (json == null) {
            return null;
        }
        return JsonUtil.stringToObject(json, new TypeToken<List<ChildInfoVo>>() {
        });
    }

    /**
     * 当前孩子不在新列表中时，改为列表中的第一个孩子
     */
    public void setChildList(List<ChildInfoVo> childList) {
        // The list is stored first so that getCurrChild searches the new list; a null or empty
        // list leaves the current child id and school id as they were.
        putString("childList", childList == null ? null : JsonUtil.objectToString(childList));
        if (childList == null || childList.isEmpty()) {
            return;
        }
        // E.g. current id "A" with new list [B, C] finds no match, so B and B's school become
        // current; with [A, B], A stays.
        if (getCurrChild() == null) {
            setCurrChildId(childList.get(0).mChildId);
            setCurrChildSchId(childList.get(0).mSchId);
        }
    }

    /**
     * Null when no current id is stored, no list is stored, or no child's mChildId equals the
     * stored id.
     */
    private ChildInfoVo getCurrChild() {
        String currChildId = getCurrChildId();
        List<ChildInfoVo> childList = getChildList();
        if (currChildId == null || childList == null) {
            return null;
        }
        for (ChildInfoVo child : childList) {
            if (currChildId.equals(child.mChildId)) {
                return child;
            }
        }
        return null;
    }

    /**
     * 家长所有孩子的ID，以逗号分隔；没有孩子时为 null
     */
    public String getChildId() {
        List<ChildInfoVo> childList = getChildList();
        if (childList == null || childList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ChildInfoVo child : childList) {
            // The comma goes in only once something has been appended, e.g. ids a, b and c give
            // "a,b,c".
            sb.append(sb.length() == 0 ? "" : ",").append(child.mChildId);
        }
        return sb.toString();
    }

    public String getCurrChildId() {
        return getString("currChildId");
    }

    public void setCurrChildId(String currChildId) {
        putString("currChildId", currChildId);
    }

    public String getCurrChildSchId() {
        return getString("currChildSchId");
    }

    public void setCurrChildSchId(String currChildSchId) {
        putString("currChildSchId", currChildSchId);
    }

    /*************************** 钱包 ***************************/
    public float getLearnBeanOverage() {
        return SP.getFloat(DATA_FILE_NAME, "learnBeanOverage", 0);
    }

    public void setLearnBeanOverage(double learnBeanOverage) {
        // Stored as a float, so a double loses precision beyond about seven significant digits,
        // e.g. 12345678.9 reads back as 12345679.0.
        SP.put(DATA_FILE_NAME, "learnBeanOverage", (float) learnBeanOverage);
    }

    /*************************** 通讯 ***************************/
    public String getIMIP() {
        return getString("IMIP");
    }

    public void setIMIP(String IMIP) {
        putString("IMIP", IMIP);
    }

    public String getIMPort() {
        return getString("IMPort");
    }

    public void setIMPort(int IMPort) {
        // The port is stored as text, so getIMPort returns, e.g., "8080" for 8080.
        putString("IMPort", String.valueOf(IMPort));
    }

    public String getIMDomain() {
        return getString("IMDomain");
    }

    public void setIMDomain(String IMDomain) {
        putString("IMDomain", IMDomain);
    }

    /**
     * 有新群通知的群
     */
    public void setNewGroupNotification(String groupId) {
        // Holds one group id; a new call replaces the previous one and null removes it.
        putString("newGroupNotification", groupId);
    }

    /*************************** 服务器 ***************************/
    public void setFileServerIP(String fileServerIP) {
        putString("fileServerIP", fileServerIP);
    }

    public void setFileServerPort(String fileServerPort) {
        putString("fileServerPort", fileServerPort);
    }

    public String getFileServerPath() {
        return getString("fileServerPath");
    }

    public void setFileServerPath(String fileServerPath) {
        putString("fileServerPath", fileServerPath);
    }

    /**
     * http://IP:端口，不以 / 结尾
     */
    public String getFileServerUrl() {
        return buildUrl(getString("fileServerIP"), getString("fileServerPort"), null);
    }

    public void setSchoolWebIP(String schoolWebIP) {
        putString("schoolWebIP", schoolWebIP);
    }

    public void setSchoolWebPort(String schoolWebPort) {
        putString("schoolWebPort", schoolWebPort);
    }

    public void setSchoolWebPath(String schoolWebPath) {
        putString("schoolWebPath", schoolWebPath);
    }

    public String getSchoolWebUrl() {
        return buildUrl(getString("schoolWebIP"), getString("schoolWebPort"), getString("schoolWebPath"));
    }

    public void setSysWebIP(String sysWebIP) {
        putString("sysWebIP", sysWebIP);
    }

    public void setSysWebPort(String sysWebPort) {
        putString("sysWebPort", sysWebPort);
    }

    public void setSysWebPath(String sysWebPath) {
        putString("sysWebPath", sysWebPath);
    }

    public String getSysWebUrl() {
        return buildUrl(getString("sysWebIP"), getString("sysWebPort"), getString("sysWebPath"));
    }

    /**
     * ip 为空时返回空串；ip 已带 http:// 或 https:// 时不再加
     */
    private static String buildUrl(String ip, String port, String path) {
        // Returns "" rather than null, so callers can concatenate without a null check.
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!ip.startsWith("http://") && !ip.startsWith("https://")) {
            sb.append("http://");
        }
        sb.append(ip);
        if (!TextUtils.isEmpty(port)) {
            sb.append(":").append(port);
        }
        if (!TextUtils.isEmpty(path)) {
            sb.append("/").append(path);
        }
        return sb.toString();
    }

    /*************************** 评课缓存 ***************************/
    public AccessCacheVo getAccessCacheData() {
        // Not kept in preferences, so it is null again after a process restart as well as after
        // clear().
        return mAccessCacheData;
    }

    public void setAccessCacheData(AccessCacheVo accessCacheData) {
        mAccessCacheData = accessCacheData;
    }
}
