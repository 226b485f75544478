/*
 * Lets the user edit the remark (display note) of one contact passed in as a serialized UserVo.
 * The field is prefilled and fully selected; the toolbar Save button triggers remark(). If the
 * text is unchanged the screen just closes. Otherwise the new remark is set on the UserVo before
 * the server call and Save is disabled. On success a ContactsEvent of type update is posted and
 * the screen closes; on failure the old remark is restored and Save is enabled again.
 */
package com.bratanor.xst.activity.interaction.contacts;

import android.view.View;

import com.bratanor.util.T;
import com.bratanor.widget.ClearEditText;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

/**
 * 修改备注
 */
public class ChangeRemarkActivity extends YGFrameBaseActivity {
    /**
     * Intent key for the Serializable UserVo; if it is absent, fillData shows a no-data toast and
     * removes the Save button.
     */
    public static final String EXTRA_USERINFO = "userInfo";

    private UserVo mUserInfo;

    private ClearEditText mRemark;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_contacts_change_remark;
    }

    @Override
    protected void initViews() {
        initActionBar();

        initContent();

        fillData();
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.change_remark));
        getToolBar().setRightBtn(-1, getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                remark();
            }
        });
    }

    private void initContent() {
        mRemark = (ClearEditText) findViewById(R.id.remark);
    }

    private void fillData() {
        if (getIntent() != null && getIntent().getSerializableExtra(EXTRA_USERINFO) != null) {
            mUserInfo = (UserVo) getIntent().getSerializableExtra(EXTRA_USERINFO);
            mRemark.setText(mUserInfo.getRemark());
            // Selecting all the text means the first keystroke replaces the existing remark.
            mRemark.selectAll();
        } else {
            T.show(R.string.no_data);
            // Removing Save means remark() cannot be reached while mUserInfo is still null.
            getToolBar().removeRightBtn();
        }
    }

    private void remark() {
        String newRemark = mRemark.getText().toString();
        // The comparison is against the stored value, so a stored null remark with an empty field
        // ("" versus null) is not equal and still sends a request that clears the remark.
        if (newRemark.equals(mUserInfo.getRemark())) {
            finish();
        } else {
            // An empty field is sent as null rather than "".
            if (newRemark.length() == 0) {
                newRemark = null;
            }
            final String oldRemark = mUserInfo.getRemark();
            mUserInfo.setRemark(newRemark);

            // Disabled until the callback runs, so repeated taps cannot start a second request.
            getToolBar().getRightBtn().setEnabled(false);

            Subscription subscription = XMPPHelper.getContactsManager().remarkContacts(mUserInfo, new XMPPHelper.OperateCallback() {
                @Override
                public void onSuccessMain(String message) {
                    T.show("修改成功");
                    ContactsEvent event = new ContactsEvent(ContactsEvent.Type.update);
                    event.setUserInfo(mUserInfo);
                    EventBus.getDefault().post(event);
                    finish();

                }

                @Override
                public void onFail(YGException e) {
                    T.show(e.getMessage());
                    mUserInfo.setRemark(oldRemark);
                    getToolBar().getRightBtn().setEnabled(true);
                }
            });
            addToSubscriptionList(subscription);
        }
    }
}
