/*
 * Runs at app start: it clears the current user, records whether this app version is new, stops
 * push, and after one second routes the user. A first run goes to the guide screen. A stored
 * auto-login signs in again with the saved account and password, then checks for updates.
 * Otherwise the login screen opens. Update results and the config screen come back through
 * onActivityResult, and mInterrupt stops the timed routing once the config screen is opened.
 */
package com.bratanor.xst.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.bratanor.util.L;
import com.bratanor.util.StaticValue;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.login.activity.GuideActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.common.activity.UpdateDialogActivity;
import com.bratanor.xst.ui.login.activity.ConfigActivity;
import com.bratanor.xst.ui.login.activity.LoginActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LoginHelper;
import com.bratanor.xst.helper.LogoutHelper;
import com.bratanor.xst.helper.SaveLoginInfo;
import com.bratanor.xst.helper.VersionCheckHelper;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.LoginUserVo;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;

import rx.Subscription;

/**
 * 名称：开屏界面：
 * 说明：1.判断是否第一次登录，是否需要更新，是否自动登录2.跳转至引导界面、登录界面或主界面
 */
public class SplashActivity extends YGFrameBaseActivity {

    private GlobalData util;

    /**
     * Shared by the one-second countdown and the 500 ms delay before MainActivity.
     */
    private SafeHandler mSafeHandler = new SafeHandler(null);

    private static final int REQUEST_CODE_UPDATE_APP = 111;
    /**
     * Set when the config screen opens, so the pending countdown does not also call login.
     */
    private boolean mInterrupt = false;

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        CurrUserData.getInstance().clear();
        util = GlobalData.getInstance();
        // Must run before the isFirst check below, since it sets the flag when the installed
        // version code is higher than the saved one.
        setIsFirst();
        JPushInterface.stopPush(UIUtils.getContext()); // 停止推送
        // On a first run, auto-login is switched off, so a saved account is not signed in
        // automatically.
        if (util.isFirst()) {
            util.setFirst(true);
            util.setIsAutoLogin(false);
        }


        if (TextUtils.equals("dev", "prd") || TextUtils.equals("sitInner", "prd")) {
            findViewById(R.id.btn).setVisibility(View.VISIBLE);
            findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInterrupt = true;
                    // Pending requests are cleared before the config screen opens; 10002 is
                    // matched in onActivityResult.
                    clearSubscriptionList();
                    startActivityForResult(new Intent(SplashActivity.this, ConfigActivity.class), 10002);
                }
            });
        }

        countdownToLogin();
    }

    private void countdownToLogin() {
        // After one second, login() runs unless the config button was pressed in the meantime.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mInterrupt) {
                    login();
                }
            }
        }, 1000);
    }

    private void checkVersion() {
        Subscription subscription = VersionCheckHelper.checkVersion(new BaseHttpHelper.DataCallback<VersionRespVo>() {
            @Override
            public void onSuccessMain(VersionRespVo evr) {
                if (evr == null) {
                    GlobalData.getInstance().setNewVersion(null);
                    toMain();
                } else {
                    GlobalData.getInstance().setNewVersion(evr.getVersion());
                    if ("2".equals(evr.getLevel())) {
                        UpdateDialogActivity.startAty(SplashActivity.this, evr, REQUEST_CODE_UPDATE_APP);
                    } else {
                        toMain();
                    }
                }

            }

            @Override
            public void onFail(CommonException yge) {
                T.show(yge.getMessage());
                exitApp();
            }
        });
        addToSubscriptionList(subscription);
    }

    private void login() {
        if (util.isFirst()) { // 首次登录
            // toGuideActivity clears the first-run flag, so the guide shows once per new version.
            toGuideActivity();
        } else {
            if (util.getIsAutoLogin()) { // 自动登录
                Subscription subscription = LoginHelper.login(util.getId(), util.getPasswd(), new BaseHttpHelper.DataCallback<LoginRespVo>() {
                    @Override
                    public void onSuccessMain(LoginRespVo loginRespVo) {
                        // With several users on the account, the one whose id equals the saved
                        // user id is stored. With a single user, index 0 is stored.
                        if (loginRespVo.getUserList().size() > 1) {
                            for (int i = 0; i < loginRespVo.getUserList().size(); i++) {
                                if (util.getUserId().equals(loginRespVo.getUserList().get(i).getId())) {
                                    SaveLoginInfo.saveLoginUser(loginRespVo, i, util.getPasswd());
                                }
                            }
                        } else {
                            SaveLoginInfo.saveLoginUser(loginRespVo, 0, util.getPasswd());
                        }
                        // The version check runs only after a successful auto-login.
                        checkVersion();
                    }

                    @Override
                    public void onFail(CommonException yge) {
                        // A failed auto-login falls back to the login screen rather than closing
                        // the app.
                        T.show("自动登录失败");
                        toLoginActivity();
                    }
                });
                addToSubscriptionList(subscription);

            } else { // 手动登录
                toLoginActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_UPDATE_APP) {
            switch (resultCode) {
                case 1:
                    exitApp();
                    break;
                case 2:
                    toMain();
                    break;
            }
        } else if (requestCode == 10002) {
            // On return from the config screen, whatever the result, this logs out and opens the
            // login screen.
            LogoutHelper.logout(new LogoutHelper.OperateCallback());
            toLoginActivity(); // 点击完配置后，就跳转到登录界面
        }
    }

    private void toGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        // The flag is cleared only on the way to the guide.
        util.setFirst(false);
        finish();
    }

    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 判断是否是第一次启动此新版本，并保存当前版本号
     */
    private void setIsFirst() {
        // 读取上次保存的版本号
        int oldVersion = 0;
        // If the stored version can't be read as a number, oldVersion stays 0, so the run counts
        // as first.
        try {
            oldVersion = util.getVersion();
            L.d(TAG, "oldVersion=" + oldVersion);
        } catch (NumberFormatException e) {
            L.e(TAG, e);
        }
        int newVersion = StaticValue.VERSION_CODE;// 当前安装的App版本

        // A higher installed code marks a first run, e.g. saved 5 and installed 6. An equal or
        // lower code leaves the flag as it was. Both branches store the installed code.
        if (newVersion > oldVersion) {
            util.setFirst(true);// 首次登录
            util.setVersion(newVersion);
        } else {
            util.setVersion(newVersion);
        }

    }

    /**
     * 启动主界面
     */
    private void toMain() {
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task with no earlier
                // activities behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 500);
    }

    /**
     * Only finishes this screen and logs.
     */
    private void exitApp() {
        finish();
        L.i(TAG, "退出APP");
    }

}
