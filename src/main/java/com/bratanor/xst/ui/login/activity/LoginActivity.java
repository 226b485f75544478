/*
 * Runs the sign-in flow from launch to the home screen. The splash fragment calls splashDone,
 * which shows the agreement dialog on first run and then checks storage permission. The flow
 * continues whether or not permission is granted: it shows the guide when the saved version is
 * below 100, then either logs in with stored credentials or shows the login form. A successful
 * login goes one of three ways: a token-only response leads to the school TV home, a weak password
 * leads to a password-change prompt, and any other response leads to role selection. After a role
 * is chosen, a version check and the child list load in parallel before the main screen or the
 * update dialog opens. Persisted flags and credentials live in the GlobalData singleton, session
 * data lives in CurrUserData, and mLoginResp must be set by a successful login before any role or
 * update step reads it.
 */
package com.bratanor.xst.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LoginHelper;
import com.bratanor.xst.helper.MyChildHelper;
import com.bratanor.xst.helper.SaveLoginInfo;
import com.bratanor.xst.helper.VersionCheckHelper;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.LoginUserVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.common.activity.UpdateDialogActivity;
import com.bratanor.xst.ui.dialog.AgreementDlg;
import com.bratanor.xst.ui.login.fragment.LoginFragment;
import com.bratanor.xst.ui.login.fragment.SelRoleFragment;
import com.bratanor.xst.ui.login.fragment.SplashFragment;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.my.fragment.ChgPwdFragment;
import com.bratanor.xst.ui.schtv.activity.SchTvHomeActivity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Acts as the callback target for all four hosted fragments, so each fragment drives navigation by
 * calling the methods below rather than switching screens itself.
 */
