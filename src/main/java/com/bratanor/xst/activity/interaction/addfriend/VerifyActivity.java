/*
 * Sends a friend verification request to the user whose id arrives in the intent extra "userId".
 * initViews reads the extra before building the content. Without it, a message is shown in the
 * empty view and the send button is hidden. Otherwise the edit text is pre-filled with a hint
 * containing the current user's real name and fully selected. Sending disables the button and
 * shows mEmptyView while the request runs. On success it shows a toast and finishes the activity;
 * on failure it shows an error code and restores the button and view.
 */
package com.bratanor.xst.activity.interaction.addfriend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;

import rx.Subscription;

/**
 * 申请好友验证
 */
public class VerifyActivity extends YGFrameBaseActivity {
    private static final String TAG = VerifyActivity.class.getSimpleName();
    private EditText mVerifyEditText;
    private TextView mEmptyView;

    public static final String EXTRA_USER_ID = "userId";
    private String mUserId = null;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_addfriend_verify;
    }

    @Override
    protected void initViews() {
        // Must be read before initContent, which chooses its branch on this value.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        initActionBar();
        initContent();
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.apply_for_verify));
        getToolBar().setRightBtn(-1, getString(R.string.send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void initContent() {
        mEmptyView = (TextView) findViewById(R.id.emptyView);
        if (mUserId == null) {
            mEmptyView.setText("\u6ca1\u6709\u6307\u5b9aJID");
            mEmptyView.setVisibility(View.VISIBLE);
            // With no user id, mVerifyEditText is never set, so hiding the send button keeps
            // send() from running.
            getToolBar().getRightBtn().setVisibility(View.GONE);
        } else {
            mVerifyEditText = (EditText) findViewById(R.id.verifyEditText);
            mVerifyEditText.setText(getString(R.string.applyForVerifyHint, CurrUserData.getInstance().getRealName()));
            // The whole default text is selected, so the first keystroke replaces it.
            mVerifyEditText.selectAll();
            KeyboardHelper.showImm(mVerifyEditText);
        }
    }

    private void send() {
        // Disabled while the request is pending so it cannot be sent twice; onFail enables it
        // again.
        getToolBar().getRightBtn().setEnabled(false);
        mEmptyView.setVisibility(View.VISIBLE);
        Subscription subscription = XMPPHelper.getContactsManager().sendVerify(mUserId, mVerifyEditText.getText().toString(), new XMPPHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String message) {
                T.show(getString(R.string.sended));
                finish();
            }

            @Override
            public void onFail(YGException e) {
                // The toast text is built from the err_code_is resource, a fixed message and the
                // code of the exception's type.
                T.show(getString(R.string.err_code_is, "\u53d1\u9001\u5931\u8d25", e.getType().getCode()));
                getToolBar().getRightBtn().setEnabled(true);
                mEmptyView.setVisibility(View.GONE);
            }
        });
        addToSubscriptionList(subscription);
    }
}
