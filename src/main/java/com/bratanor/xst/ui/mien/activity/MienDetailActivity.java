/*
 * Opens a detail screen for one MienInfoVo. startAty packs the item, a server time string and a
 * local time in milliseconds into extras. initViews reads them back and shows them in a
 * MienDetailFragment that replaces the container content.
 */
package com.bratanor.xst.ui.mien.activity;

import android.os.Bundle;

import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.mien.fragment.MienDetailFragment;

public class MienDetailActivity extends BaseContainerActivity {
    private static final String EXTRA_MIEN_INFO = "name_key";
    private static final String EXTRA_SERVICE_TIME = "name_key_2";
    private static final String EXTRA_LOCAL_TIME = "name_key_3";
    public static <T> void startAty(T aty, MienInfoVo mienInfo, String serviceTime, long msLocal, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MIEN_INFO, mienInfo);
        bundle.putString(EXTRA_SERVICE_TIME, serviceTime);
        bundle.putLong(EXTRA_LOCAL_TIME, msLocal);
        startAtyByCls(aty, MienDetailActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViews() {
        // These literal keys match the EXTRA_ constants above, so changing a constant needs the
        // same change here. msLocal defaults to 0 when absent.
        MienInfoVo mienInfoVo = getIntent().getParcelableExtra("name_key");
        String serviceTime = getIntent().getStringExtra("name_key_2");
        long msLocal = getIntent().getLongExtra("name_key_3", 0);
        MienDetailFragment fmt = MienDetailFragment.newInstance(mienInfoVo, serviceTime, msLocal);
        replaceFragment(fmt);
    }
}
