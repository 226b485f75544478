/*
 * Hosts ContactsFragment under a toolbar whose right button opens an add-contact popup menu.
 * initViews sets the title and the button, builds the popup once through ContactsHelper, and then
 * places the fragment.
 */
package com.bratanor.xst.ui.chat.contacts.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.ui.chat.contacts.fragment.ContactsFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

/**
 * 联系人界面
 */
public class ContactsActivity extends BaseContainerActivity implements View.OnClickListener {
    /**
     * Created in initActionBar, so onClick relies on initViews having run first.
     */
    private PopupWindow mPwMenu;

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        initActionBar();
        replaceFragment(ContactsFragment.newInstance());
    }

    private void initActionBar() {
        mToolbar.setTitle(getString(R.string.contacts));
        mToolbar.setRightBtn(R.drawable.btn_add_2, null, this);
        mPwMenu = ContactsHelper.genPopupMenu(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加联系人
            case R.id.tvToolBarRight:
                // Drops the menu below the toolbar's right button, raised by 3 dp.
                mPwMenu.showAsDropDown(mToolbar.getRightBtn(), 0, -UIUtils.dp2px(3));
                break;
        }
    }
}
