/*
 * Shows the add-friend menu with two rows. Tapping the search row opens SearchFriendActivity, and
 * tapping the scan row opens CaptureActivity with the string extra "type" set to "1".
 */
package com.bratanor.xst.activity.interaction.addfriend;

import android.content.Intent;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.CaptureActivity;
import com.bratanor.ygbase.YGFrameBaseActivity;

/**
 * 添加好友
 */
public class AddFriendActivity extends YGFrameBaseActivity implements View.OnClickListener {

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_addfriend_add_friend;
    }

    @Override
    protected void initViews() {
        initActionBar();
        // The clicks are wired up here, when the views are initialised, so both rows respond as
        // soon as the layout is shown.
        initContent();
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.add_friend));
    }

    private void initContent() {
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(this, SearchFriendActivity.class));
                break;
            case R.id.rl_scan:
                // The extra is put as a String, not an int, so CaptureActivity has to read it with
                // getStringExtra.
                startActivity(new Intent(this, CaptureActivity.class).putExtra("type", "1"));
                break;
        }
    }
}
