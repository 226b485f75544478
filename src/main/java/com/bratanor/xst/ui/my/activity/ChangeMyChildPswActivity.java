/*
 * Screen where a parent sets a new password for a child account. The child's UserVo arrives as a
 * serializable intent extra, and initViews shows the loading state, then fills the name and
 * account labels. Tapping confirm runs checkPsw, which stores the trimmed password in psw.
 * putChildPsw then wraps the child id and psw in a request and starts a loader. onLoadFinished
 * destroys that loader and, unless responseFilter handles the response, toasts success and closes.
 */
package com.bratanor.xst.ui.my.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.LoaderId;
import com.bratanor.xst.helper.loader.MyLoader;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.request.ChangeChildPswRequest;
import com.bratanor.xst.ui.common.activity.BaseActivity;

/**
 * 类名称：我的孩子修改密码
*/
@Deprecated
public class ChangeMyChildPswActivity extends BaseActivity  implements View.OnClickListener,LoaderManager.LoaderCallbacks<String>{

    /**
     * Set by checkPsw from the first field on every confirm tap; putChildPsw only runs after that
     * check returned true.
     */
    private String psw;
    TextView tvName;
    EditText etPsw;
    AppCompatButton btCancel;
    AppCompatButton btOk;
    TextView tvChangePwdDesc;
    EditText etAgainPsw;
    TextView tvAccount;
    UserVo user;

    /**
     * The same key serves both the intent extra holding the UserVo and the loader args holding the
     * request.
     */
    private static final String EXTRA_DATA = "name_key";
    public static void startAty(Activity activity,UserVo data){
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA,data);
        startAtyByCls(activity,ChangeMyChildPswActivity.class,bundle,-1);
    }

   /**
    * 类描述： 初始化视图
    * 方法名： initViews
    */
  @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.chg_child_pwd));
        initData();
    }

    private void initData() {
        // showContent is only reached at the end of setChildData, so the loading view stays up if
        // the user is missing, no user is logged in, or the current user is not in UserDao.
        showLoading();
        user = (UserVo) getIntent().getSerializableExtra(EXTRA_DATA);
        setChildData(user);
    }

    //显示孩子的姓名和账号
    private void setChildData(UserVo user) {
        if(user == null){
            return;
        }
        String tel = user.getTel();
        if (TextUtils.isEmpty(CurrUserData.getInstance().getUserID())){
            return;
        }
        if (UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID())==null){
            return;
        }
        // A child without its own phone number is shown with the logged-in user's number instead.
        if (TextUtils.isEmpty(tel)){
            tel = UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID()).getTel();
        }
        tvName.setText(user.getRealName());
        tvAccount.setText(tel);
        showContent();
    }


   /**
    * 类描述：    onClick(View v) 取消或提交新密码
    * 方法名： onClick
    */
  @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_ok:
                if (!checkPsw()){

                    return;
                }
                putChildPsw();

                break;
        }
    }

    private void putChildPsw() {
        String id = user.getId();

        ChangeChildPswRequest mRequest = new ChangeChildPswRequest(id,psw);
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DATA,mRequest);

        // initLoader reuses an existing loader with the same id and ignores the new args.
        // onLoadFinished destroys the loader, so the next tap sends a fresh request.
        getSupportLoaderManager().initLoader(LoaderId.LOADER_CHANGE_CHILD_PSW,args,this);

    }


   /**
    * 类描述：    checkPsw() 判断密码
    * 方法名： checkPsw
    */
    private boolean checkPsw() {
        String again = etAgainPsw.getText().toString().trim();
        // Both fields are trimmed first, so "  12345 " counts as five characters and is rejected
        // by the length check.
        psw = etPsw.getText().toString().trim();

        if ((TextUtils.isEmpty(again))||(TextUtils.isEmpty(psw))) {
            showBarToast("请输入密码", false);
            return false;
        }
        // Checks run in order: empty, too short, mismatch. For example, "abcdef" and "abcdeg" pass
        // the length test and fail only at equals.
        if (again.length()<6||psw.length()<6){
            showBarToast("密码不能少于6位", false);
            return false;
        }
        if (!psw.equals(again)) {
            showBarToast("两次密码不相同", false);
            return false;
        }
        return true;
    }


   /**
    * 类描述：    tellMeLayout() 返回布局
    * 方法名： tellMeLayout
    */
  @Override
    protected int tellMeLayout() {
        return R.layout.activity_change_my_child_psw;
    }
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Any other id returns null.
        switch (id){
            case LoaderId.LOADER_CHANGE_CHILD_PSW:
                return new MyLoader(this, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String resp) {
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()){
            case LoaderId.LOADER_CHANGE_CHILD_PSW:
                // When responseFilter returns true the method returns before the success toast and
                // finish, leaving the screen open for another attempt.
                if (responseFilter(resp)) {
                    return;
                }
                T.show("修改成功");
                finish();

                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }





}
