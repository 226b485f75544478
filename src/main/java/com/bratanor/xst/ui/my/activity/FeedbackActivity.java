/*
 * Collects a feedback text and an anonymity choice, shows a running character count, and sends
 * both through SettingsHelper.sendFeedback when the submit button is tapped. initViews binds the
 * four views and the click listener. The text watcher is attached in onResume and detached in
 * onPause, so the counter only updates while the screen is in the foreground. A successful send
 * shows the returned message and clears the input; a failure shows the exception's message.
 */
package com.bratanor.xst.ui.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SettingsHelper;
import com.bratanor.xst.ui.common.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtFeedBack;
    private CheckBox mCbAnonymity;
    private TextView mTvCount;
    private Button mBtnSubmit;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEtFeedBack.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        mEtFeedBack.removeTextChangedListener(this);
        super.onPause();
    }

    @Override
    protected void initViews() {
        //Title
        mToolbar.setTitle(getString(R.string.feedback));

        mEtFeedBack = (EditText) findViewById(R.id.et_feedback);
        mCbAnonymity = (CheckBox) findViewById(R.id.cb_anonymity);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            submit();
        }
    }

    /**
     * Empty input returns silently with no request and no message. The text and the checkbox state
     * are read at tap time, and the returned request is handed to the base activity's
     * addToSubscriptionList.
     */
    private void submit() {
        String s = mEtFeedBack.getText().toString();
        if (StringUtil.isEmpty(s)) {
            return;
        }
        addToSubscriptionList(SettingsHelper.sendFeedback(
                mEtFeedBack.getText().toString(),
                mCbAnonymity.isChecked(),
                new BaseHttpHelper.OperateCallback() {

                    @Override
                    public void onSuccessMain(String msg) {
                        showBarToast(msg, true);
                        // Clearing the field also fires afterTextChanged while the watcher is
                        // attached, which resets the counter to 0/300.
                        mEtFeedBack.setText(null);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showBarToast(e.getMessage(), false);
                    }
                }));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the characters currently in the field, e.g. typing "hello" gives 5/300; the 300 is
        // only displayed here, and this code does not enforce it.
        String count = s.length() + "/300";
        mTvCount.setText(count);
    }
}
