/*
 * Launches DialogActivity from a held Activity to show app-wide dialogs: sync failure, network
 * error, being kicked, or a group being kicked from or deleted. Each show method builds an
 * explicit Intent and tags it with a TYPE_ constant under EXTRA_TYPE. It then adds any message or
 * group name as extras, so DialogActivity must read the same keys to choose what it shows.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.xst.activity.main.DialogActivity;

public class GlobalDialogHelper {

    /**
     * The Activity serves both as the Intent's context and as the caller of startActivity, so it
     * must be a live Activity.
     */
    private Activity mActivity;

    public GlobalDialogHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * These extra keys are shared with DialogActivity, and sender and receiver must use identical
     * strings.
     */
    public static final String EXTRA_TYPE = "dialogType";
    public static final String EXTRA_MSG = "em";
    public static final String EXTRA_RESULT = "dialogResult";

    /**
     * Dialog types run from 1 to 5, and the result codes below start at 20, so the two ranges
     * never overlap.
     */
    public static final int TYPE_BE_KICKED = 1;
    public static final int TYPE_SYNC_FAIL = 2;
    public static final int TYPE_NETWORK_ERROR = 3;
    public static final int TYPE_GROUP_BE_KICKED = 4;
    public static final int TYPE_GROUP_DELETE = 5;

    public static final int RESULT_FORCE_LOGOUT = 20;
    public static final int RESULT_CONFLICT_OK = 21;
    public static final int RESULT_CONFLICT_CANCEL = 22;
    public static final int RESULT_SYNC_FAIL_OK = 23;
    public static final int RESULT_SYNC_FAIL_CANCEL = 24;

    public static final int RESULT_GO_CURRENTITEM_ACITIVITY = 25;//跳转到动态详情 activity
    public static final int RESULT_GO_CURRENTITEM_MICROLESSON = 26;//跳转到微课详情 activity

    public void showSyncFail(String errorMsg) {
        Intent intent = new Intent(mActivity, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_SYNC_FAIL);
        // The error message goes under EXTRA_MSG. The sync-failure dialog is the only one here
        // that carries a message.
        intent.putExtra(EXTRA_MSG, errorMsg);
        mActivity.startActivity(intent);
    }

    public void showNetworkError() {
        Intent intent = new Intent(mActivity, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_NETWORK_ERROR);
        mActivity.startActivity(intent);
    }


    public void showBeKicked() {
        Intent intent = new Intent(mActivity, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_BE_KICKED);
        mActivity.startActivity(intent);
    }

    public void showGroupBeKicked(String groupName) {
        Intent intent = new Intent(mActivity, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_GROUP_BE_KICKED);
        // The group name uses the literal key groupName rather than a constant, as showGroupDelete
        // also does, so the receiver must read that exact string.
        intent.putExtra("groupName", groupName);
        mActivity.startActivity(intent);
    }

    public void showGroupDelete(String groupName) {
        Intent intent = new Intent(mActivity, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_GROUP_DELETE);
        intent.putExtra("groupName", groupName);
        mActivity.startActivity(intent);
    }
}
