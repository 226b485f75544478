/*
 * Password recovery screen driven by a phone number. A valid 11-digit mobile number triggers an
 * SMS code request through a loader with id 9; on a good response the code button is disabled and
 * a Timer posts message 3 each second to drive a 120-second countdown in handleMessage. Submitting
 * checks all four inputs in a fixed order and then calls LoginHelper.resetPwdSC. On success the
 * screen sets RESULT_OK and finishes; on failure it shows the error message. Input watchers are
 * attached in onResume and detached in onPause, so they only react while the screen is in the
 * foreground.
 */
package com.bratanor.xst.ui.login.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LoginHelper;
import com.bratanor.xst.helper.loader.MyLoader;
import com.bratanor.xst.model.request.GetPhoneCodeRequest;
import com.bratanor.xst.ui.common.YGInputTextWatcher;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

public class ResetPasswordActivity extends BaseActivity implements
        View.OnClickListener, LoaderManager.LoaderCallbacks<String> {
    public static <T> void startAty(T context, int requestCode) {
        startAtyByCls(context, ResetPasswordActivity.class, null, requestCode);
    }

    /**
     * Filled by the generated injector, so these widget fields must stay non-private.
     */
    EditText mEtMobile;
    TextInputLayout mTilMobile;
    EditText mEtAuthCode;
    TextInputLayout mTilAuthCode;
    Button mBtnAuthCode;
    EditText mEtNewPwd;
    TextInputLayout mTilNewPwd;
    EditText mEtConfirmPwd;
    TextInputLayout mTilConfirmPwd;
    Button mBtnSubmit;
    private YGInputTextWatcher mTwMobile;
    private YGInputTextWatcher mTwAuthCode;
    private YGInputTextWatcher mTwNewPwd;
    private YGInputTextWatcher mTwConfirmPwd;
    /**
     * Holds the latest reset request's subscription, so a repeated submit can cancel the earlier
     * one first.
     */
    private Subscription mSubs;
    private BaseHttpHelper.OperateCallback mCbk;

    @Override
	protected int tellMeLayout() {
		return R.layout.activity_reset_password;
	}

    @Override
    protected void initViews() {
        mToolbar
                .setTitle("找回密码");
        mBtnAuthCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Each watcher pairs an input layout with its edit text; they are only created here and
        // get registered in onResume.
        mTwMobile = new YGInputTextWatcher(mTilMobile, mEtMobile);
        mTwAuthCode = new YGInputTextWatcher(mTilAuthCode, mEtAuthCode);
        mTwNewPwd = new YGInputTextWatcher(mTilNewPwd, mEtNewPwd);
        mTwConfirmPwd = new YGInputTextWatcher(mTilConfirmPwd, mEtConfirmPwd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEtMobile.addTextChangedListener(mTwMobile);
        mEtAuthCode.addTextChangedListener(mTwAuthCode);
        mEtNewPwd.addTextChangedListener(mTwNewPwd);
        mEtConfirmPwd.addTextChangedListener(mTwConfirmPwd);
    }

    @Override
    protected void onPause() {
        // Removes exactly the watchers added in onResume, so resuming again never registers a
        // listener twice.
        mEtMobile.removeTextChangedListener(mTwMobile);
        mEtAuthCode.removeTextChangedListener(mTwAuthCode);
        mEtNewPwd.removeTextChangedListener(mTwNewPwd);
        mEtConfirmPwd.removeTextChangedListener(mTwConfirmPwd);
        super.onPause();
    }

    public void onClick(View v) {
        if(v == mBtnAuthCode){
            getAuthCodeClicked();
        }else if(v == mBtnSubmit){
            submitClicked();
        }
    }

    private void getAuthCodeClicked() {
        String mobile = mEtMobile.getText().toString();
        // An empty field fails fast; otherwise checkPhone needs exactly 11 digits, so "1380013800"
        // (10 digits) shows the input_mobile message.
        if(StringUtil.isEmpty(mobile) || !checkPhone(mobile)){
            showBarToast(getString(R.string.input_mobile),false);
        }else{
            KeyboardHelper.hideImm(mEtMobile);
            getAuthCode(mobile);
        }
    }

    private void getAuthCode(String mobile) {
        GetPhoneCodeRequest req=new GetPhoneCodeRequest(mobile);
        Bundle args = new Bundle();
        args.putParcelable("name_key", req);
        // LoaderManager reuses an existing loader with the same id and ignores new args.
        // onLoadFinished destroys loader 9, so a later tap builds a fresh loader carrying the new
        // number.
        getSupportLoaderManager().initLoader(
                9, args, this);

    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only id 9 is handled; any other id yields null.
        if (id == 9) {
            return new MyLoader(ResetPasswordActivity.this, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String json) {
        // The loader is destroyed before the result is examined, so the next code request always
        // starts a new load.
        getSupportLoaderManager().destroyLoader(loader.getId());
        if (loader.getId() == 9) {
            // When responseFilter returns true, nothing else happens here: the button stays
            // enabled and no countdown starts.
            if (responseFilter(json))
                return;
            showBarToast(
                    getString(R.string.code_send_success_tel, mEtMobile.getText().toString()),
                    true);
            mBtnAuthCode.setEnabled(false);
            startTimer();
        }

    }


    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    @Override
    protected void onDestroy() {
        // timer stays null until a code has been sent once.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private Timer timer;
    private int count = 0;
    /**
     * The first tick comes after one second, then one every second. run executes on the Timer's
     * own thread, so it only bumps count and posts message 3; the UI is updated in handleMessage.
     */
    private void startTimer() {
        timer=new Timer();
        TimerTask task=new TimerTask() {
            public void run() {
                count++;
                mSafeHandler.sendEmptyMessage(3);
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Checks run in order and only the first failure is shown. For example, a valid phone with an
     * empty code reports the missing code even if both passwords are empty too.
     */
    private void submitClicked() {
        String mobile = mEtMobile.getText().toString();
        String authCode = mEtAuthCode.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        String confirmPwd = mEtConfirmPwd.getText().toString();
        if(StringUtil.isEmpty(mobile) || !checkPhone(mobile)){
            showBarToast("手机号不正确",false);
        }else if(StringUtil.isEmpty(authCode)){
            showBarToast("请输入验证码",false);
        }else if(StringUtil.isEmpty(newPwd)){
            showBarToast("请输入新密码",false);
        }else if(!StringUtil.isStrongPwd(newPwd)){
            showBarToast("请输入正确格式的新密码",false);
        }else if(StringUtil.isEmpty(confirmPwd)){
            showBarToast("请输入确认密码",false);
        }else if(!newPwd.equals(confirmPwd)){
            showBarToast("确认密码错误，请重新输入",false);
        }else{
            submit(mobile,newPwd,authCode);
        }

    }

    private void submit(String mobile, String newPwd, String authCode) {
        // The callback is built on first submit and reused for later ones.
        if(mCbk == null){
            mCbk = new BaseHttpHelper.OperateCallback() {
                public void onSuccessMain(String result) {
                    setResult(RESULT_OK);
                    finish();
                }
                public void onFail(CommonException e) {
                    showBarToast(e.getMessage(),false);
                }
            };
        }
        // Unsubscribing drops the earlier request, so only the newest submit's result can finish
        // the screen.
        if(mSubs != null){
            mSubs.unsubscribe();
        }
        mSubs = LoginHelper.resetPwdSC(mobile,newPwd,authCode,mCbk);
        addToSubscriptionList(mSubs);
    }

    /**
     * Resetting count to 0 makes the next countdown start at 120 again. timer is non-null here
     * because only the countdown, started by startTimer, calls this.
     */
    private void clear(){
        count = 0;
        timer.cancel();
        mBtnAuthCode.setEnabled(true);
        mBtnAuthCode.setText(R.string.get_auth_code);
    }

    private boolean checkPhone(String telText){
        // \d in Java matches ASCII digits only: "13800138000" passes, while "+8613800138000" or a
        // number with spaces fails.
        Pattern p = Pattern.compile("^\\d{11}$");
        Matcher m = p.matcher(telText);
        return m.matches();
    }


	@Override
	public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // countdown tick for the auth code button
        case 3:
            // The label shows 120 minus count: after the first tick it reads (119)秒. At count 120
            // it briefly reads (0)秒 before clear restores the button.
            mBtnAuthCode.setText("("+(120-count)+")秒");
            if(count >= 120){
                clear();
            }
            return true;
        default:
            return super.handleMessage(msg);
        }
	}



    public boolean checkChar(char c) {
        // The range is inclusive at both ends: 0x4e00 and 0x9fbb return true, 0x9fbc returns
        // false.
        if ((c >= 0x4e00) && (c <= 0x9fbb)) {
            return true;
        }
        return false;
    }
}
