/*
 * Hosts the settings screens as fragments. The settings fragment is shown first, change-phone and
 * change-password fragments are pushed on top, and the about screen is a separate activity. A
 * successful password change pops one entry, and logout ends the activity with RESULT_OK so the
 * caller can respond.
 */
package com.bratanor.xst.activity.my;

import com.bratanor.xst.fragment.ChangePasswordFragment;
import com.bratanor.xst.fragment.ChangePhoneFragment;
import com.bratanor.xst.fragment.SettingsFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;

public class SettingsActivity extends YGBaseContainerActivity
        implements SettingsFragment.OnFragmentInteractionListener,
        ChangePasswordFragment.OnFragmentInteractionListener, ChangePhoneFragment.OnFragmentInteractionListener {

    private SettingsFragment mSettingsFragment;

    @Override
    protected void initViews() {
        // Reuses the existing settings fragment if initViews runs again.
        if (mSettingsFragment == null) {
            mSettingsFragment = new SettingsFragment();
        }
        replaceFragment(mSettingsFragment);
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void changePasswordSucc() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void toChangePhone() {
        replaceFragment(ChangePhoneFragment.newInstance(null));
    }

    @Override
    public void toChangePwd() {
        replaceFragment(ChangePasswordFragment.newInstance());
    }

    @Override
    public void toAboutApp() {
        AboutActivity.start(this);
    }

    @Override
    public void logout() {
        setResult(RESULT_OK);
        finish();
    }
}
