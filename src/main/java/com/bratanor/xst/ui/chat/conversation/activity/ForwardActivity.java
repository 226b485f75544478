/*
 * Hosts ContactsForwardFragment under a toolbar titled with the contacts string, where the user
 * picks whom to forward to. startAty puts the ChatInfo under EXTRA_FORWARD_CHAT_INFO and starts
 * this screen for a result with the caller's request code, which the caller's onActivityResult
 * matches.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.os.Bundle;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.chat.conversation.fragment.ContactsForwardFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

/**
 * 朋友选择器
 */
public class ForwardActivity extends BaseContainerActivity {
    public static final String EXTRA_FORWARD_CHAT_INFO = "name_key_3";

    public static <T> void startAty(T context, ChatInfo info, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_FORWARD_CHAT_INFO, info);
        startAtyByCls(context, ForwardActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViews() {
        initActionBar();
        replaceFragment(ContactsForwardFragment.newInstance());
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    private void initActionBar() {
        mToolbar.setTitle(getString(R.string.contacts));
    }
}
