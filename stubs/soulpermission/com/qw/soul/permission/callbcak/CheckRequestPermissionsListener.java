// Stand-in for SoulPermission's com.qw.soul.permission.callbcak.CheckRequestPermissionsListener: the
// answer for several permissions - all granted, or the ones refused.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
