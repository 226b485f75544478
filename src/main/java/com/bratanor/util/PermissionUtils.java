/*
 * Requests groups of Android permissions per app feature through SoulPermission, using one lazily
 * created shared instance. Each check reports to a ReadPermissionListener. On denial it also opens
 * a dialog that leads to the app's permission settings. Install permission works differently: from
 * Android O it checks canRequestPackageInstalls and, when that fails, shows a CommonDialog linking
 * to the unknown-sources setting. Every listener call in this class passes null.
 */
package com.bratanor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.bratanor.xst.ui.dialog.CommonDialog;

/**
 * <pre>
 *     描述  权限检查工具
 * </pre>
 */
public class PermissionUtils {

    /**
     * Created on the first getInstance call. The synchronized getter keeps concurrent first calls
     * from making two instances.
     */
    static PermissionUtils instance;

    /**
     * 定义录音功能需要的权限
     */
    static final String[] PERMISSIONS_REC = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,//录视频、录音
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE//文件读写权限
    };

    /**
     * 定义拍照功能需要的权限
     */
    static final String[] PERMISSIONS_TAKEPHOTO = new String[]{
            Manifest.permission.CAMERA, //拍照
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE//文件读写权限
    };

    /**
     * 定义文件读写权限
     */
    static final String[] PERMISSIONS_FILE_READ_AND_WRITE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE//文件读写权限
    };

    /**
     * 定义日历权限
     */
    static final String[] PERMISSIONS_CALENDAR = new String[]{
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,//日历读写权限
    };

    /**
     * 定义麦克风权限
     */
    static final String[] PERMISSIONS_AUDIO = new String[]{
            Manifest.permission.RECORD_AUDIO,//录音
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * Shows the described permission name twice in the message. The single button hands off to
     * SoulPermission's settings screen and does not re-check afterwards.
     */
    private void showDialog(Context mContext, String permissionName) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(permissionName + "异常，请前往设置－>权限管理，打开" + permissionName + "。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoulPermission.getInstance().goPermissionSettings();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 录音功能权限检查
     */
    public void checkRECPermission(Context mContext, ReadPermissionListener readPermissionListener) {
        // onAllPermissionOk fires only when every permission in PERMISSIONS_REC is granted. Any
        // refusal goes to onPermissionDenied instead.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(PERMISSIONS_REC), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                readPermissionListener.onSuccess(null);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                // The failure is reported before the dialog appears. Only the first refused
                // permission is named, so if camera and audio are both refused, the dialog names
                // only the first one reported.
                readPermissionListener.onFailed(null);
                String permissionNameDesc = refusedPermissions[0].getPermissionNameDesc();
                showDialog(mContext, permissionNameDesc);
            }
        });
    }

    /**
     * 拍照功能权限检查
     */
    public void checkTakePhotoPermission(Context mContext, ReadPermissionListener readPermissionListener) {
        // Same flow as the recording check, over camera and storage only.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(PERMISSIONS_TAKEPHOTO), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                readPermissionListener.onSuccess(null);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                readPermissionListener.onFailed(null);
                String permissionNameDesc = refusedPermissions[0].getPermissionNameDesc();
                showDialog(mContext, permissionNameDesc);
            }
        });
    }

    /**
     * 文件读写功能权限检查
     */
    public void checkFileReadAndWritePermission(Activity mContext, ReadPermissionListener readPermissionListener) {
        // Same flow over the two storage permissions. This method takes an Activity, which is
        // passed to showDialog as its Context.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(PERMISSIONS_FILE_READ_AND_WRITE), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                readPermissionListener.onSuccess(null);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                readPermissionListener.onFailed(null);
                String permissionNameDesc = refusedPermissions[0].getPermissionNameDesc();
                showDialog(mContext, permissionNameDesc);
            }
        });
    }

    /**
     * 日历读写功能权限检查
     */
    public void checkCalendarPermission(Context mContext, ReadPermissionListener readPermissionListener) {
        // Same flow for calendar read and write.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(PERMISSIONS_CALENDAR), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                readPermissionListener.onSuccess(null);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                readPermissionListener.onFailed(null);
                String permissionNameDesc = refusedPermissions[0].getPermissionNameDesc();
                showDialog(mContext, permissionNameDesc);
            }
        });
    }

    /**
     * 麦克风录音权限检查
     */
    public void checkAudioPermission(Context mContext, ReadPermissionListener readPermissionListener) {
        // Same flow for microphone plus storage.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(PERMISSIONS_AUDIO), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                readPermissionListener.onSuccess(null);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                readPermissionListener.onFailed(null);
                String permissionNameDesc = refusedPermissions[0].getPermissionNameDesc();
                showDialog(mContext, permissionNameDesc);
            }
        });
    }

    /**
     * 其他功能权限检查
     */
    public void checkOtherPermission(Context mContext, String permission, ReadPermissionListener readPermissionListener) {
        // Checks one arbitrary permission string. Its single refused Permission supplies the
        // dialog text, not an array.
        SoulPermission.getInstance().checkAndRequestPermission(permission, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                readPermissionListener.onSuccess(null);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                readPermissionListener.onFailed(null);
                String permissionNameDesc = permission.getPermissionNameDesc();
                showDialog(mContext, permissionNameDesc);
            }
        });
    }

    /**
     * 安装权限检查
     */
    public void checkInstallPermission(Activity activity, CommonDialog dialog, ReadPermissionListener readPermissionListener) {
        // Installing from unknown sources became a per-app setting in Android O (API 26). Earlier
        // versions are treated as already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                //有安装的权限
                readPermissionListener.onSuccess(null);
            } else {
                //没有权限，申请权限
                String msg = "安装更新APP需要对应权限";
                // In this branch neither onSuccess nor onFailed fires. The outcome is only learned
                // by calling this method again after the user returns from settings.
                dialog.setConfirm(msg, null, null, "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        // The "package:" URI opens the setting for this app only, not the list of
                        // all apps.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                }).show();
            }
        } else {
            readPermissionListener.onSuccess(null);
        }
    }

    /**
     * Callback for the checks above. data and error are null in every call made from this class.
     */
    public interface ReadPermissionListener {
        public void onSuccess(Object data);

        public void onFailed(String error);
    }

}
