/*
 * Shows one YGDialog chosen by the integer "dialogType" extra. Types 1 to 3 show a re-login
 * confirm dialog with back-to-login and reconnect buttons, whose clicks both come back to onClick.
 * Types 4 and 5 show a group alert that finishes the activity when dismissed. Back-to-login starts
 * MainActivity with a "dialogResult" code. Reconnect starts XMPPService and finishes the activity,
 * and for type 1 it first re-registers with JPush. A type outside 1 to 5 shows no dialog.
 */
package com.bratanor.xst.activity.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.JPushHelper;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.service.XMPPService;

public class DialogActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_GROUP_NAME = "groupName";
    private int mType;
    private YGDialog mYGDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to 0, which matches no case, so the activity shows nothing.
        mType = getIntent().getIntExtra("dialogType", 0);
        initDialog();
    }

    private void initDialog() {
        switch (mType) {
            case 1:// 登录冲突
                initDialogForReLogin(getString(R.string.loginConflict));
                break;
            case 2:// 同步失败
                String msg = getString(R.string.syncFail);
                // For a sync failure, a non-empty "em" extra is appended to the message on a new
                // line.
                String em = getIntent().getStringExtra("em");
                if (!StringUtil.isEmpty(em)) {
                    msg += "\n" + em;
                }
                initDialogForReLogin(msg);
                break;
            case 3:// 没有网络
                initDialogForReLogin(getString(R.string.networkError));
                break;
            case 4:// 被踢除
                String groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
                // A null group name is replaced by the no_data text, so the format string always
                // receives an argument.
                if (groupName != null) {
                    initDialogForAlert(R.string.alert_group_be_kicked, groupName);
                } else {
                    initDialogForAlert(R.string.alert_group_be_kicked, getString(R.string.no_data));
                }
                break;
            case 5:// 群被删除
                groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
                if (groupName != null) {
                    initDialogForAlert(R.string.alert_group_delete, groupName);
                } else {
                    initDialogForAlert(R.string.alert_group_delete, getString(R.string.no_data));
                }
                break;
        }
    }

    /**
     * 重新登录场景的弹窗
     *
     * @param msg
     */
    private void initDialogForReLogin(String msg) {
        // Both buttons use this activity as their listener, and onClick tells them apart by view
        // id.
        getYGDialog().setConfirm(msg, getString(R.string.back_to_login), this,
                getString(R.string.reconnect), this).show();
    }

    /**
     * 强制退出场景的弹窗
     *
     * @param msg
     */
    private void initDialogForForceLogout(String msg) {
        // When dismissed, this dialog starts MainActivity with result 20 and does not finish this
        // activity itself.
        getYGDialog().setFail(msg).addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(DialogActivity.this, MainActivity.class);
                intent.putExtra("dialogResult", 20);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * 场景的弹窗
     *
     * @param strResId
     */
    private void initDialogForAlert(int strResId, Object... params) {
        // The string resource is formatted with the given params. Dismissing the dialog in any way
        // closes the activity.
        getYGDialog().setFail(getString(strResId, params))
                .addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }).show();
    }

    private YGDialog getYGDialog() {
        // A single dialog instance is created lazily and shared by every scene.
        if (mYGDialog == null) {
            mYGDialog = new YGDialog(this);
        }
        return mYGDialog;
    }
    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:// 返回登录界面
                Intent intent = new Intent(this, MainActivity.class);
                // Type 2 (sync failure) reports 24 and every other type reports 22. This branch
                // does not finish the activity.
                if (mType == 2) {
                    intent.putExtra("dialogResult", 24);
                } else {
                    intent.putExtra("dialogResult", 22);
                }
                startActivity(intent);
                break;
            case R.id.btn_confirm:// 重连
                // Only the login-conflict case refreshes the JPush registration id before the
                // service restarts.
                if (mType == 1) {// 重新获取registrationId
                    updateRegistrationId();
                }
                startService(XMPPService.getIntent());
                finish();
                break;
        }
    }

    private void updateRegistrationId() {
        // Both callbacks are empty, so the outcome of the registration call is ignored.
        JPushHelper.registrationId(false, JPushHelper.TYPE_LOGIN, new BaseHttpHelper.DataCallback<LoginRespVo>() {
            @Override
            public void onSuccessMain(LoginRespVo respData) {

            }

            @Override
            public void onFail(YGException e) {

            }
        });
    }
}
