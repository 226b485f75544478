package com.bratanor.xst.activity.microlesson;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.xst.fragment.MicrolessonPublishedFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;

/**
 * 已发布微课
 */
 public class MicroLessonPublishedListActivity extends YGBaseContainerActivity  {

    private MicrolessonPublishedFragment mMicrolessonPublishedFragment;

    @Override
    protected void initViews() {
        // Reuses the fragment already created, if any, before placing it in the container.
        if(mMicrolessonPublishedFragment == null){
            mMicrolessonPublishedFragment = MicrolessonPublishedFragment.newInstance();
        }
        replaceFragment(mMicrolessonPublishedFragment);
    }

    /**
     * Opens the published micro lesson list from any activity.
     */
    public static void start(Activity mContext) {
        Intent intent = new Intent(mContext,MicroLessonPublishedListActivity.class);
        mContext.startActivity(intent);
    }



}
