/*
 * Process-wide accessor for login data and app settings, each read from and written to SP under
 * the UserLoginCon file on every call, so values persist across launches. The object keeps no
 * state apart from a cached keyboard height. Some keys are scoped per account by appending getId()
 * or CurrUserData's user ID, so those values follow whichever account is current. Saved accounts
 * form a comma-joined hisId list kept by setSaveAccount and remove, and each account's own entry,
 * keyed by its raw user ID, holds either password,headUrl or a login name.
 */
package com.bratanor.xst.data;

import com.bratanor.util.SP;

public class GlobalData {

    private static GlobalData mInstance;

    public static GlobalData getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalData();
        }
        return mInstance;
    }

    // 登陆用Dat文件名
    private static final String DATA_FILE_NAME = "UserLoginCon";

    // 用户登陆时输入ID
    public void setId(String id) {
        SP.put(DATA_FILE_NAME, "loginName", id);
    }

    // 获得输入的ID
    public String getId() {
        return SP.getString(DATA_FILE_NAME, "loginName", "");
    }

    // 用户登陆时输入密码
    public void setPasswd(String passwd) {
        SP.put(DATA_FILE_NAME, "passwd", passwd);
    }

    // 获得输入的密码
    public String getPasswd() {
        return SP.getString(DATA_FILE_NAME, "passwd", "");
    }

    /**
     * Stored under id, separate from the loginName key written by setId; an empty string comes
     * back when unset.
     */
    public void setUserId(String userId) {
        SP.put(DATA_FILE_NAME, "id", userId);
    }

    public String getUserId() {
        return SP.getString(DATA_FILE_NAME, "id", "");
    }

    // 是否是第一次
    public boolean isFirst() {
        // Defaults to true until setFirst stores a value.
        return SP.getBoolean(DATA_FILE_NAME, "isFirst", true);
    }

    public void setFirst(boolean bool) {
        SP.put(DATA_FILE_NAME, "isFirst", bool);
    }

    public void setIsAutoLogin(boolean bool) {
        SP.put(DATA_FILE_NAME, "autoLogin", bool);
    }

    public boolean getIsAutoLogin() {
        return SP.getBoolean(DATA_FILE_NAME, "autoLogin", false);
    }

    // 是否是同意用户协议
    public void setAgreed(boolean bool) {
        SP.put(DATA_FILE_NAME, "isAgreed", bool);
    }

    public boolean isAgreed() {
        return SP.getBoolean(DATA_FILE_NAME, "isAgreed", false);
    }

    public void setVersion(int version) {
        SP.put(DATA_FILE_NAME, "versionCode", version);
    }

    /**
     * Prefers the int versionCode key; when that reads 0, the older string key is parsed, and a
     * missing or non-numeric value leaves 0.
     */
    public int getVersion() {
        int versionCode = SP.getInt(DATA_FILE_NAME, "versionCode", 0);
        if (versionCode == 0) {
            // 兼容旧的字符串版本号
            String version = SP.getString(DATA_FILE_NAME, "version", null);
            if (version != null) {
                try {
                    versionCode = Integer.parseInt(version);
                } catch (NumberFormatException e) {
                }
            }
        }
        return versionCode;
    }

    public void setNewVersion(String newVersion) {
        SP.put(DATA_FILE_NAME, "newVersion", newVersion);
    }

    public String getNewVersion() {
        return SP.getString(DATA_FILE_NAME, "newVersion", null);
    }

    //是否第一次上直播课
    public void setIsFirstClsLive(boolean bool) {
        // The key ends with the login name from getId(), so the flag is kept per account and
        // defaults to true for an account never written.
        SP.put(DATA_FILE_NAME, "isFirstClsLive" + getId(), bool);
    }

    //是否第一次上直播课
    public boolean getIsFirstClsLive() {
        return SP.getBoolean(DATA_FILE_NAME, "isFirstClsLive" + getId(), true);
    }

    // 设定密码和头像url
    public void setUserPasswordAndHeadUrl(String userId, String userPassword, String userHeadUrl) {
        // Password and head URL share one value joined by a comma under the raw user ID key, the
        // same key setUserLoginName writes, so each call replaces what the other stored.
        SP.put(DATA_FILE_NAME, userId, userPassword + "," + userHeadUrl);
    }

    // 获得密码
    public String getPassword(String userId) {
        // Cuts at the last comma, so a password containing commas stays whole; with no comma the
        // whole value is returned, and a missing key gives an empty string.
        String result = SP.getString(DATA_FILE_NAME, userId, "");
        int index = result.lastIndexOf(',');
        return index < 0 ? result : result.substring(0, index);
    }

    // 获得头像url
    public String getHeadUrl(String userId) {
        // Takes the text after the last comma, returning an empty string when there is none. A URL
        // starting with / gets CurrUserData's file server URL prepended, so /h/1.png becomes that
        // server URL followed by /h/1.png.
        String result = SP.getString(DATA_FILE_NAME, userId, "");
        int index = result.lastIndexOf(',');
        String[] resultArr = index < 0 ? new String[]{result} : new String[]{result.substring(0, index), result.substring(index + 1)};
        if (resultArr.length < 2) {
            return "";
        }
        if (resultArr[1] != null && resultArr[1].startsWith("/")) {
            resultArr[1] = CurrUserData.getInstance().getFileServerUrl() + resultArr[1];
        }
        return resultArr[1];
    }

    // 关联账号设定用户名
    public void setUserLoginName(String userId, String loginName) {
        SP.put(DATA_FILE_NAME, userId, loginName);
    }

    // 关联账号获取用户名
    public String getLoginName(String userId) {
        String result = SP.getString(DATA_FILE_NAME, userId, "");
        // Cuts at the first comma, unlike getPassword, which cuts at the last.
        return result.split(",")[0];
    }

    // 删除存储的账号密码
    public void remove(String userId) {
        // Rebuilds hisId without userId and keeps the order; for a,b,c with a removed, the first
        // kept ID arrives at index 1 while newHisId is still empty, and the empty check gives b,c
        // with no leading comma. The account's own entry is removed too.
        String[] hisId = getAllAccount();
        String newHisId = "";
        for (int i = 0; i < hisId.length; i++) {
            if (!userId.equals(hisId[i])) {
                if (i == 0) {
                    newHisId = hisId[i];
                } else {
                    if ("".equals(newHisId)) {
                        newHisId = hisId[i];
                    } else {
                        newHisId = newHisId + "," + hisId[i];
                    }
                }
            }
        }
        SP.put(DATA_FILE_NAME, "hisId", newHisId);
        SP.remove(DATA_FILE_NAME, userId);
    }

    // 保存所有登陆过的
    public void setSaveAccount(String userId) {
        // Returns without writing if the ID is already listed, so no duplicates form; otherwise it
        // appends, so a,b plus c gives a,b,c. An empty list splits into one empty string, leaving
        // newHisId empty so the ID is stored alone.
        String[] hisId = getAllAccount();
        String newHisId = "";
        for (int i = 0; i < hisId.length; i++) {
            if (userId.equals(hisId[i])) {
                return;
            }
            if (i == 0) {
                newHisId = hisId[i];
            } else {
                newHisId = newHisId + "," + hisId[i];
            }
        }
        if ("".equals(newHisId)) {
            newHisId = userId;
        } else {
            newHisId = newHisId + "," + userId;
        }
        SP.put(DATA_FILE_NAME, "hisId", newHisId);
    }

    // 获取所有登陆账号
    public String[] getAllAccount() {
        // An empty stored value still splits into a one-element array holding an empty string, so
        // callers get length 1 when no account is saved.
        String result = SP.getString(DATA_FILE_NAME, "hisId", "");
        return result.split(",");
    }

    /**
     * Each host key getter returns an empty string when nothing has been stored.
     */
    public String getSCHostKey() {
        return SP.getString(DATA_FILE_NAME, "devGlobalHostKey", "");
    }

    public void setSCHostKey(String key) {
        SP.put(DATA_FILE_NAME, "devGlobalHostKey", key);
    }

    public String getHostKey() {
        return SP.getString(DATA_FILE_NAME, "devHostKey", "");
    }

    public void setHostKey(String key) {
        SP.put(DATA_FILE_NAME, "devHostKey", key);

    }
    public String getSchTvHostKey() {
        return SP.getString(DATA_FILE_NAME, "devSchTvHostKey", "");
    }

    public void setSchTvHostKey(String key) {
        SP.put(DATA_FILE_NAME, "devSchTvHostKey", key);
    }


    public String getH5HostKey() {
        return SP.getString(DATA_FILE_NAME, "devH5HostKey", "");
    }

    public void setH5HostKey(String key) {
        SP.put(DATA_FILE_NAME, "devH5HostKey", key);
    }

    // 是否在线
    public boolean getOnline() {
        return SP.getBoolean(DATA_FILE_NAME, "online", true);
    }

    public void setOnline(boolean online) {
        SP.put(DATA_FILE_NAME, "online", online);
    }

    /**
     * 是否开启网络开关
     */
    public boolean getInternetSwitch() {
        return SP.getBoolean(DATA_FILE_NAME, "save_key_InternetSwitch", true);
    }

    public void setInternetSwitch(boolean bool) {
        SP.put(DATA_FILE_NAME, "save_key_InternetSwitch", bool);
    }

    /**
     * 使用护瞳模式
     */
    public boolean getEyeProtection() {
        return SP.getBoolean(DATA_FILE_NAME, "EyeProtection", false);
    }

    public void setEyeProtection(boolean bool) {
        SP.put(DATA_FILE_NAME, "EyeProtection", bool);
    }

    /**
     * 是否是老用户
     */
    public boolean getOldUsers() {
        // Keyed by CurrUserData's user ID rather than getId(); defaults to true for an account
        // that has never been written.
        return SP.getBoolean(DATA_FILE_NAME, "save_key_oldUsers" + CurrUserData.getInstance().getUserID(), true);
    }

    public void setOldUsers(boolean bool) {
        SP.put(DATA_FILE_NAME, "save_key_oldUsers" + CurrUserData.getInstance().getUserID(), bool);
    }

    /**
     * 首页引导页显示状态
     */
    public boolean getShowGuideState() {
        return SP.getBoolean(DATA_FILE_NAME, "save_key_showGuideState" + CurrUserData.getInstance().getUserID(), false);
    }

    public void setShowGuideState(boolean bool) {
        SP.put(DATA_FILE_NAME, "save_key_showGuideState" + CurrUserData.getInstance().getUserID(), bool);
    }

    public String getCacheMAC() {
        return SP.getString(DATA_FILE_NAME, "save_key_cache_mac", "");
    }

    public void setCacheMAC(String mac) {
        SP.put(DATA_FILE_NAME, "save_key_cache_mac", mac);
    }

    /**
     * In-memory copy of the stored height where 0 means not loaded, so a stored 0 is read from SP
     * again on every call.
     */
    private int mKeyboardHeight;

    public int getKeyboardHeight() {
        if (mKeyboardHeight == 0) {
            mKeyboardHeight = SP.getInt(DATA_FILE_NAME, "mKeyboardHeight", 0);
        }
        return mKeyboardHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        // Skips the write when the value equals the cached copy, so the cache must have been
        // loaded from SP first for an unchanged value to be skipped correctly.
        if (mKeyboardHeight == keyboardHeight) return;
        mKeyboardHeight = keyboardHeight;
        SP.put(DATA_FILE_NAME, "mKeyboardHeight", keyboardHeight);
    }

    public void setListAutoPlay(boolean bool) {
        // Kept per account through getId(), unlike the mute setting below, which is one value for
        // all accounts.
        SP.put(DATA_FILE_NAME, "listAutoPlay" + getId(), bool);
    }

    public boolean getListAutoPlay() {
        return SP.getBoolean(DATA_FILE_NAME, "listAutoPlay" + getId(), false);
    }

    public void setListPlayMute(boolean bool) {
        SP.put(DATA_FILE_NAME, "listPlayMute", bool);
    }

    public boolean getListPlayMute() {
        return SP.getBoolean(DATA_FILE_NAME, "listPlayMute", false);
    }

    /**
     * Keyed per child ID; the getter returns null when no timestamp has been stored for that
     * child.
     */
    public void setPromptChildMealTimestamp(String childId, String timestamp) {
        SP.put(DATA_FILE_NAME, "promptChildMealTimestamp" + childId, timestamp);
    }

    public String getPromptChildMealTimestamp(String childId) {
        return SP.getString(DATA_FILE_NAME, "promptChildMealTimestamp" + childId, null);
    }
}
