package com.bratanor.xst.ui.mien.activity;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.mien.fragment.MienHomeFragment;

/**
 * Hosts the mien (school showcase) home fragment; opened from the main grid and from notices.
 */
public class MienHomeActivity extends BaseContainerActivity {

    private MienHomeFragment fmtMienHome;

    /**
     * The context is generic so the base helper can start this from more than one kind of caller.
     * The request code is passed through unchanged.
     */
    public static <T> void startAty(T context, int requestCode) {
        startAtyByCls(context, MienHomeActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        // The fragment is added under its class name; one the manager has restored is reused rather than added a second time.
        if (fmtMienHome == null) {
            fmtMienHome = (MienHomeFragment) getSupportFragmentManager().findFragmentByTag(MienHomeFragment.class.getSimpleName());
        }
        if (fmtMienHome == null) {
            fmtMienHome = MienHomeFragment.newInstance();
        }
        addFragment(fmtMienHome);
    }
}
