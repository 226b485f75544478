/*
 * Shows extra options for the conversation with the user passed in the "info" extra and sends each
 * row to its own screen. initView reads that user and titles the toolbar with the real name.
 * onClick then passes the user's id to the detail, background or record screen. onActivityResult
 * closes this screen on the result codes it checks.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.contacts.DetailActivity;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class ChatMoreActivity extends YGFrameBaseActivity implements View.OnClickListener {

    private RelativeLayout lay_info = null;
    private RelativeLayout lay_record = null;
    private RelativeLayout lay_bg = null;

    /**
     * Null when the launching intent has no "info" extra; each use in onClick checks for that
     * first.
     */
    private UserVo userInfo = null;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat_more;
    }

    @Override
    protected void initViews() {
        initView();
    }

    public void initView() {
        userInfo = (UserVo) getIntent().getSerializableExtra("info");
        if (userInfo != null) {
            getToolBar().setTitle(userInfo.getRealName());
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
        Intent intent_info;
        switch (v.getId()) {
            case R.id.more_lay_info:
                intent_info = new Intent(this, DetailActivity.class);
                intent_info.putExtra("type", DetailActivity.TYPE_CONVERSATION);
                // The detail screen gets an empty id only when userInfo is null, while the
                // background and record rows also fall back to an empty string when the id itself
                // is empty.
                intent_info.putExtra("userId", userInfo != null ? userInfo.getId() : "");
                startActivity(intent_info);
                break;
            case R.id.more_lay_bg:
                Intent intent_bg = new Intent(this, ChatMoreBackgroundActivity.class);
                intent_bg.putExtra("id", userInfo != null && !StringUtil.isEmpty(userInfo.getId()) ? userInfo.getId() : "");
                // Request code 3 ties this launch to the first case in onActivityResult.
                startActivityForResult(intent_bg, 3);
                break;
            case R.id.more_lay_record:
                Intent intent_record = new Intent(this, ChatMoreRecordActivity.class);
                intent_record.putExtra("eui", userInfo != null && !StringUtil.isEmpty(userInfo.getId()) ? userInfo.getId() : "");
                startActivity(intent_record);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 3, result codes 1 and 2 both finish this screen and any other code leaves it
        // open; for request 1 only RESULT_OK finishes it.
        switch (requestCode) {
            case 3://导入背景界面返回结果码
                if (resultCode == 1) {
                    finish();
                } else if (resultCode == 2) {
                    finish();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK)
                    finish();
                break;
        }
    }
}
