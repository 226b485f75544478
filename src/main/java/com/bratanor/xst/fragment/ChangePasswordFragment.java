/*
 * Screen for changing the login password. Tapping the confirm text runs check(), which validates
 * the old, new and confirmation fields in that order and reports only the first problem found.
 * When all pass, confirm() sends the change through SettingsHelper.changePassword and keeps the
 * returned subscription in the base fragment's list. On success the host is notified through
 * changePasswordSucc(), and on failure the exception message is passed to T.show. The host
 * activity must implement OnFragmentInteractionListener, which also receives back() from the
 * toolbar's left button.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SettingsHelper;
import com.bratanor.ygbase.YGFrameBaseFragment;

import rx.Subscription;

public class ChangePasswordFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.et_orig_pwd)
    EditText mEtOrigPwd;
    @InjectView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @InjectView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener throws at once, so
        // mListener is always set by the time the click handlers run.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_change_password;
    }


    public interface OnFragmentInteractionListener {
        void back();

        void changePasswordSucc();
    }

    @Override
    public void initViews() {
        showContent();
        getToolBar().getLeftBtn().setOnClickListener(this);
        getToolBar().setTitle(getString(R.string.change_pwd));
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the toolbar's left button and the confirm text route here; any other view is
        // ignored.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mTvConfirm) {
            check();
        }
    }

    private void check() {
        String origPwd = mEtOrigPwd.getText().toString().trim();
        if ("".equals(origPwd)) {
            T.show(getString(R.string.input_orig_pwd));
        } else {
            String newPwd = mEtNewPwd.getText().toString().trim();
            // The trimmed new password must be 6 to 13 characters long: "abc12" (5) is rejected, a
            // 13-character value is accepted and a 14-character one is rejected. The minimum
            // length already rejects the empty string.
            if ("".equals(newPwd) || newPwd.length() < 6 || newPwd.length() > 13) {
                T.show("请输入正确格式的新密码");
            } else {
                // The confirmation is trimmed like the new password before they are compared.
                String confirmPwd = mEtConfirmPwd.getText().toString().trim();
                if (!newPwd.equals(confirmPwd)) {
                    T.show("两次新密码不相同");
                } else {
                    confirm();
                }
            }
        }
    }

    private void confirm() {
        // The raw old password and the trimmed new password checked above are sent.
        Subscription subscription = SettingsHelper.changePassword(mEtOrigPwd.getText().toString(), mEtNewPwd.getText().toString().trim(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String s) {
                T.show("密码修改成功");
                mListener.changePasswordSucc();
            }

            @Override
            public void onFail(CommonException e) {
                if (e.getType() == CommonException.Type.RET_OPERATE_FAIL) {
                    T.show(e.getMessage());
                } else {
                    T.show(e.getMessage());
                }
            }
        });
        addToSubscriptionList(subscription);
    }
}
