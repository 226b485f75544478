/*
 * Renames a group. The screen opens with the GroupInfo from the "group" extra, its name prefilled
 * and selected. Save rejects an empty name, simply finishes if the name is unchanged, and
 * otherwise sends the new name through the XMPP group manager while a progress dialog shows. It
 * closes on success and shows a toast with the error code on failure.
 */
package com.bratanor.xst.activity.interaction.group;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import rx.Subscription;

public class GroupNameActivity extends YGFrameBaseActivity {

    private EditText edt_name;
    private String newName;
    private GroupInfo info;
    private ProgressDialog dialog;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_name;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initView();
    }

    private void initActionBar() {
        getToolBar().setTitle("群组名称");
        getToolBar().setRightBtn(-1, getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in a field because doRename sends newName after the click handler
                        // returns.
                        newName = edt_name.getText().toString();
                        if (StringUtil.isEmpty(newName)) {
                            T.show("新名称不能为空");
                        } else if (newName.equals(info.getName())) {
                            // Unchanged name: nothing is sent, the screen just closes.
                            finish();
                        } else {
                            doRename();
                        }
                    }
                }
        );
    }

    private void initView() {
        edt_name = (EditText) findViewById(R.id.edt_newName);
        info = (GroupInfo) getIntent().getSerializableExtra("group");
        if (info != null) {
            edt_name.setText(info.getName());
            edt_name.selectAll();
        }
    }

    private void doRename() {
        showWait();
        Subscription sub = XMPPHelper.getGroupManager().updateGroupName(info.getId(), newName, new XMPPHelper.OperateCallback() {

            @Override
            public void onSuccessMain(String s) {
                hideWait();
                T.show("修改成功");
                finish();
            }

            @Override
            public void onFail(YGException e) {
                hideWait();
                T.show(EduSunApp.getInstance().getString(R.string.err_code_is,
                        "修改群名称失败", e.getType().getCode()));
            }
        });
        // Added to the base activity's subscription list, like the other requests on these
        // screens.
        addToSubscriptionList(sub);
    }

    private void showWait() {
        // Created once on first use and reused for later saves.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("请稍后");
        }
        dialog.show();
    }

    private void hideWait() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it is not left attached to the destroyed
        // activity.
        hideWait();
        super.onDestroy();
    }
}
