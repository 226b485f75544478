/*
 * Hosts the micro-lesson draft box list: startAty launches this activity with no extras and
 * request code -1, and initViews places a single list fragment in the container.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonDraftBoxListFragment;

public class MicroLessonDraftBoxListActivity extends BaseContainerActivity {
    private MicroLessonDraftBoxListFragment mFmt;

    public MicroLessonDraftBoxListActivity() {
    }

    public static void startAty(Activity activity) {
        startAtyByCls(activity, MicroLessonDraftBoxListActivity.class, null, -1);
    }

    @Override
    protected void initViews() {
        // Reuses the fragment already held in mFmt if initViews runs again, so the activity never
        // builds a second instance.
        if (mFmt == null) {
            mFmt = MicroLessonDraftBoxListFragment.newInstance();
        }

        replaceFragment(mFmt);
    }
}
