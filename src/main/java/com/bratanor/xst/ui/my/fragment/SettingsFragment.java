/*
 * Shows the settings screen: it wires each row to an action and mirrors two stored preferences,
 * network and eye protection, in switches. initViews runs once the injected views exist. It sets
 * the toolbar, registers this fragment as click listener for the rows, and seeds both switches
 * from GlobalData before registering this fragment as their state listener. onClick dispatches by
 * view identity: some rows defer to the host activity through OnFragmentInteractionListener,
 * others open screens via UIHelper or show dialogs. The switch callbacks set the visible state
 * themselves and write the new value back to GlobalData.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.StringUtil;
import com.bratanor.widget.SwitchView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.LogoutHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.activity.FeedbackActivity;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, SwitchView.OnStateChangedListener {
    TextView mTvChangePwd;
    TextView mTvAboutApp;
    TextView mTvNewVersion;
    TextView mTvUserInstruction;
    TextView mTvUserPolicy;
    TextView mTvScoreMe;
    TextView mTvFeedback;
    TextView mTvCancellation;
    TextView mTvLogout;
    TextView tvChangePhone;
    SwitchView swChangeInternet;
    ImageView ivEyeProtection;
    SwitchView swEyeProtection;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time when the host lacks the listener, because onClick and the logout
        // callback call mListener without a null check.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.settings));
        tvChangePhone.setOnClickListener(this);
        mTvChangePwd.setOnClickListener(this);
        // The about row's text is the about_is format string filled with the app name.
        mTvAboutApp.setText(getString(R.string.about_is, getString(R.string.app_name)));
        mTvAboutApp.setOnClickListener(this);
        // The new-version row is visible only when GlobalData holds a non-empty new-version value;
        // an empty value hides it with GONE, so it takes no space.
        mTvNewVersion.setVisibility(StringUtil.isEmpty(GlobalData.getInstance().getNewVersion()) ? View.GONE : View.VISIBLE);
        mTvUserInstruction.setOnClickListener(this);
        mTvUserPolicy.setOnClickListener(this);
        mTvScoreMe.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mTvCancellation.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        // Seeds the switch from the stored preference before the state listener is attached, so
        // the switch shows the saved value when the screen opens.
        if (GlobalData.getInstance().getInternetSwitch()) {
            swChangeInternet.toggleSwitch(true);
        } else {
            swChangeInternet.toggleSwitch(false);
        }
        swChangeInternet.setOnStateChangedListener(this);
        ivEyeProtection.setOnClickListener(this);
        swEyeProtection.toggleSwitch(GlobalData.getInstance().getEyeProtection());
        swEyeProtection.setOnStateChangedListener(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onClick(View v) {
        // Branches compare references against the injected views, so each one fires only for the
        // exact instance registered in initViews.
        if (v == mTvChangePwd) {
            //to修改密码
            mListener.toChangePwd();
        } else if (v == ivEyeProtection) {
            // The eye-protection icon opens an explanatory alert only; the mode itself is changed
            // through swEyeProtection.
            getYGDialog().setAlert("护眼模式",
                    "护眼模式下会降低屏幕亮度，减轻您的眼睛疲劳。" +
                            "并且每隔30分钟会有弹窗提醒出现，以提醒您是否放松休息一下眼睛。")
                    .show();
        } else if (v == mTvAboutApp) {
            //to关于我们
            mListener.toAboutApp();
        } else if (v == mTvUserInstruction) {
            //to用户协议
            UIHelper.toUserAgreement(getActivity());
        } else if (v == mTvUserPolicy) {
            //to用户政策
            UIHelper.toUserPolicy(getActivity());
        } else if (v == mTvScoreMe) {
            //to给我们评分
            UIHelper.toMarket(getActivity());
        } else if (v == mTvFeedback) {
            //to意见反馈
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (v == mTvCancellation) {
            //注销
            showCancellationAlert();
        } else if (v.getId() == R.id.btn_common_dlg_confirm) {
            //拨打客服电话
            UIHelper.toCall(getContext(), "4001234567");
        } else if (v == tvChangePhone) {
            //to更换手机号
            mListener.toChangePhone();
        } else if (v == mTvLogout) {
            //退出登录
            logout();
        }
    }

    /**
     * 显示注销弹框
     */
    private void showCancellationAlert() {
        // Passing this as the confirm listener routes the dialog's confirm button back into
        // onClick, where the btn_common_dlg_confirm id check starts the phone call.
        getYGDialog().setConfirm("注销账号或修改账号信息，请拨打客服电话4001234567。（15个工作日 内完成处理）",
                null, null, "拨打", this)
                .show();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // On success the host activity handles the rest through mListener.logout. On failure the
        // error message is shown in a bar toast and the user stays on this screen.
        LogoutHelper.logout(new LogoutHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                mListener.logout();
            }

            @Override
            public void onFail(CommonException e) {
                showBarToast(e.getMessage(), false);
            }
        });
    }

    /**
     * For the internet switch, the isOpened guard skips both the toggle and the write when the
     * switch already shows on. The eye-protection branch always re-applies and also calls
     * enableEyeProtection on the host, which must be a BaseActivity for the cast to succeed.
     */
    @Override
    public void toggleToOn(SwitchView view) {
        if (view == swChangeInternet) {
            if (!view.isOpened()) {
                view.toggleSwitch(true);
                GlobalData.getInstance().setInternetSwitch(true);
            }
        } else if (view == swEyeProtection) {
            view.toggleSwitch(true);
            GlobalData.getInstance().setEyeProtection(true);
            ((BaseActivity) getActivity()).enableEyeProtection(true);
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        // Same steps as toggleToOn with false: the internet write happens only if the switch
        // currently shows on.
        if (view == swChangeInternet) {
            if (view.isOpened()) {
                view.toggleSwitch(false);
                GlobalData.getInstance().setInternetSwitch(false);
            }
        } else if (view == swEyeProtection) {
            view.toggleSwitch(false);
            GlobalData.getInstance().setEyeProtection(false);
            ((BaseActivity) getActivity()).enableEyeProtection(false);
        }
    }

    /**
     * Requests the host activity must handle: about page, logout, phone change and password
     * change. onAttach rejects any host that does not implement it.
     */
    public interface OnFragmentInteractionListener {
        //to关于我们
        void toAboutApp();

        //退出登录
        void logout();

        //to更换手机号
        void toChangePhone();

        //to修改密码
        void toChangePwd();
    }

}
