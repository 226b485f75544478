/*
 * Switches the app to the chosen account from a login response. It closes the database and clears
 * the previous user's values, then copies that account's identity and the response's server
 * endpoints into the CurrUserData singleton. From those values it derives the global upload path
 * and H5 host, and it marks auto-login in GlobalData. The order matters: the database close and
 * the clear come before any setter, and UPLOAD_PATH is read back only after the file server fields
 * are set. printLog then writes the resulting endpoints and identity at debug level.
 */
package com.bratanor.xst.helper;

import com.bratanor.util.L;
import com.bratanor.util.StaticValue;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.LoginUserVo;

public class SaveLoginInfo {

    private static final String TAG = SaveLoginInfo.class.getSimpleName();

    public static void saveLoginUser(LoginRespVo loginRespVo, int loginIndex, String serverHost) {
        //登录用户进行切换
        //1.先关闭数据库,以进行数据库的切换
        DbUtil.getInstance().close();
        //2.将当前用户的静态值进行清空
        CurrUserData.getInstance().clear();
        // loginIndex picks one entry from the response's user list. An index outside the list
        // throws here, after the database has already been closed and the user data cleared, so
        // nothing of the new account is stored.
        LoginUserVo currUser = loginRespVo.getUserList().get(loginIndex);
        CurrUserData.getInstance().setUserID(currUser.getId());
        CurrUserData.getInstance().setRealName(currUser.getRealName());
        CurrUserData.getInstance().setNikeName(currUser.getNickName());
        CurrUserData.getInstance().setUserPWD(currUser.getPassword());
        CurrUserData.getInstance().setRoleId(currUser.getRoleId());
        CurrUserData.getInstance().setRoleType(currUser.getRoleType());
        CurrUserData.getInstance().setHeadUrl(currUser.getHeadUrl());
        CurrUserData.getInstance().setSchId(currUser.getSchId());
        CurrUserData.getInstance().setSchName(currUser.getSchName());
        CurrUserData.getInstance().setSchLogo(currUser.getSchLogo());
        CurrUserData.getInstance().setSubName(currUser.getSubName());
        // otherRole records whether the response carries more than one account for this login,
        // whichever index was chosen. For example, a list of 2 gives true and a list of 1 gives
        // false.
        CurrUserData.getInstance().setOtherRole(loginRespVo.getUserList().size() > 1);
        CurrUserData.getInstance().setShowClsReplay(currUser.getShowRecord());

        // The token, like the endpoints below, comes from the response itself and not from the
        // chosen account entry.
        CurrUserData.getInstance().setToken(loginRespVo.mToken);

        // 通讯
        CurrUserData.getInstance().setIMIP(loginRespVo.getOpenfireIP());
        CurrUserData.getInstance().setIMPort(loginRespVo.getOpenfirePort());
        CurrUserData.getInstance().setIMDomain(loginRespVo.getOpenfireDomain());

        // 文件服务器
        CurrUserData.getInstance().setFileServerIP(loginRespVo.getFileServerIP());
        CurrUserData.getInstance().setFileServerPort(loginRespVo.getFileServerPort());
        CurrUserData.getInstance().setFileServerPath(loginRespVo.getFileServerPath());

        // 校园 app
        CurrUserData.getInstance().setSchoolWebIP(loginRespVo.getSchoolWebIP());
        CurrUserData.getInstance().setSchoolWebPort(loginRespVo.getSchoolWebPort());
        CurrUserData.getInstance().setSchoolWebPath(loginRespVo.getSchoolWebPath());

        // WEB管理
        CurrUserData.getInstance().setSysWebIP(loginRespVo.getSysWebIP());
        CurrUserData.getInstance().setSysWebPort(loginRespVo.getSysWebPort());
        CurrUserData.getInstance().setSysWebPath(loginRespVo.getSysWebPath());

        // getFileServerUrl is read back from CurrUserData, so this line must stay after the three
        // file server setters above. The configured path is joined to it with a single slash.
        StaticValue.UPLOAD_PATH = CurrUserData.getInstance().getFileServerUrl() + "/" + CurrUserData.getInstance().getFileServerPath();
        // The H5 host is only filled when it is still empty, so a host set earlier keeps its value
        // when a different user logs in.
        if (StringUtil.isEmpty(StaticValue.sH5ServerHost)) {
            StaticValue.sH5ServerHost = CurrUserData.getInstance().getSchoolWebUrl();
        }
        GlobalData globalData = GlobalData.getInstance();
        globalData.setIsAutoLogin(true);
        final String TempHeadUrl = CurrUserData.getInstance().getHeadUrl();

        // The stored id and password are written back unchanged; only the head URL is replaced
        // with the new user's.
        globalData.setUserPasswordAndHeadUrl(globalData.getId(), globalData.getPasswd(), TempHeadUrl);
        printLog();
    }

    /**
     * Logs the values just stored, read back through CurrUserData getters. childId is not set by
     * saveLoginUser, so it shows whatever that object holds after clear.
     */
    private static void printLog() {
        L.d(TAG, "OpenfireIP=" + CurrUserData.getInstance().getIMIP());
        L.d(TAG, "OpenfirePort=" + CurrUserData.getInstance().getIMPort());
        L.d(TAG, "OpenfireDomain=" + CurrUserData.getInstance().getIMDomain());

        L.d(TAG, "FileServerUrl=" + CurrUserData.getInstance().getFileServerUrl());
        L.d(TAG, "FileServerUploadPath=" + CurrUserData.getInstance().getFileServerPath());

        L.d(TAG, "getSchoolWebUrl=" + CurrUserData.getInstance().getSchoolWebUrl());

        L.d(TAG, "getSysWebUrl=" + CurrUserData.getInstance().getSysWebUrl());
        L.d(TAG, "userID=" + CurrUserData.getInstance().getUserID());
        L.d(TAG, "userName=" + CurrUserData.getInstance().getRealName());
        L.d(TAG, "roleId=" + CurrUserData.getInstance().getRoleId());
        L.d(TAG, "userType=" + CurrUserData.getInstance().getRoleType());
        L.d(TAG, "childID=" + CurrUserData.getInstance().getChildId());
    }
}
