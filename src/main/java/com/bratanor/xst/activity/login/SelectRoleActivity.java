/*
 * Shows one avatar panel for each role of a logged-in account and lets the user pick the role to
 * enter the app with. initViews reads the login response and credentials from the launching intent
 * and fills the admin, teacher, student and parent panels from the response's user list. After a
 * delay it reveals the present roles and moves them into an arrangement that depends on how many
 * there are, either animated or at once. A click maps the panel back to its index in the user list
 * and saves that user. It then runs a version check that opens MainActivity, asks for a forced
 * update, or closes the screen. The role indices and mSelIndex are the state these steps share.
 */
package com.bratanor.xst.activity.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.common.activity.UpdateDialogActivity;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SaveLoginInfo;
import com.bratanor.xst.helper.VersionCheckHelper;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.LoginUserVo;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 名称：角色选择界面
 * 说明：显示登录账号下各角色的头像，选择角色后进入主界面
 */
public class SelectRoleActivity extends YGFrameBaseActivity implements View.OnClickListener {

    /**
     * 登录账号
     */
    public static final String EXTRA_ACCOUNT = "account";
    /**
     * 登录密码
     */
    public static final String EXTRA_PWD = "password";

    /**
     * 登录信息
     */
    public static final String EXTRA_LOGIN_VO = "login";
    /**
     * 是否以动画方式展开角色
     */
    public static final String EXTRA_IS_ANIMATE = "eia";

    /* 变量(Variable)  */
    private LoginRespVo login;
    /**
     * Account and password come from the intent extras. toMain stores both in GlobalData, and a
     * click also passes password to SaveLoginInfo.
     */
    private String accounts;
    private String password;
    private GlobalData mSpu;
    /**
     * In the delayed reveal, this chooses between startAnimation and initPosition.
     */
    private boolean mIsAnimate;

    /**
     * Each role index is the position of that role's entry in login.getUserList(), or -1 while no
     * entry of that role has been found; -1 keeps the panel invisible.
     */
    private int adminIndex = -1;
    private int teacherIndex = -1;
    private int studentIndex = -1;
    private int parentIndex = -1;
    /**
     * Index into login.getUserList() of the clicked role, read again by toMain once the version
     * check lets the user through.
     */
    private int mSelIndex;
    /**
     * Panels of the present roles, in the order their users appear in the list. startAnimation and
     * initPosition place panels by their position in this list, not by role.
     */
    private List<LinearLayout> mLlRoleList;

    /* 控件(View) */
    @InjectView(R.id.ll_admin) LinearLayout mLlAdmin;
    @InjectView(R.id.iv_admin) ImageView mIvAdmin;
    @InjectView(R.id.ll_teacher) LinearLayout mLlTeacher;
    @InjectView(R.id.iv_teacher) ImageView mIvTeacher;
    @InjectView(R.id.ll_student) LinearLayout mLlStudent;
    @InjectView(R.id.iv_student) ImageView mIvStudent;
    @InjectView(R.id.ll_parent) LinearLayout mLlParent;
    @InjectView(R.id.iv_parent) ImageView mIvParent;

