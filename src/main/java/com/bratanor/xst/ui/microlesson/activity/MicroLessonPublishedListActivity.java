/*
 * Shows the published micro lesson list by placing one fragment in the base container activity.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonPublishedFragment;

/**
 * 已发布微课
 */
 public class MicroLessonPublishedListActivity extends BaseContainerActivity  {

    private MicroLessonPublishedFragment mMicrolessonPublishedFragment;

    @Override
    protected void initViews() {
        // Keeps one fragment instance per activity object, created on the first initViews and
        // reused if initViews runs again.
        if(mMicrolessonPublishedFragment == null){
            mMicrolessonPublishedFragment = MicroLessonPublishedFragment.newInstance();
        }
        replaceFragment(mMicrolessonPublishedFragment);
    }

    /**
     * Launches with no extras.
     */
    public static void startAty(Activity mContext) {
        Intent intent = new Intent(mContext,MicroLessonPublishedListActivity.class);
        mContext.startActivity(intent);
    }



}
