/*
 * Lets the user set a new password for a child account passed in through the intent. start stores
 * the UserVo under "extra_key_date1", and initViews reads it back to show the child's name and
 * phone number. If the child has no phone number, the current user's is shown instead. On OK,
 * checkPsw validates both fields and keeps the trimmed value in newPsw, then putChildPsw sends a
 * ChangeChildPswRequest through a MyLoader with id 6. onLoadFinished destroys that loader and,
 * when responseFilter returns false, shows a success toast and closes the activity.
 */
package com.bratanor.xst.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.MyLoader;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.request.ChangeChildPswRequest;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class ChangeMyChildPswActivity extends YGFrameBaseActivity implements
        View.OnClickListener, LoaderManager.LoaderCallbacks<String> {
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.et_psw)
    EditText etPsw;
    @InjectView(R.id.tv_change_pwd_desc)
    TextView tvChangePwdDesc;
    @InjectView(R.id.et_again_psw)
    EditText etAgainPsw;
    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.bt_cancel)
    AppCompatButton btCancel;
    @InjectView(R.id.bt_ok)
    AppCompatButton btOk;
    UserVo user;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_change_my_child_psw;
    }

    @Override
    protected void initViews() {
        initTitle();
        initData();
        showContent();
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    private void initTitle() {
        getToolBar().setTitle(getString(R.string.text_change_child_psw));
    }

    private void initData() {
        // The key must match the one used in start. A missing extra gives a null user, and the
        // name and account fields stay blank.
        user = (UserVo) getIntent().getSerializableExtra("extra_key_date1");
        setChildData(user);
    }

    public static void start(Activity activity, UserVo data) {
        Intent intent = new Intent(activity, ChangeMyChildPswActivity.class);
        intent.putExtra("extra_key_date1", data);
        activity.startActivity(intent);
    }

    private void setChildData(UserVo data) {
        if (data != null) {
            String telephone = data.getTel();
            //手机号
            if (!TextUtils.isEmpty(CurrUserData.getInstance().getUserID()) && UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID()) != null) {
                if (TextUtils.isEmpty(telephone)) {
                    telephone = UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID()).getTel();
                }
                tvName.setText(data.getRealName());
                //账号
                tvAccount.setText(telephone);
            }
        }
    }

    @Optional
    @OnClick({R.id.bt_cancel, R.id.bt_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_ok:
                if (checkPsw()) {
                    putChildPsw();
                }
                break;
        }
    }

    private void putChildPsw() {
        // newPsw was set by checkPsw, so this must run only after checkPsw has returned true.
        ChangeChildPswRequest request=new ChangeChildPswRequest(user.getId(),newPsw);
        Bundle bundle=new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // initLoader reuses an existing loader with the same id and ignores the new bundle. That
        // is why onLoadFinished destroys it: the next submission then gets a fresh loader with the
        // current request.
        getSupportLoaderManager().initLoader(6, bundle, this);
    }

    private  String newPsw;
    /**
     * 检查两次密码是否合规
     */

    private boolean checkPsw() {
        // Both fields are trimmed first, so "  abcdef " counts as six characters. "abc12" twice
        // fails the length test, and "abcdef" against "abcdeg" fails the match test.
        boolean pass = false;
        String againPsw = etAgainPsw.getText().toString().trim();
        newPsw = etPsw.getText().toString().trim();
        if (TextUtils.isEmpty(againPsw) || TextUtils.isEmpty(newPsw)) {
            T.show("请输入密码");
        } else {
            if (againPsw.length() < 6 || newPsw.length() < 6) {
                T.show("密码不能少于6位");
            } else {
                if (!newPsw.equals(againPsw)) {
                    T.show("两次密码不相同");
                } else {
                    pass = true;
                }
            }
        }
        return pass;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only loader id 6 is served; any other id gets null.
        if (id == 6) {
            return new MyLoader(this, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The loader is destroyed before its result is handled, so a failed attempt can be retried
        // with new input.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 6:
                // The toast and finish happen only when responseFilter returns false; otherwise
                // the screen stays open for another try.
                if (!responseFilter(data)) {
                    T.show("修改成功");
                    finish();
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }
}
