/*
 * Changes the current user's mobile number in two steps. The send-code button validates the new
 * number and asks UserInfoHelper to send a code; the countdown starts only if that request
 * succeeds and keeps the button disabled for 60 seconds. The submit button validates the number
 * and the code, then runs a ChangePhoneRequest through a loader. If responseFilter does not stop
 * the loader's result, the host activity is told to log out. Input watchers are attached only
 * while the fragment is visible, and the countdown is cancelled when the view is destroyed.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UserInfoHelper;
import com.bratanor.xst.helper.loader.LoaderId;
import com.bratanor.xst.helper.loader.MyLoader;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.request.ChangePhoneRequest;
import com.bratanor.xst.ui.common.YGInputTextWatcher;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.ygbase.utils.StringUtils;

/**
 * 手机号码修改
 * A simple {@link BaseFragment} subclass.
 */
public class ChgMobileFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {
    TextView mTvCurrMobile;
    EditText mEtNewMobile;
    TextInputLayout mTilNewMobile;
    EditText mEtAuthCode;
    TextInputLayout mTilAuthCode;
    Button mBtnAuthCode;
    Button mBtnSubmit;

    private OnFragmentInteractionListener mListener;

    private MyCountDownTimer timer;
    /**
     * TIME and INTERVAL are the countdown length and tick step in milliseconds: 60000 and 1000
     * give a tick about once a second over one minute.
     */
    private final long TIME = 60000;// 1分钟
    private final long INTERVAL = 1000;// 间隔时间
    private String mCurrMobile;
    private String mNewMobile;
    private String mAuthCode;

    private YGInputTextWatcher mTwNewMobile;
    private YGInputTextWatcher mTwAuthCode;

    public ChgMobileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the timer from ticking into a button whose view is being
        // destroyed, and it restores the button text.
        KeyboardHelper.hideImm(mEtNewMobile);
        cancelTimer();
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Watchers are attached on becoming visible and removed in onInvisible, so each field has
        // its watcher once per visible period instead of stacking duplicates.
        mEtNewMobile.addTextChangedListener(mTwNewMobile);
        mEtAuthCode.addTextChangedListener(mTwAuthCode);
    }

    @Override
    protected void onInvisible() {
        mEtNewMobile.removeTextChangedListener(mTwNewMobile);
        mEtAuthCode.removeTextChangedListener(mTwAuthCode);
        super.onInvisible();
    }

    public static ChgMobileFragment newInstance() {
        return new ChgMobileFragment();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.chg_mobile));

        mTwNewMobile = new YGInputTextWatcher(mTilNewMobile, mEtNewMobile);
        mTwAuthCode = new YGInputTextWatcher(mTilAuthCode, mEtAuthCode);

        mBtnAuthCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // With no current user id the label stays unset and mCurrMobile stays null, and that value
        // is later passed to both the send-code and change requests.
        if (StringUtil.isEmpty(CurrUserData.getInstance().getUserID())) {
            return;
        }
        UserVo userVo = UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID());
        // The user is read from the local UserDao by id; a missing record shows the empty state
        // instead of the current number.
        if (userVo == null) {
            showEmpty("获取不到用户信息");
            return;
        }
        mCurrMobile = userVo.getTel();
        mTvCurrMobile.setText(getString(R.string.curr_mobile_tip, mCurrMobile));
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        switch (id) {
            // Other ids get no loader.
            case LoaderId.LOADER_CHANGE_PHONE:
                return new MyLoader(mContext, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The loader is destroyed first because initLoader reuses an existing loader with the same
        // id; a later submit then creates a fresh loader with the new bundle.
        getLoaderManager().destroyLoader(loader.getId());

        switch (loader.getId()) {
            case LoaderId.LOADER_CHANGE_PHONE:
                // A true from responseFilter ends handling here; otherwise the change is treated
                // as done and the host logs the user out.
                if (responseFilter(data)) {
                    return;
                }
                mListener.logout();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void startTimer() {
        // The timer is created once and then reused; cancelTimer nulls it, so the next successful
        // send builds a new one.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
        // The send-code button stays disabled until the countdown finishes or is cancelled.
        mBtnAuthCode.setEnabled(false);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Text and enabled state are restored even when no timer exists.
        mBtnAuthCode.setText(R.string.get_auth_code);
        mBtnAuthCode.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnAuthCode) {
            if (verifyMobileInput()) {
                sendCode();
            }
        } else if (v == mBtnSubmit) {
            // The checks run left to right, so an invalid number stops the code from being
            // checked. Each check stores its trimmed value in a field that changeMobile then
            // reads.
            if (verifyMobileInput() && verifyCode()) {
                changeMobile();
            }
        }
    }

    private void changeMobile() {
        ChangePhoneRequest changePhoneRequest = new ChangePhoneRequest(mAuthCode, mNewMobile, mCurrMobile);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", changePhoneRequest);
        getLoaderManager().initLoader(LoaderId.LOADER_CHANGE_PHONE, bundle, this);
    }

    private void sendCode() {
        addToSubscriptionList(UserInfoHelper.sendVerificationCodeByNewPhone(mNewMobile, mCurrMobile,
                new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String result) {
                        // The countdown starts only after the send request succeeds; on failure
                        // the message is shown and the button stays enabled.
                        startTimer();
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showBarToast(e.getMessage(), false);
                    }

                }));
    }

    private boolean verifyMobileInput() {
        // The trimmed text is stored in mNewMobile before validation, so the field holds the
        // latest input even when it is rejected.
        mNewMobile = mEtNewMobile.getText().toString().trim();
        if (!StringUtils.isPhoneNO(mNewMobile)) {
            showBarToast(getString(R.string.err_mobile), false);
            return false;
        }
        return true;
    }

    private boolean verifyCode() {
        mAuthCode = mEtAuthCode.getText().toString().trim();
        if (StringUtil.isEmpty(mAuthCode)) {
            showBarToast(getString(R.string.err_auth_code), false);
            return false;
        }
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_chg_mobile;
    }

    public interface OnFragmentInteractionListener {

        void logout();
    }

    // 发送验证码倒计时
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction of a second, e.g. 59500 ms remaining shows as
            // (59).
            long s = millisUntilFinished / 1000;
            mBtnAuthCode.setText("(" + s + ")" + "秒");
        }

        @Override
        public void onFinish() {
            // Finishing reuses cancelTimer, which nulls the timer and re-enables the button with
            // its original text.
            cancelTimer();
        }
    }
}
