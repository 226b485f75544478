package com.bratanor.xst.ui.mien.activity;

import android.os.Bundle;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.mien.fragment.MienLikeListFragment;

/**
 * The posts a user liked, in MienLikeListFragment (opened from the likes count of a home page).
 */
public class MienLikeListActivity extends BaseContainerActivity {
    private static final String EXTRA_USER_ID = "name_key";

    public static <T> void startAty(T aty, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        startAtyByCls(aty, MienLikeListActivity.class, bundle, -1);
    }

    @Override
    protected void initViews() {
        replaceFragment(MienLikeListFragment.newInstance(getIntent().getStringExtra(EXTRA_USER_ID)));
    }
}
