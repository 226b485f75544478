/*
 * Drives a password change or recovery screen, chosen by the intent's "flag" extra, in two steps.
 * Tapping the code button checks the account and starts loader 9 with a phone code request; on
 * success onLoadFinished shows the sent notice, disables the button and starts a one-second Timer
 * whose ticks reach handleMessage, which counts down from 120 and calls clear to re-enable the
 * button. Tapping send runs submit's checks and starts loader 7 with a change request; on success
 * the screen finishes. The Timer, count and the two buttons are state shared by these steps.
 */
package com.bratanor.xst.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.Utils;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.loader.MyLoader;
import com.bratanor.xst.model.request.ChangePswRequest;
import com.bratanor.xst.model.request.GetPhoneCodeRequest;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @function 修改密码和找回密码, 使用flag标示位来区分
 */
public class ResetPasswordActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback, LoaderManager.LoaderCallbacks<String>
{
    private Button mBtnCode;
    private EditText mEtAccount;
    private EditText mEtCode;
    private Button mBtnSend;
    private TextView mTvSent;
    private EditText mEtNewPassword;
    private EditText mEtSureNewPassword;
    
    @Override
    protected int tellMeLayout()
    {
        return R.layout.activity_reset_password;
    }
    
    @Override
    protected void initViews()
    {
        initActionBar();
        initContent();
    }
    
    private void initActionBar()
    {
        // A flag of 2 gives the recovery title; any other value, including the default 0 when the
        // extra is absent, gives the change title.
        if (getIntent().getIntExtra("flag", 0) == 2)
        {
            getToolBar().setTitle("找回密码");
        }
        else
        {
            getToolBar().setTitle("修改密码");
        }
    }
    
