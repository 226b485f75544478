/*
 * Shows the "more" menu for a chat with one user. The UserVo passed under the "info" extra sets
 * the toolbar title, and three rows open the member detail screen, the chat record screen or the
 * background settings screen, each keyed by that user's ID. Only the background screen is started
 * for a result, and its result codes 1 and 2 close this menu as well.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;

/**
 * 聊天-更多
 */
public class ChatMoreActivity extends BaseActivity implements View.OnClickListener {

    // 成员信息
    private RelativeLayout lay_info = null;

    // 聊天记录
    private RelativeLayout lay_record = null;

    // 背景设置
    private RelativeLayout lay_bg = null;

    // 当前聊天的人
    private UserVo userInfo = null;


    @Override
    protected void initViews() {
        // The extra may be absent, in which case userInfo stays null, the title is left unchanged,
        // and the record and background screens receive an empty ID.
        userInfo = (UserVo) getIntent().getSerializableExtra("info");
        if (null != userInfo) {
            mToolbar.setTitle(userInfo.getRealName());
        }

        lay_info = (RelativeLayout) findViewById(R.id.more_lay_info);
        lay_record = (RelativeLayout) findViewById(R.id.more_lay_record);
        lay_bg = (RelativeLayout) findViewById(R.id.more_lay_bg);

        lay_info.setOnClickListener(this);
        lay_record.setOnClickListener(this);
        lay_bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {// 成员信息
            case R.id.more_lay_info:
                // Without a user there is no ID to look up, so the tap does nothing.
                if (userInfo != null) {
                    DetailActivity.startAty(this,userInfo.getId(),null);
                }
                break;
            // 聊天记录
            case R.id.more_lay_record:
                Intent recordIntent = new Intent(this, ChatMoreRecordActivity.class);
                // Defaults to "" so the extra is always a non-null string, even when the user or
                // its ID is missing.
                String userId = "";
                if (userInfo != null && !StringUtil.isEmpty(userInfo.getId())) {
                    userId = userInfo.getId();
                }
                recordIntent.putExtra("eui", userId);
                startActivity(recordIntent);
                break;
            // 背景设置
            case R.id.more_lay_bg:
                Intent bgIntent = new Intent(this, ChatMoreBackgroundActivity.class);
                String id = "";
                if (userInfo != null && !StringUtil.isEmpty(userInfo.getId())) {
                    id = userInfo.getId();
                }
                bgIntent.putExtra("id", id);
                // Request code 3 is matched in onActivityResult, where result code 1 or 2 finishes
                // this screen.
                startActivityForResult(bgIntent, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 closes this screen only on RESULT_OK, code 2 takes no action, and any other code
        // is ignored.
        switch (requestCode) {
            // 查看资料
            case 1:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            // 发送消息
            case 2:

                break;
            // 设置背景
            case 3:
                // Both result codes have the same outcome and close this menu; any other result
                // code leaves it open.
                if (resultCode == 1) {
                    finish();
                } else if (resultCode == 2) {
                    finish();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat_more;
    }
}
