/*
 * Hosts the settings fragment and answers its callbacks. It swaps in the change-phone or
 * change-password fragment, opens the about screen, or logs out by starting MainActivity with the
 * forced-logout result under the "name_key_4" extra and then finishing itself.
 */
package com.bratanor.xst.ui.my.activity;

import android.content.Intent;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.my.fragment.ChgMobileFragment;
import com.bratanor.xst.ui.my.fragment.ChgPwdFragment;
import com.bratanor.xst.ui.my.fragment.SettingsFragment;

public class SettingsActivity extends BaseContainerActivity implements SettingsFragment.OnFragmentInteractionListener,
        ChgPwdFragment.OnFragmentInteractionListener, ChgMobileFragment.OnFragmentInteractionListener {
    private SettingsFragment mFmt;

    @Override
    protected void initViews() {
        // The settings fragment is kept in mFmt and created only while that field is still null.
        if (mFmt == null) {
            mFmt = new SettingsFragment();
        }
        replaceFragment(mFmt);
    }

    @Override
    public void changePasswordSucc() {
        // Pops the most recent back-stack entry once the password change has succeeded.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void toChangePhone() {
        replaceFragment(ChgMobileFragment.newInstance());
    }

    @Override
    public void toChangePwd() {
        replaceFragment(ChgPwdFragment.newInstance());
    }

    @Override
    public void toAboutApp() {
        AboutActivity.startAty(this);
    }

    @Override
    public void logout() {
        startActivity(new Intent(this, MainActivity.class).putExtra("name_key_4", DialogActivity.RESULT_FORCE_LOGOUT));
        // Finishing here closes the settings screen once MainActivity has been started for the
        // logout.
        finish();
    }
}
