package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonPublishedFragment;

/**
 * 已发布微课
 */
public class MicroLessonPublishedListActivity extends BaseContainerActivity {

    private MicroLessonPublishedFragment mMicroLessonPublishedFragment;

    @Override
    protected void initViews() {
        // Reuses the fragment already created, if any, before placing it in the container.
        if (mMicroLessonPublishedFragment == null) {
            mMicroLessonPublishedFragment = MicroLessonPublishedFragment.newInstance();
        }
        replaceFragment(mMicroLessonPublishedFragment);
    }

    /**
     * Opens the published micro lesson list from any activity.
     */
    public static void startAty(Activity activity) {
        startAtyByCls(activity, MicroLessonPublishedListActivity.class, null, -1);
    }
}
