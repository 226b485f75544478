/*
 * Collects free-text feedback and an anonymity flag and sends them with
 * SettingsHelper.sendFeedback when the toolbar's right button is tapped. initViews runs
 * initContent, so both view fields are set before submit can read them. On success the server's
 * message is shown and the screen closes. On failure the error message is shown and the text stays
 * for another try.
 */
package com.bratanor.xst.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SettingsHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;

import rx.Subscription;

public class FeedbackActivity extends YGFrameBaseActivity {
    private EditText mFeedBack;
    private CheckBox mCbAnonymity;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
    }

    /**
     * =====================================================================================
     * //------------------------------私有方法
     * =====================================================================================
     */

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.feedback));
        // The right toolbar button is the only way to send, since the layout fields read here have
        // no submit action of their own.
        getToolBar().setRightBtn(-1, getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void initContent() {
        mFeedBack = (EditText) findViewById(R.id.feedback);
        mCbAnonymity = (CheckBox) findViewById(R.id.cb_anonymity);
    }

    private void submit() {
        // Empty input is ignored: no request is made and no message is shown.
        if (!StringUtil.isEmpty(mFeedBack.getText().toString())) {
            Subscription subscription = SettingsHelper.sendFeedback(mFeedBack.getText().toString(), mCbAnonymity.isChecked(), new BaseHttpHelper.OperateCallback() {
                @Override
                public void onSuccessMain(String msg) {
                    T.show(msg);
                    finish();
                }

                @Override
                public void onFail(YGException e) {
                    T.show(e.getMessage());
                }
            });
            addToSubscriptionList(subscription);
        }
    }
}
