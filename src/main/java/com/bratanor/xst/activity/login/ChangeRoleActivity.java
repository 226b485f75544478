/*
 * Re-authenticates the current account to switch roles, with no screen of its own: onCreate logs
 * out, the logout success callback logs back in with the id and password held in GlobalData, and
 * the login result decides the next screen. A response listing more than one user goes to
 * SelectRoleActivity; otherwise that user is saved and MainActivity replaces the task. Any failure
 * shows the error message and closes the activity.
 */
package com.bratanor.xst.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bratanor.util.T;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LoginHelper;
import com.bratanor.xst.helper.LogoutHelper;
import com.bratanor.xst.helper.SaveLoginInfo;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.ygbase.utils.SafeHandler;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 类描述：切换角色
 */
public class ChangeRoleActivity extends Activity {
    private GlobalData mGlobalData;
    private String mAccount, mPwd;
    /**
     * Holds the login request's subscription; it is created lazily by addToSubscriptionList and
     * cleared in onDestroy, so a pending login is unsubscribed when the activity is destroyed.
     */
    private CompositeSubscription mCompositeSubscription = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobalData = GlobalData.getInstance();
        // Logout runs first, and login starts only from its success callback, so the two requests
        // never overlap.
        logout();
    }

    @Override
    protected void onDestroy() {
        clearSubscriptionList();
        super.onDestroy();
    }

    //注销
    private void logout() {
        LogoutHelper.logout(new LogoutHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                login();
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
                finish();
            }
        });
    }

    private void login() {
        // Every shown notification is cancelled before signing in again.
        EduSunApp.getInstance().mNotificationManager.cancelAll();
        mAccount = mGlobalData.getId();
        mPwd = mGlobalData.getPasswd();

        Subscription subscription = LoginHelper.login(mAccount, mPwd, new BaseHttpHelper.DataCallback<LoginRespVo>() {
            @Override
            public void onSuccessMain(LoginRespVo loginRespVo) {
                // With several users, for example a list of size 2, the user must pick a role;
                // with exactly one, that user is saved directly as index 0.
                if (loginRespVo.getUserList().size() > 1) {
                    toSelectRoleActivity(loginRespVo);
                } else {
                    SaveLoginInfo.saveLoginUser(loginRespVo, 0, mPwd);
                    toMain();
                }
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
                finish();
            }
        });
        addToSubscriptionList(subscription);
    }

    private void toSelectRoleActivity(LoginRespVo loginRespVo) {
        Intent intent = new Intent(ChangeRoleActivity.this, SelectRoleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("account", mAccount);
        bundle.putString("password", mPwd);
        bundle.putSerializable("login", loginRespVo);
        bundle.putBoolean("eia", true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(-1, -1);
        // Finishing takes this screen off the back stack, so pressing back from role selection
        // does not return here.
        finish();
    }

    private void toMain() {
        // CurrUserData is read after saveLoginUser has run in the login callback, so the id stored
        // here belongs to the user just saved.
        mGlobalData.setUserId(CurrUserData.getInstance().getUserID());

        // MainActivity is started after a 500 ms delay, and this activity finishes inside the same
        // runnable.
        new SafeHandler(null).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ChangeRoleActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the existing task, so MainActivity
                // becomes the only screen and back cannot reach the previous session's screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    /**
     * The composite is created on first use, so nothing is allocated if no request is ever added.
     */
    protected void addToSubscriptionList(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(subscription);
    }

    /**
     * clear() unsubscribes everything held while leaving the composite usable; a null composite
     * means nothing was ever added.
     */
    protected void clearSubscriptionList() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