    /**
     * Request code for UpdateDialogActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_UPDATE_APP = 111;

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
        return R.layout.activity_select_role;
    }

    @Override
    protected void initViews() {
        // initData has to run first, because initView reads login and adds to mLlRoleList, which
        // initData creates.
        initData();
        showContent();
        initView();
    }

    private void initData() {
        // When this extra is absent, login is null; initView then leaves all four panels invisible
        // with no click listener.
        login = (LoginRespVo) getIntent().getSerializableExtra(EXTRA_LOGIN_VO);
        accounts = getIntent().getStringExtra(EXTRA_ACCOUNT);
        password = getIntent().getStringExtra(EXTRA_PWD);
        mIsAnimate = getIntent().getBooleanExtra(EXTRA_IS_ANIMATE, false);
        mSpu = GlobalData.getInstance();

        mLlRoleList = new ArrayList<>();
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps each panel's space in the layout while it is hidden.
        mLlAdmin.setVisibility(View.INVISIBLE);
        mLlTeacher.setVisibility(View.INVISIBLE);
        mLlStudent.setVisibility(View.INVISIBLE);
        mLlParent.setVisibility(View.INVISIBLE);
        if (login != null) {
            View chooseDefaultHead = null;
            List<LoginUserVo> list = login.getUserList();
            // Walks the account's users in order; a role that appears twice keeps the index of its
            // later entry.
            for (int i = 0; i < list.size(); i++) {
                int roleId = list.get(i).getRoleId();
                String headUrl = list.get(i).getHeadUrl();
                if(StringUtil.isEmpty(headUrl)){
                    headUrl = "";
                } else if(headUrl.startsWith("/")){
                    headUrl = "http://" + login.getFileServerIP() + ":" + login.getFileServerPort()
                            + headUrl;
                }
                switch (roleId) {
                    case  1: // 管理员
                        adminIndex = i;
                        ImageLoaderUtils.displayHead(this, headUrl, mIvAdmin, 1);
                        mLlAdmin.setOnClickListener(this);

                        // The panel whose URL matches the head URL saved in GlobalData for the
                        // stored account is remembered, so it can be raised above the others.
                        if(headUrl.equals(mSpu.getHeadUrl(mSpu.getId()))){
                            chooseDefaultHead = mLlAdmin;
                        }
                        mLlRoleList.add(mLlAdmin);
                        break;
                    case  2:// 教师
                    // Role ids 2 and 5 both use the teacher panel.
                    case  5:
                        teacherIndex = i;
                        ImageLoaderUtils.displayHead(this, headUrl, mIvTeacher, 2);
                        mLlTeacher.setOnClickListener(this);

                        if(headUrl.equals(mSpu.getHeadUrl(mSpu.getId()))){
                            chooseDefaultHead = mLlTeacher;
                        }
                        mLlRoleList.add(mLlTeacher);
                        break;
                    case  3: // 学生
                        studentIndex = i;
                        ImageLoaderUtils.displayHead(this,headUrl, mIvStudent, 0);
                        mLlStudent.setOnClickListener(this);

                        if(headUrl.equals(mSpu.getHeadUrl(mSpu.getId()))){
                            chooseDefaultHead = mLlStudent;
                        }
                        mLlRoleList.add(mLlStudent);
                        break;
                    case  4: // 家长
                        parentIndex = i;
                        ImageLoaderUtils.displayHead(this, headUrl, mIvParent, 4);
                        mLlParent.setOnClickListener(this);

                        if(headUrl.equals(mSpu.getHeadUrl(mSpu.getId()))){
                            chooseDefaultHead = mLlParent;
                        }
                        mLlRoleList.add(mLlParent);
                        break;
                    default:
                        break;
                }
            }

            // bringChildToFront moves the matched panel to the end of its parent's child list, so
            // it draws over the others where they overlap.
            if(chooseDefaultHead != null){
                ViewGroup parent = (ViewGroup) chooseDefaultHead.getParent();
                parent.bringChildToFront(chooseDefaultHead);
            }

            // Panels are shown and moved only after 500 ms. Both placement methods offset each
            // panel from its current position, so they act on the panels as already laid out.
            new SafeHandler(null).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adminIndex != -1) {
                        mLlAdmin.setVisibility(View.VISIBLE);
                    }
                    if (teacherIndex != -1) {
                        mLlTeacher.setVisibility(View.VISIBLE);
                    }
                    if (studentIndex != -1) {
                        mLlStudent.setVisibility(View.VISIBLE);
                    }
                    if (parentIndex != -1) {
                        mLlParent.setVisibility(View.VISIBLE);
                    }
                    if (mIsAnimate) {
                        startAnimation();
                    } else {
                        initPosition();
                    }
                }
            }, 500);// 延迟500毫秒后显示角色并设置位置

        }
    }

    /**
     * Moves each present panel by a fixed offset over 150 ms, chosen only by how many roles there
     * are; values go through DensityUtil.dp2px. With two roles, both go down 50 and split 80 left
     * and right. With three, the first goes up 60 and the other two move as in the two-role case.
     * With four, two go up 60 and two go down 50, each pair split 80 left and right. One role, or
     * none, stays in place.
     */
    private void startAnimation() {
        switch (mLlRoleList.size()) {
            case 2:
                mLlRoleList.get(0).animate().yBy(DensityUtil.dp2px(getApplicationContext(), 50))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), -80)).setDuration(150).start();
                mLlRoleList.get(1).animate().yBy(DensityUtil.dp2px(getApplicationContext(), 50))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), 80)).setDuration(150).start();
                break;
            case 3:
                mLlRoleList.get(0).animate().yBy(DensityUtil.dp2px(getApplicationContext(), -60)).setDuration(150).start();
                mLlRoleList.get(1).animate().yBy(DensityUtil.dp2px(getApplicationContext(), 50))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), -80)).setDuration(150).start();
                mLlRoleList.get(2).animate().yBy(DensityUtil.dp2px(getApplicationContext(), 50))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), 80)).setDuration(150).start();
                break;
            case 4:
                mLlRoleList.get(0).animate().yBy(DensityUtil.dp2px(getApplicationContext(), -60))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), -80)).setDuration(150).start();
                mLlRoleList.get(1).animate().yBy(DensityUtil.dp2px(getApplicationContext(), -60))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), 80)).setDuration(150).start();
                mLlRoleList.get(2).animate().yBy(DensityUtil.dp2px(getApplicationContext(), 50))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), -80)).setDuration(150).start();
                mLlRoleList.get(3).animate().yBy(DensityUtil.dp2px(getApplicationContext(), 50))
                        .xBy(DensityUtil.dp2px(getApplicationContext(), 80)).setDuration(150).start();
                break;
        }
    }

    /**
     * Applies the same offsets as startAnimation at once with setX/setY. Each new position is the
     * current one plus the offset, so a second call would shift the panels again. For three roles,
     * for example, the first panel ends 60 above its start, and the second 50 below and 80 to the
     * left of its start.
     */
    private void initPosition() {
        switch (mLlRoleList.size()) {
            case 2:
                mLlRoleList.get(0).setY(mLlRoleList.get(0).getY() + DensityUtil.dp2px(getApplicationContext(), 50));
                mLlRoleList.get(0).setX(mLlRoleList.get(0).getX() - DensityUtil.dp2px(getApplicationContext(), 80));
                mLlRoleList.get(1).setY(mLlRoleList.get(1).getY() + DensityUtil.dp2px(getApplicationContext(), 50));
                mLlRoleList.get(1).setX(mLlRoleList.get(1).getX() + DensityUtil.dp2px(getApplicationContext(), 80));
                break;
            case 3:
                mLlRoleList.get(0).setY(mLlRoleList.get(0).getY() - DensityUtil.dp2px(getApplicationContext(), 60));
                mLlRoleList.get(1).setY(mLlRoleList.get(1).getY() + DensityUtil.dp2px(getApplicationContext(), 50));
                mLlRoleList.get(1).setX(mLlRoleList.get(1).getX() - DensityUtil.dp2px(getApplicationContext(), 80));
                mLlRoleList.get(2).setY(mLlRoleList.get(2).getY() + DensityUtil.dp2px(getApplicationContext(), 50));
                mLlRoleList.get(2).setX(mLlRoleList.get(2).getX() + DensityUtil.dp2px(getApplicationContext(), 80));
                break;
            case 4:
                mLlRoleList.get(0).setY(mLlRoleList.get(0).getY() - DensityUtil.dp2px(getApplicationContext(), 60));
                mLlRoleList.get(0).setX(mLlRoleList.get(0).getX() - DensityUtil.dp2px(getApplicationContext(), 80));
                mLlRoleList.get(1).setY(mLlRoleList.get(1).getY() - DensityUtil.dp2px(getApplicationContext(), 60));
                mLlRoleList.get(1).setX(mLlRoleList.get(1).getX() + DensityUtil.dp2px(getApplicationContext(), 80));
                mLlRoleList.get(2).setY(mLlRoleList.get(2).getY() + DensityUtil.dp2px(getApplicationContext(), 50));
                mLlRoleList.get(2).setX(mLlRoleList.get(2).getX() - DensityUtil.dp2px(getApplicationContext(), 80));
                mLlRoleList.get(3).setY(mLlRoleList.get(3).getY() + DensityUtil.dp2px(getApplicationContext(), 50));
                mLlRoleList.get(3).setX(mLlRoleList.get(3).getX() + DensityUtil.dp2px(getApplicationContext(), 80));
                break;
        }
    }


    /*
     * 角色选择点击监听
     * */
    @Override
    public void onClick(View v) {
        // Starts at 0, so an id outside the four panels falls back to the first user. A panel only
        // gets this listener when its role was found, so the chosen index is never -1 here.
        mSelIndex = 0;
        switch (v.getId()) {
            case R.id.ll_admin:
                mSelIndex = adminIndex;
                break;
            case R.id.ll_teacher:
                mSelIndex = teacherIndex;
                break;
            case R.id.ll_student:
                mSelIndex = studentIndex;
                break;
            case R.id.ll_parent:
                mSelIndex = parentIndex;
                break;
        }

        // The user is saved before the version check, so it is already stored whichever way
        // checkVersion ends.
        SaveLoginInfo.saveLoginUser(login, mSelIndex, password);
        checkVersion();
    }

    /**
     * Called after a version check with no forced update, or after the update dialog returns 2.
     */
    private void toMain() {
        GlobalData util = GlobalData.getInstance();
        util.setId(accounts);
        util.setPasswd(password);
        // Picks the user id by mSelIndex from the last click.
        util.setUserId(login.getUserList().get(mSelIndex).getId());

        // Posting through mLlAdmin only uses that view to delay the start by 500 ms; this runs
        // whichever roles are shown.
        mLlAdmin.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SelectRoleActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and removes every
                // earlier activity of the task, so back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                SelectRoleActivity.this.finish();
            }
        }, 500);
    }

    /**
     * Empty body, so a back press on this screen does nothing and the user has to pick a role.
     */
    @Override
    public void onBackPressedSupport() {
    }

    private void checkVersion() {
        // A null result means no newer version: the stored version is cleared and the app
        // continues. Otherwise the version is recorded; level "2" opens UpdateDialogActivity for a
        // result, and any other level continues to MainActivity.
        Subscription subscription = VersionCheckHelper.checkVersion(new BaseHttpHelper.DataCallback<VersionRespVo>() {
            @Override
            public void onSuccessMain(VersionRespVo evr) {
                if (evr == null) {
                    GlobalData.getInstance().setNewVersion(null);
                    toMain();
                } else {
                    GlobalData.getInstance().setNewVersion(evr.getVersion());
                    if("2".equals(evr.getLevel())){
                        UpdateDialogActivity.startAty(SelectRoleActivity.this, evr, REQUEST_CODE_UPDATE_APP);
                    } else {
                        toMain();
                    }
                }
            }

            // A failed check shows the error and closes this screen instead of entering the app.
            @Override
            public void onFail(CommonException yge) {
                T.show(yge.getMessage());
                exitApp();
            }
        });
        // Handed to the base activity's subscription list, as each request in these screens is.
        addToSubscriptionList(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 from the update dialog closes this screen, and 2 continues to MainActivity. Any
        // other result does nothing and leaves the role panels shown.
        if (requestCode == REQUEST_CODE_UPDATE_APP) {
            switch (resultCode) {
                case 1:

                    exitApp();
                    break;
                case 2:
                    toMain();
                    break;
            }
        }
    }

    /**
     * Only finishes this activity and logs; nothing else is closed here.
     */
    private void exitApp() {
        finish();
        L.i(TAG, "退出APP");
    }

}