    private void initContent()
    {
        mTvSent = (TextView) findViewById(R.id.code_send_success);
        mEtAccount = (EditText) findViewById(R.id.mobileEmail);
        mEtCode = (EditText) findViewById(R.id.authcode);
        mEtNewPassword = (EditText) findViewById(R.id.newpassword);
        mEtSureNewPassword = (EditText) findViewById(R.id.sure_newpassword);
        mBtnCode = (Button) findViewById(R.id.authcode_btn);
        mBtnCode.setOnClickListener(this);
        mBtnSend = (Button) findViewById(R.id.send);
        mBtnSend.setOnClickListener(this);
        mEtNewPassword.addTextChangedListener(new TextWatcher()
        {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The length check uses the trimmed text, so leading or trailing spaces are not
                // counted toward the 16.
                String getContent = mEtNewPassword.getText().toString().trim();
                if (getContent.length() == 16)
                {
                    T.show("最多输入16个字符");
                    mEtNewPassword.setSelection(mEtNewPassword.getText().length());
                }
                // The check runs only on the last character of the text, not on the character just
                // typed at the cursor.
                if (s.length() != 0)
                {
                    char lastChar = s.charAt(s.length() - 1);
                    boolean flag = checkChar(lastChar);
                    selectionStart = mEtNewPassword.getSelectionStart();
                    selectionEnd = mEtNewPassword.getSelectionEnd();
                    if (flag)
                    {
                        // Removes the single character before the cursor, assuming the rejected
                        // character was just typed there; setText then puts the cursor back at the
                        // end.
                        s.delete(selectionStart - 1, selectionEnd);
                        mEtNewPassword.setText(s);
                        mEtNewPassword.setSelection(s.length());
                        T.show("请输入字符");
                    }
                }
            }
        });
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.authcode_btn:
                getCode();
                break;
            case R.id.send:
                submit();
                break;
            default:
                break;
        }
    }
    
    private void getCode()
    {
        String account = mEtAccount.getText().toString();
        // Only a completely empty account gets this message; spaces fall through to checkPhone and
        // fail there.
        if ("".equals(account))
        {
            T.show("请输入账号");
        }
        else
        {
            if (!checkPhone(account))
            {
                T.show("账号格式有误");
            }
            else
            {
                //发送验证码请求
                request(account, "", "", 1);
                //隐藏软键盘
                KeyboardHelper.hideImm(mEtAccount);
            }
        }
    }
    
    /**
     * Step 1 asks for a verification code for the mobile and ignores newPwd and authCode; step 2
     * sends all three. Any other step value does nothing.
     */
    private void request(String mobile, String newPwd, String authCode, int step)
    {
        switch (step)
        {
            case 1:
                GetPhoneCodeRequest request = new GetPhoneCodeRequest(mobile);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_key_date", request);
                // Both requests travel to the loader under the bundle key "extra_key_date"; the
                // loader id (9 for the code, 7 for the change) is how onLoadFinished tells the two
                // results apart.
                getSupportLoaderManager().initLoader(9, bundle, this);
                break;
            case 2:
                ChangePswRequest changePswRequest = new ChangePswRequest(mobile, newPwd, authCode);
                Bundle changePswBundle = new Bundle();
                changePswBundle.putParcelable("extra_key_date", changePswRequest);
                getSupportLoaderManager().initLoader(7, changePswBundle, this);
                break;
        }
    }
    
    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle)
    {
        // Both ids build the same loader class; any other id returns null.
        return i == 9 ? new MyLoader(this, i, bundle) :
                i == 7 ? new MyLoader(this, i, bundle) :
                        null;
    }
    
    @Override
    public void onLoadFinished(Loader<String> loader, String data)
    {
        // The loader is destroyed first, because initLoader with an id that still exists reuses
        // the old loader instead of starting a new request, so a second tap would not send again.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId())
        {
            case 9:
                // When responseFilter returns true the response is not handled further, and the
                // code button and timer stay as they were.
                if (responseFilter(data)){
                    return;
                }
                mTvSent.setText(getString(R.string.code_send_success_tel, mEtAccount.getText().toString()));
                mTvSent.setVisibility(View.VISIBLE);
                mBtnCode.setEnabled(false);
                startTimer();
                break;
            case 7:
                if (responseFilter(data)){
                    return;
                }
                T.show("密码修改成功");
                finish();
                break;
        }
    }
    
    @Override
    public void onLoaderReset(Loader<String> loader)
    {
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancelling here stops ticks from posting messages after the activity is gone; timer is
        // null if no code was ever sent.
        if (timer != null)
        {
            timer.cancel();
        }
        super.onDestroy();
    }
    
    private Timer timer;
    private int count = 0;
    private SafeHandler mSafeHandler = new SafeHandler(this);
    
    private void startTimer()
    {
        timer = new Timer();
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // Runs on the Timer's own thread, so it only bumps the counter and posts message
                // 3; the button text is changed on the UI thread in handleMessage.
                count++;
                mSafeHandler.sendEmptyMessage(3);
            }
        };
        // The first tick comes one second after sending, then one per second.
        timer.schedule(task, 1000, 1000);
    }
    
    private void submit()
    {
        String account = mEtAccount.getText().toString();
        String authCode = mEtCode.getText().toString();
        String pwd = mEtNewPassword.getText().toString();
        String repwd = mEtSureNewPassword.getText().toString();
        // Checks run in this order and stop at the first failure: account, code, password present,
        // at least 6 characters, Utils.isLegal, confirmation present, match, no whitespace.
        // Utils.isLegal shows no message here.
        if (StringUtil.isEmpty(account) || !checkPhone(account))
        {
            T.show("手机号不正确");
        }
        else if ("".equals(authCode))
        {
            T.show("请输入验证码");
        }
        else if ("".equals(pwd))
        {
            T.show("请输入新密码");
        }
        else if (pwd.length() < 6)
        {
            T.show("密码不能少于6个字符");
        }
        else if (!Utils.isLegal(pwd, this))
        {
            
        }
        else if ("".equals(repwd))
        {
            T.show("请输入确认密码");
        }
        else
        {
            if (!pwd.equals(repwd))
            {
                T.show("确认密码错误，请重新输入");
            }
            else if (Utils.containWhiteSpace(pwd))
            {
                T.show("密码中有空格，请重新输入");
            }
            else
            {
                request(account, pwd, authCode, 2);
            }
        }
    }
    
    private void clear()
    {
        // Resetting count lets the next countdown start again from 120.
        count = 0;
        timer.cancel();
        mBtnCode.setEnabled(true);
        mBtnCode.setText(R.string.auth_code);
        mTvSent.setVisibility(View.INVISIBLE);
    }
    
    private boolean checkPhone(String phone)
    {
        // Accepts exactly eleven digits and nothing else: "12345678901" matches, while
        // "1234567890" or "+12345678901" do not.
        Pattern pattern = Pattern.compile("^\\d{11}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
    
    public boolean checkChar(char oneChar)
    {
        /*
         * 汉字unicode编码范围
         * */
        return oneChar >= '\u4E00' && oneChar <= '\u9FBB';
    }
    
    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            case 3:
                // Label shows 120 minus ticks, e.g. after 5 ticks count is 5 and the button reads
                // "验证码(115)"; at count 120 it shows 0 and clear stops the timer and restores the
                // button.
                mBtnCode.setText("验证码(" + String.valueOf(120 - count) + ")");
                if (count >= 120)
                {
                    clear();
                }
                break;
            default:
                break;
        }
        return true;
    }
    
}
