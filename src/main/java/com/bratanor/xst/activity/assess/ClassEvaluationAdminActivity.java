/*
 * Container screen that shows the admin assessment list fragment and clears the current user's
 * shared assess cache when it is destroyed.
 */
package com.bratanor.xst.activity.assess;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.assess.fragment.AssessListAdminFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;

public class ClassEvaluationAdminActivity extends YGBaseContainerActivity {

    @Override
    protected void onDestroy() {
        CurrUserData.getInstance().setAccessCacheData(null);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        replaceFragment(AssessListAdminFragment.newInstance());
    }
}
