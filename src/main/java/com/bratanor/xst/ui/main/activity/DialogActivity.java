/*
 * Shows one modal dialog chosen by an integer type passed in the launching intent, then acts on
 * the user's choice. Callers use the static starters, which put the type, message and group name
 * into extras. onCreate stores the type in mType, and initDialog picks the matching builder.
 * Re-login dialogs send button clicks to onClick, which either starts the IM service or starts
 * MainActivity with a code under EXTRA_RESULT. The account-error dialog sends MainActivity a
 * forced-logout code when dismissed, while alert, group and permission dialogs finish this
 * activity when dismissed.
 */
package com.bratanor.xst.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.JPushHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.service.ImService;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.xst.ui.dialog.FuncPermissionDlg;

public class DialogActivity extends Activity implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * These intent keys link the starters to initDialog. EXTRA_RESULT is public because it is the
     * key this class uses for the RESULT_* codes in intents that start MainActivity.
     */
    private static final String EXTRA_TYPE = "name_key";
    private static final String EXTRA_MSG = "name_key_2";
    private static final String EXTRA_GROUP_NAME = "name_key_3";
    public static final String EXTRA_RESULT = "name_key_4";

    /**
     * 被踢下线，重新连接/抛回登录
     */
    public static final int TYPE_BE_KICKED = 1;
    /**
     * 同步失败，重新连接/抛回登录
     */
    public static final int TYPE_SYNC_FAIL = 2;
    /**
     * 账号错误，强制登出
     */
    public static final int TYPE_ACCOUNT_ERROR = 3;
    /**
     * 你已被移出群
     */
    public static final int TYPE_GROUP_BE_KICKED = 4;
    /**
     * 群已解散
     */
    public static final int TYPE_GROUP_DISSOLVED = 5;
    /**
     * 提示消息
     */
    public static final int TYPE_ALERT = 6;
    /**
     * 功能授权
     */
    private static final int TYPE_FUNC_PERMISSION = 7;


    /**
     * These codes go under EXTRA_RESULT. This class itself writes only the force-logout code and
     * the two cancel codes.
     */
    public static final int RESULT_FORCE_LOGOUT = 20;
    public static final int RESULT_CONFLICT_OK = 21;
    public static final int RESULT_CONFLICT_CANCEL = 22;
    public static final int RESULT_SYNC_FAIL_OK = 23;
    public static final int RESULT_SYNC_FAIL_CANCEL = 24;

    /**
     * Read once in onCreate, before any dialog exists. Both onClick and onDismiss branch on it.
     */
    private int mType;

    private CommonDialog mDialog;
    private FuncPermissionDlg mFuncPermissionDlg;

    /**
     * Opens a plain TYPE_ALERT dialog. The caller must be an Activity or a support Fragment, or
     * the call returns silently. Request code -1 means no result is delivered back.
     */
    public static <T> void startAty(T context, String msg) {
        Context ctx = null;
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            ctx = ((Activity) context).getApplicationContext();
        } else if (context instanceof Fragment) {
            ctx = ((Fragment) context).getContext();
        } else {
            return;
        }
        Intent intent = new Intent(ctx, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_ALERT);
        intent.putExtra(EXTRA_MSG, msg);
        if (isActivity) {
            ((Activity) context).startActivityForResult(intent, -1);
        } else {
            ((Fragment) context).startActivityForResult(intent, -1);
        }
    }

    /**
     * The type selects the dialog in initDialog. gName is read only for the two group types, and
     * code is the request code passed to startActivityForResult.
     */
    public static <T> void startAty(T context, int type, String msg, String gName, int code) {
        Context ctx = null;
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            ctx = ((Activity) context).getApplicationContext();
        } else if (context instanceof Fragment) {
            ctx = ((Fragment) context).getContext();
        } else {
            return;
        }
        Intent intent = new Intent(ctx, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MSG, msg);
        intent.putExtra(EXTRA_GROUP_NAME, gName);
        // Launching through the Fragment, not its context, sends the result to that fragment's own
        // onActivityResult.
        if (isActivity) {
            ((Activity) context).startActivityForResult(intent, code);
        } else {
            ((Fragment) context).startActivityForResult(intent, code);
        }
    }

    /**
     * TYPE_FUNC_PERMISSION is private, so this starter is the only way to request that dialog.
     */
    public static <T> void startForFuncPermission(T context, String msg, int code) {
        Context ctx = null;
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            ctx = ((Activity) context).getApplicationContext();
        } else if (context instanceof Fragment) {
            ctx = ((Fragment) context).getContext();
        } else {
            return;
        }
        Intent intent = new Intent(ctx, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_FUNC_PERMISSION);
        intent.putExtra(EXTRA_MSG, msg);
        if (isActivity) {
            ((Activity) context).startActivityForResult(intent, code);
        } else {
            ((Fragment) context).startActivityForResult(intent, code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.setTranslucentStatusBar(getWindow());

        // A missing type gives 0, which matches no case in initDialog, so no dialog is built.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initDialog();
    }

    private void initDialog() {
        switch (mType) {
            case TYPE_BE_KICKED:
                initDialogForReLogin(getString(R.string.loginConflict));
                break;
            case TYPE_SYNC_FAIL:
                String loginConflict = getString(R.string.syncFail);
                String msg = getIntent().getStringExtra(EXTRA_MSG);
                // A non-empty detail message is added on a new line under the fixed sync-failure
                // text.
                if (!StringUtil.isEmpty(msg)) {
                    loginConflict = loginConflict + "\n" + msg;
                }
                initDialogForReLogin(loginConflict);
                break;
            case TYPE_ACCOUNT_ERROR:
                String msg1 = getIntent().getStringExtra(EXTRA_MSG);
                // An empty or missing message falls back to the network-error string.
                if (StringUtil.isEmpty(msg1)) msg1 = getString(R.string.networkError);
                initDialogForForceLogout(msg1);
                break;
            case TYPE_GROUP_BE_KICKED:
                String gName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
                // The group name fills the format argument. If it is missing, the no-data string
                // is used so the format still gets an argument.
                if (gName != null) {
                    initDialogForAlert(R.string.alert_group_be_kicked, gName);
                } else {
                    initDialogForAlert(R.string.alert_group_be_kicked, getString(R.string.no_data));
                }
                break;
            case TYPE_GROUP_DISSOLVED:
                gName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
                if (gName != null) {
                    initDialogForAlert(R.string.alert_group_dissolved, gName);
                } else {
                    initDialogForAlert(R.string.alert_group_dissolved, getString(R.string.no_data));
                }
                break;

            case TYPE_ALERT:
                showAlertDlg(getIntent().getStringExtra(EXTRA_MSG));
                break;

            case TYPE_FUNC_PERMISSION:
                showFuncPermissionDlg(getIntent().getStringExtra(EXTRA_MSG));
                break;
        }
    }

    /**
     * 消息提示框
     *
     * @param msg
     */
    private void showAlertDlg(String msg) {
        getDialog().setAlert(msg)
                .addOnDismissListener(this)
                .show();
    }

    /**
     * @param msg
     * @see DialogActivity#TYPE_BE_KICKED
     * @see DialogActivity#TYPE_SYNC_FAIL
     */
    private void initDialogForReLogin(String msg) {
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        getDialog()
                .setConfirm(msg, getString(R.string.back_to_login), this,
                        getString(R.string.reconnect), this)
                .show();
    }

    /**
     * @param msg
     * @see DialogActivity#TYPE_ACCOUNT_ERROR
     */
    private void initDialogForForceLogout(String msg) {
        // Dismissing this dialog in any way starts MainActivity with the forced-logout result.
        getDialog().setFail(msg).addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(DialogActivity.this, MainActivity.class);
                intent.putExtra(EXTRA_RESULT, RESULT_FORCE_LOGOUT);
                startActivity(intent);
            }
        }).show();
    }

    private void initDialogForAlert(int resId, Object... data) {
        // getString fills the resource's format with data, and dismissal finishes the activity.
        getDialog().setFail(getString(resId, data))
                .addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    // 功能授权弹窗
    private void showFuncPermissionDlg(String msg) {
        FuncPermissionDlg dlg = getFuncPermissionDlg();
        // The activity listens for dismissal itself, and onDismiss finishes it for this type.
        dlg.setOnDismissListener(this);
        dlg.show(msg);
    }

    /**
     * Created lazily and reused, so every builder configures the same CommonDialog.
     */
    private CommonDialog getDialog() {
        if (mDialog == null) {
            mDialog = new CommonDialog(this);
        }
        return mDialog;
    }

    private FuncPermissionDlg getFuncPermissionDlg() {
        if (mFuncPermissionDlg == null) {
            mFuncPermissionDlg = new FuncPermissionDlg(this);
        }
        return mFuncPermissionDlg;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids remove the exit transition after each finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common_dlg_cancel:
                Intent cancelIntent = new Intent(this, MainActivity.class);
                // Cancel tells MainActivity which flow was abandoned: sync failure gets its own
                // code, and every other type gets the conflict code.
                if (mType == TYPE_SYNC_FAIL) {
                    cancelIntent.putExtra(EXTRA_RESULT, RESULT_SYNC_FAIL_CANCEL);
                } else {
                    cancelIntent.putExtra(EXTRA_RESULT, RESULT_CONFLICT_CANCEL);
                }
                startActivity(cancelIntent);
                break;

            case R.id.btn_common_dlg_confirm:
                // Only after being kicked is the push registration id sent again, with the login
                // type, before reconnecting.
                if (mType == TYPE_BE_KICKED) {
                    updateRegistrationId();
                }
                startService(ImService.getIntent(this));
                finish();
                break;
        }
    }

    private void updateRegistrationId() {
        JPushHelper.registrationId(false, JPushHelper.TYPE_LOGIN);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity is registered as a dismiss listener for alerts and permission prompts, and
        // this check limits finishing to those two types.
        if (mType == TYPE_ALERT || mType == TYPE_FUNC_PERMISSION) {
            finish();
        }
    }
}