public class LoginActivity extends BaseContainerActivity implements SplashFragment.OnFragmentInteractionListener,
        LoginFragment.OnFragmentInteractionListener, SelRoleFragment.OnFragmentInteractionListener, ChgPwdFragment.OnFragmentInteractionListener {

    /**
     * The guide's result is not inspected; any return from the guide continues with tryAutoLogin.
     */
    private static final int REQ_CODE_GUIDE = 1;
    /**
     * onActivityResult reads result codes 1 and 2 for this request; any other result code does
     * nothing.
     */
    private static final int REQ_CODE_UPDATE_APP = 111;
    /**
     * When initViews finds true here, it opens the login form directly and bypasses the splash,
     * first-run agreement and permission steps; toLogin still shows the agreement if it was never
     * accepted.
     */
    protected static final String EXTRA_SKIP_SPLASH = "name_key";

    protected GlobalData mGlobalData;
    /**
     * Set only in a successful login callback; toSelRole, onSelRole, beforeToSchTv and the
     * update-dialog result all dereference it.
     */
    protected LoginRespVo mLoginResp;
    /**
     * Created on first use by toLogin and then reused; while it is non-null, login results go to
     * this fragment instead of navigating automatically.
     */
    protected LoginFragment mFmtLogin;

    /**
     * Largest positive root height seen so far, starting at 0.
     */
    private int mRootViewHeight;
    private AgreementDlg mAgreementDlg;

    /**
     * Puts the skip flag into a bundle and passes it with reqCode to startAtyByStr, which targets
     * this screen by its string name.
     */
    public static <T> void startAty(T context, boolean skipSplash, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SKIP_SPLASH, skipSplash);
        startAtyByStr(context, "com.bratanor.xst.LoginActivity", bundle, reqCode);
    }

    @Override
    protected void initViews() {
        //切换登录用户时，清除之前的用户信息
        CurrUserData.getInstance().clear();
        mGlobalData = GlobalData.getInstance();
        //rootView的高度保持为出现过的最大值
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootViewHeight = mRootView.getHeight();
                // For example, a first layout of 1920 pins the height at 1920; a later layout of
                // 1100, such as when the keyboard opens, fails the comparison, so the root keeps
                // 1920 and the layout is not squeezed.
                if (rootViewHeight > 0 && rootViewHeight > mRootViewHeight) {
                    mRootViewHeight = rootViewHeight;
                    //重新动态设置rootView的高度
                    ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                    lp.height = mRootViewHeight;
                    mRootView.setLayoutParams(lp);
                }
            }
        });
        // A missing intent is treated the same as a false flag, so the splash is shown.
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_SKIP_SPLASH, false)) {
            toLogin();
        } else {
            replaceFragment(new SplashFragment(), 0, 0, 0, 0, null);
        }
    }

    protected void tryAutoLogin() {
        // Reuses the account and password saved by the last successful login.
        if (mGlobalData.getIsAutoLogin()) {
            login(mGlobalData.getId(), mGlobalData.getPasswd());
        } else {
            // Clears every notification from the shared manager before falling back to the manual
            // form.
            EduSunApp.getInstance().mNotificationManager.cancelAll();
            toLogin();
        }
    }

    protected void login(final String account, final String pwd) {
        addToSubscriptionList(LoginHelper.loginSC(account, pwd, new BaseHttpHelper.DataCallback<LoginRespVo>() {
            @Override
            public void onSuccessMain(LoginRespVo loginRespVo) {
                mLoginResp = loginRespVo;
                // Credentials are stored only on success, so a failed attempt leaves the
                // previously saved ones in place.
                mGlobalData.setId(account);
                mGlobalData.setPasswd(pwd);
                // A token with no user list is the only case routed away from the role flow; this
                // return keeps the weak-password and role branches from also running.
                if (loginRespVo.mToken != null && loginRespVo.getUserList() == null) {
                    // 后台返回token,但没有返回userList
                    beforeToSchTv();
                    return;
                }

                // The weak-password check applies only when no token came back; a token response
                // that also has a user list goes to the role branch regardless of password
                // strength.
                if (loginRespVo.mToken == null && checkIsWeakPwd(account, pwd)) {
                    if (mFmtLogin != null) {
                        mFmtLogin.updateLoginResult(null, "");
                    } else {
                        toLogin();
                    }
                    // Takes the first user entry as the current identity so the password-change
                    // screen has a user and role to work with.
                    LoginUserVo userVo = mLoginResp.getUserList().get(0);
                    CurrUserData.getInstance().setUserID(userVo.getId());
                    CurrUserData.getInstance().setRoleId(userVo.getRoleId());
                    CurrUserData.getInstance().setRoleType(userVo.getRoleType());
                    promptChangePwd();
                } else {
                    if (mFmtLogin != null) {
                        mFmtLogin.updateLoginResult(mLoginResp, null);
                    } else {
                        //只有一个身份时直接进入；多个身份时看以前是否登录过，如果登录过则自动按照之前的选择直接进入
                        List<LoginUserVo> userList = mLoginResp.getUserList();
                        // Worked example: with one entry, index 0 is used at once; with three
                        // entries, where entry 1's id equals the saved user id, index 1 is used;
                        // if no entry matches, the index stays -1 and the role picker opens.
                        int selectIndex = 0;
                        if (userList.size() > 1) {
                            selectIndex = -1;
                            //之前登录过，自动按照之前的选择进入
                            for (int i = 0; i < userList.size(); i++) {
                                if (userList.get(i).getId().equals(mGlobalData.getUserId())) {
                                    selectIndex = i;
                                    break;
                                }
                            }
                        }

                        if (selectIndex != -1) {
                            onSelRole(selectIndex);
                        } else {
                            toSelRole();
                        }
                    }
                }
            }

            @Override
            public void onFail(CommonException exception) {
                // Turning the flag off means the next launch shows the form instead of retrying
                // the same failing credentials.
                if (mGlobalData.getIsAutoLogin()) {
                    mGlobalData.setIsAutoLogin(false);
                    showBarToast("自动登录失败", false);
                }
                if (mFmtLogin != null) {
                    mFmtLogin.updateLoginResult(null, exception.getMessage());
                } else {
                    toLogin();
                }
            }
        }));
    }

    @Override
    public void splashDone() {
        // The first-run flag is cleared only by accepting the agreement, so declining keeps
        // showing it on later launches.
        if (GlobalData.getInstance().isFirst()) {
            showAgreement();
        } else {
            checkPermission();
        }

    }

    //协议
    private void showAgreement() {
        // The dialog is built and shown only while the field is null; later calls do nothing once
        // it exists.
        if (mAgreementDlg == null) {
            mAgreementDlg = new AgreementDlg(this, new AgreementDlg.Callback() {
                @Override
                public void disagree() {
                    // exitApp also turns off auto-login before finishing.
                    exitApp();
                }

                @Override
                public void agree() {
                    GlobalData.getInstance().setFirst(false);
                    GlobalData.getInstance().setAgreed(true);
                    mAgreementDlg.dismiss();
                    checkPermission();
                }
            });
            mAgreementDlg.show();
        }
    }

    //权限检查
    private void checkPermission() {
        // Both outcomes call permissionOk, so a denied permission never blocks login.
        PermissionUtils.getInstance().checkFileReadAndWritePermission(this, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object objects) {
                permissionOk();
            }

            @Override
            public void onFailed(String msg) {
                permissionOk();
            }
        });
    }

    protected void permissionOk() {
        if (checkShowGuide()) {
            // The saved version is updated before the guide opens; whether the guide appears again
            // depends on this value staying at or above 100.
            GlobalData.getInstance().setVersion(StaticValue.VERSION_CODE);
            toGuide();
        } else {
            tryAutoLogin();
        }
    }

    private void toGuide() {
        startActivityForResult(new Intent(this, GuideActivity.class), REQ_CODE_GUIDE);
    }

    protected void toLogin() {
        if (mFmtLogin == null) {
            mFmtLogin = new LoginFragment();
        }
        replaceFragment(mFmtLogin);
        // Covers the skip-splash path, which reaches the form without passing through splashDone.
        if (!GlobalData.getInstance().isAgreed()) {
            showAgreement();
        }
    }

    @Override
    public void onLogin(String id, String passwd) {
        login(id, passwd);
    }

    @Override
    public void toSelRole() {
        replaceFragment(SelRoleFragment.newInstance(mLoginResp),
                R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out, "");
    }

    @Override
    public void onSelRole(int position) {
        // position comes from SelRoleFragment or from the auto-selection in login; it must index
        // into mLoginResp's user list.
        LoginUserVo currLoginUser = mLoginResp.getUserList().get(position);
        // Saving this id is what lets the next multi-role login pick the same entry automatically.
        mGlobalData.setUserId(currLoginUser.getId());
        SaveLoginInfo.saveLoginUser(mLoginResp, position, mGlobalData.getPasswd());
        checkCheckCheck(currLoginUser);
    }

    private boolean checkShowGuide() { // 已保存的版本号小于100时，跳转引导界面
        // For example, a saved version of 99 returns true and opens the guide, while 100 returns
        // false.
        return 100 > GlobalData.getInstance().getVersion();
    }

    protected boolean checkIsWeakPwd(String id, String passwd) {
        return !StringUtil.isStrongPwd(passwd);
    }

    private void promptChangePwd() {
        getCommonDialog().setConfirm(getString(R.string.prompt_chg_pwd), getString(R.string.cancel), null, getString(R.string.to_settings),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen is swapped only if the user picks the settings button; cancel
                        // leaves the login form in place.
                        replaceFragment(ChgPwdFragment.newInstance());
                    }
                }).show();
    }

    protected void checkCheckCheck(final LoginUserVo currLoginUser) {
        // No hide call appears in these callbacks; the loading state ends when this screen
        // finishes or moves on.
        showLoading();
        Observable<VersionRespVo> versionObservable = VersionCheckHelper.createObservable()
                .subscribeOn(Schedulers.io());

        // Both requests start on IO threads, so they run in parallel, and zip waits for one item
        // from each.
        Observable<List<ChildInfoVo>> childInfoRespObservable = MyChildHelper.createGetAllChildObservable().subscribeOn(Schedulers.io());

        addToSubscriptionList(Observable.zip(versionObservable, childInfoRespObservable, new Func2<VersionRespVo, List<ChildInfoVo>, VersionRespVo>() {
            @Override
            public VersionRespVo call(VersionRespVo versionRespVo, List<ChildInfoVo> childInfoRespList) {
                // Only the parent role merges and stores the child list; other roles ignore it.
                if (CurrUserData.getInstance().isPar()) {
                    if (!ListUtils.isEmpty(childInfoRespList) && !ListUtils.isEmpty(currLoginUser.getStudents())) {
                        for (ChildInfoVo child : childInfoRespList) {
                            for (StudentVo student : currLoginUser.getStudents()) {
                                // Matching is by id. For example, a child with id "A" takes the
                                // end days of the student whose id is "A", and the inner loop
                                // stops at the first match.
                                if (child.mChildId.equals(student.getId())) {
                                    child.mEndDays = student.getEndDays();
                                    break;
                                }
                            }
                        }
                    }
                    // Stores the list even when it is null or empty, since the merge above is
                    // skipped for such lists.
                    CurrUserData.getInstance().setChildList(childInfoRespList);
                }
                // Returns null when there is nothing newer, so onNext receives null and goes
                // straight to the main screen.
                if (versionRespVo != null && VersionCheckHelper.checkIsNewVersion(versionRespVo)) {
                    return versionRespVo;
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VersionRespVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error from either request ends the whole flow and closes this screen.
                T.show("很抱歉，程序出现错误");
                exitApp();
            }

            @Override
            public void onNext(VersionRespVo versionRespVo) {
                if (versionRespVo == null) {
                    GlobalData.getInstance().setNewVersion(null);
                    toMain();
                } else {
                    GlobalData.getInstance().setNewVersion(versionRespVo.getVersion());
                    // Only level "2" opens the update dialog and waits for its result; any other
                    // level records the version and continues to the main screen.
                    if ("2".equals(versionRespVo.getLevel())) {
                        UpdateDialogActivity.startAty(LoginActivity.this, versionRespVo, REQ_CODE_UPDATE_APP);
                    } else {
                        toMain();
                    }
                }
            }
        }));

    }

    @Override
    protected boolean isUseAssistActivity() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    protected void toMain() {
        MainActivity.startAty(LoginActivity.this, false, -1);
        finish();
    }

    private void beforeToSchTv() {
        // The database is closed and the session reset, so only the token is carried into the
        // school TV screen.
        DbUtil.getInstance().close();
        CurrUserData.getInstance().clear();
        CurrUserData.getInstance().setToken(mLoginResp.mToken);
        addToSubscriptionList(VersionCheckHelper.checkVersion(new BaseHttpHelper.DataCallback<VersionRespVo>() {
            @Override
            public void onSuccessMain(VersionRespVo versionRespVo) {
                if (versionRespVo == null) {
                    GlobalData.getInstance().setNewVersion(null);
                    toSchTv();
                } else {
                    GlobalData.getInstance().setNewVersion(versionRespVo.getVersion());
                    if ("2".equals(versionRespVo.getLevel())) {
                        UpdateDialogActivity.startAty(LoginActivity.this, versionRespVo, REQ_CODE_UPDATE_APP);
                    } else {
                        toSchTv();
                    }
                }
            }

            @Override
            public void onFail(CommonException exception) {
                // A failed version check does not block entry.
                toSchTv();
            }
        }));
    }

    private void toSchTv() {
        SchTvHomeActivity.startAty(this, -1);
        finish();
    }

    @Override
    public void changePasswordSucc() {
        // Clears the stored password after a change and pops back to the fragment shown before
        // ChgPwdFragment.
        mGlobalData.setPasswd(null);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 4096 re-enter the flow at permissionOk.
        if (requestCode == 4096) {
            permissionOk();
        } else if (requestCode == REQ_CODE_GUIDE) {
            tryAutoLogin();
        } else if (requestCode == REQ_CODE_UPDATE_APP) {
            if (resultCode == 1) {
                exitApp();
            } else if (resultCode == 2) {
                // Repeats the token-only test from login, so the update dialog returns the user to
                // the same destination that login chose.
                if (mLoginResp != null && mLoginResp.mToken != null && mLoginResp.getUserList() == null) {
                    toSchTv();
                } else {
                    toMain();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void exitApp() {
        // Turning off auto-login first means the next launch starts at the login form.
        mGlobalData.setIsAutoLogin(false);
        finish();
        L.i(TAG, "退出APP");
    }
}
