/*
 * Hosts the admin assessment list fragment and clears the shared assessment cache in CurrUserData
 * when destroyed.
 */
package com.bratanor.xst.ui.assess.activity;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.assess.fragment.AssessListAdminFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

public class AssessHomeAdminActivity extends BaseContainerActivity {

    @Override
    protected void onDestroy() {
        // Drops any rating input that AssessEndDetailActivity cached while the admin list was
        // open.
        CurrUserData.getInstance().setAccessCacheData(null);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        replaceFragment(AssessListAdminFragment.newInstance());
    }

}
