/*
 * Opens a container that shows a new MicroLessonSearchFragment. startAty passes no extras and
 * forwards requestCode to the base launcher.
 */
package com.bratanor.xst.ui.microlesson.activity;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonSearchFragment;

public class MicroLessonSearchActivity extends BaseContainerActivity {
    public static final String EXTRA_SEARCH_TEXT = "name_key";

    public static <T> void startAty(T actiObj, int requestCode) {
        startAtyByCls(actiObj, MicroLessonSearchActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        replaceFragment(MicroLessonSearchFragment.newInstance());
    }
}
