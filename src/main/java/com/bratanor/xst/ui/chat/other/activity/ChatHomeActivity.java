/*
 * Hosts the chat list as the main IM screen, under a header that shows sync progress, a contacts
 * entry and an unread badge. initViews sets up the header from ImService.isDataSync, loads
 * ChatListFragment and registers for events. After that, ImStatusEvent swaps the progress bar and
 * the contacts entry, and each resume or an UnreadEvent of type 10001 rechecks the badge. The
 * registration made in initViews is undone in onDestroy.
 */
package com.bratanor.xst.ui.chat.other.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bratanor.util.EventTools;
import com.bratanor.util.ModuleNameManager;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ImStatusEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.service.ImService;
import com.bratanor.xst.ui.chat.contacts.activity.ContactsActivity;
import com.bratanor.xst.ui.chat.other.fragment.ChatListFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.main.activity.DialogActivity;

/**
 * @描述 Im主会话界面
 */

public class ChatHomeActivity extends BaseContainerActivity implements View.OnClickListener {

    @InjectView(R.id.btn_back)
    ImageButton btnBack;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.syncPb)
    ProgressBar mPbSync;
    @InjectView(R.id.tv_contacts)
    TextView tvContacts;
    @InjectView(R.id.contactsUnread)
    TextView contactsUnread;
    @InjectView(R.id.actionbar)
    RelativeLayout actionbar;

    @Override
    protected void onResume() {
        super.onResume();
        checkContactsUnread();
    }

    @Override
    public void onDestroy() {
        EventTools.unregister(this);
        super.onDestroy();
    }

    public static <T> void startAty(T aty, int requestCode) {
        // Without the function permission the user gets a permission dialog instead of this
        // screen; the requestCode is passed on in both cases.
        if (!CurrUserData.getInstance().hasFuncPermission(1, "FAMILY_SCHOOL")) {
            DialogActivity.startForFuncPermission(aty, "FAMILY_SCHOOL", requestCode);
        } else {
            startAtyByCls(aty, ChatHomeActivity.class, null, requestCode);
        }
    }

    @Override
    protected void initViews() {

        // The progress bar and the contacts entry always show opposite states, so contacts can be
        // reached only once data sync has finished.
        mPbSync.setVisibility(ImService.isDataSync ? View.GONE : View.VISIBLE);
        tvContacts.setVisibility(ImService.isDataSync ? View.VISIBLE : View.GONE);
        title.setText(ModuleNameManager.getModuleTitle(3));
        UIHelper.adjustToolbar(actionbar);
        replaceFragment(ChatListFragment.newInstance());
        EventTools.register(this);
    }

    /**
     * 查询未读消息
     */
    private void checkContactsUnread() {
        // Any positive count for type 10001 shows the badge as a plain indicator; the number
        // itself is not displayed.
        int chatCount = UnreadHelper.getUnreadNum(10001);
        if (chatCount > 0) {
            contactsUnread.setVisibility(View.VISIBLE);
        } else {
            contactsUnread.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_contacts})
    @Override
    public void onClick(View v) {
        // Reached through the debounced listeners bound for these two ids.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_contacts:
                startActivity(new Intent(this, ContactsActivity.class));
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ImStatusEvent event) {
        switch (event.getType()) {
            // Sync success fades out the progress bar and fades in contacts; sync failure, auth
            // failure and a closed connection reverse this, and other types change nothing.
            case syncSuccess:
                UIUtils.goneFade(mPbSync);
                UIUtils.visibleFade(tvContacts);
                break;
            case syncFail:
            case authFail:
            case connectClose:
                UIUtils.visibleFade(mPbSync);
                UIUtils.goneFade(tvContacts);
                break;
            default:
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UnreadEvent event) {
        // Only type 10001 affects the badge, matching the count read in checkContactsUnread.
        if (event.getType() == 10001) {
            checkContactsUnread();
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat_home;
    }
}
