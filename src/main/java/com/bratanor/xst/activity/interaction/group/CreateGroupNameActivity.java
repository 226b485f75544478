/*
 * Asks the user for a group name, then opens the contact picker with that name and waits for its
 * answer. When the picker returns RESULT_OK with a group, the chat screen for that group opens and
 * this screen closes.
 */
package com.bratanor.xst.activity.interaction.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class CreateGroupNameActivity extends YGFrameBaseActivity {

    private EditText mEtName;

    /**
     * onActivityResult checks this code so that only the contact picker's reply continues the
     * flow.
     */
    private final int REQUEST_CODE_SELECT_CONTACTS = 1;


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_name;
    }


    @Override
    protected void initViews() {
        initActionBar();
        initContent();

    }

    private void initActionBar() {
        getToolBar().setTitle("群组名称");
        getToolBar().setRightBtn(-1, getString(R.string.next_step), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String name = mEtName.getText().toString();
                // An empty name only shows a prompt and stays on this screen, so the picker is
                // never opened without a name.
                if (StringUtil.isEmpty(name)) {
                    T.show("请输入新名称");
                } else {
                    Intent intent = new Intent(CreateGroupNameActivity.this, SelectContactsActivity.class);

                    // The picker reads the entered name under the "groupName" key.
                    intent.putExtra("groupName", name);

                    startActivityForResult(intent, REQUEST_CODE_SELECT_CONTACTS);

                }
            }
        });
    }

    private void initContent() {
        mEtName = (EditText) findViewById(R.id.edt_newName);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_CONTACTS && resultCode == RESULT_OK) {
            // The created group comes back from the picker under the "group" key.
            GroupInfo groupInfo = (GroupInfo) data.getSerializableExtra("group");

            // The chat opens first, and finishing afterwards means Back from the chat does not
            // return to this name screen.
            ChatActivity.startAty(this, groupInfo, -1);
            finish();
        }
    }
}
