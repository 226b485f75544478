// Stand-in for SoulPermission's com.qw.soul.permission.bean.Permission: one runtime permission, its
// grant result, and a short readable name for the dialogs that mention it.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

public class Permission {
    public final String permissionName;
    public final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    public String getPermissionNameDesc() {
        String p = permissionName == null ? "" : permissionName;
        if (p.endsWith("CAMERA")) {
            return "相机";
        } else if (p.endsWith("RECORD_AUDIO")) {
            return "麦克风";
        } else if (p.endsWith("_EXTERNAL_STORAGE") || p.startsWith("android.permission.READ_MEDIA")) {
            return "存储";
        } else if (p.endsWith("_CALENDAR")) {
            return "日历";
        } else if (p.endsWith("_LOCATION")) {
            return "定位";
        } else if (p.endsWith("_CONTACTS")) {
            return "通讯录";
        } else if (p.endsWith("_SMS")) {
            return "短信";
        } else if (p.endsWith("PHONE_STATE") || p.endsWith("CALL_PHONE")) {
            return "电话";
        } else if (p.endsWith("REQUEST_INSTALL_PACKAGES")) {
            return "安装应用";
        }
        return "权限";
    }

    @Override
    public String toString() {
        return permissionName + (isGranted() ? " granted" : " denied");
    }
}
