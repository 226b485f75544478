/*
 * Opens a container with a toolbar that shows one user's micro-lesson space. startAty puts the
 * user id into the extras under "name_key", and initViews reads it back to build the detail
 * fragment.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.os.Bundle;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonRoomDetailFragment;

public class MicroLessonRoomDetailActivity extends BaseContainerActivity {

    private static final String EXTRA_USER_ID = "name_key";
    private MicroLessonRoomDetailFragment mFmt;

    public static <T> void startAty(T actiObj, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        startAtyByCls(actiObj, MicroLessonRoomDetailActivity.class, bundle, -1);
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("Ta的空间");

        // The fragment is built once per activity instance; any later initViews call puts the same
        // instance back.
        if (mFmt == null) {
            mFmt = MicroLessonRoomDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_USER_ID));
        }
        replaceFragment(mFmt);
    }
}
