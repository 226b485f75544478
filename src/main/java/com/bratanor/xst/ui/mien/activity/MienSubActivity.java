/*
 * Carries a category tag from the caller into MienSubFragment: startAty stores it as a parcelable
 * extra, and initViews reads it back under the same key.
 */
package com.bratanor.xst.ui.mien.activity;

import android.os.Bundle;

import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.mien.fragment.MienSubFragment;

/**
 * Hosts MienSubFragment: the mien items of one category tag.
 */
public class MienSubActivity extends BaseContainerActivity {
    private static final String EXTRA_CATEGORY_TAG = "name_key";

    public static <T> void startAty(T context, MienCategoryTagVo categoryTag, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CATEGORY_TAG, categoryTag);
        startAtyByCls(context, MienSubActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViews() {
        // Without that extra this is null, and null is passed on to the fragment unchanged.
        MienCategoryTagVo categoryTag = getIntent().getParcelableExtra(EXTRA_CATEGORY_TAG);
        replaceFragment(MienSubFragment.newInstance(categoryTag));
    }
}
