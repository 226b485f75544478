/*
 * Logs the current user out locally and then reports success through OperateCallback. It stops
 * push delivery, reports the logout to the push registration helper and signs out of the messaging
 * client. It then turns off auto-login, blanks the stored user id and clears the cached user.
 */
package com.bratanor.xst.helper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;

public class LogoutHelper extends BaseRxHelper{
    /**
     * 登出
     */
    public static void logout(final OperateCallback callback) {
        //极光推送停止
        JPushInterface.stopPush(EduSunApp.getInstance());
        updateRegistrationId();
        JMessageClient.logout();
        GlobalData.getInstance().setIsAutoLogin(false);
        GlobalData.getInstance().setUserId("");
        CurrUserData.getInstance().clear();
        // Success is reported directly after the clears, and onFail is never called on this path.
        callback.onSuccessMain("\u767b\u51fa\u6210\u529f");
    }

    /**
     * 登出 极光推送 置空
     */
    private static void updateRegistrationId() {
        JPushHelper.registrationId(false,JPushHelper.TYPE_OUTLOGIN);
    }

    /**
     * Its no-op defaults let callers override only the outcome they need.
     */
    public static class OperateCallback {

        public void onSuccessMain(String obj) {

        }

        public void onFail(CommonException e) {

        }

    }
}
