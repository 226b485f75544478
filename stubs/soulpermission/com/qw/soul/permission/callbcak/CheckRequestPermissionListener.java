// Stand-in for SoulPermission's com.qw.soul.permission.callbcak.CheckRequestPermissionListener: the
// answer for one permission.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
