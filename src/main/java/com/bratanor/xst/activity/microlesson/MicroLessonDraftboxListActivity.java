/*
 * Hosts the microlesson draft box list fragment in a container activity. initViews creates the
 * fragment once and places it in the container, and start opens the screen.
 */
package com.bratanor.xst.activity.microlesson;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.xst.fragment.MicrolessonDraftboxListFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;

public class MicroLessonDraftboxListActivity extends YGBaseContainerActivity {

    // 草稿箱列表的Fragment
    private MicrolessonDraftboxListFragment mMicrolessonDraftboxListFragment;

    @Override
    protected void initViews() {
        // A repeated initViews call reuses the existing fragment instead of building a second one,
        // though replaceFragment still runs each time.
        if (mMicrolessonDraftboxListFragment == null) {
            mMicrolessonDraftboxListFragment = MicrolessonDraftboxListFragment.newInstance();
        }
        replaceFragment(mMicrolessonDraftboxListFragment);
    }

    public static void start(Activity mContext) {
        Intent intent = new Intent(mContext,MicroLessonDraftboxListActivity.class );
        mContext.startActivity(intent);

    }
}
