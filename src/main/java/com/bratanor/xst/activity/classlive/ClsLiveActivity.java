/*
 * Container activity that shows ClsLiveAdminFragment when the current user's role is ROLE_ADMIN,
 * and ClsLiveTchParFragment for every other role.
 */
package com.bratanor.xst.activity.classlive;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.clslive.fragment.ClsLiveAdminFragment;
import com.bratanor.xst.ui.clslive.fragment.ClsLiveTchParFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;

public class ClsLiveActivity extends YGBaseContainerActivity {

    @Override
    protected void initViews() {
        // The role is checked only once, when the views are set up, so a later change of role does
        // not swap the fragment.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
            replaceFragment(ClsLiveAdminFragment.newInstance());
        } else {
            replaceFragment(ClsLiveTchParFragment.newInstance());
        }
    }


}
