/*
 * Finds the ViewPager and SlidingTabLayout of MicroLessonResponseActivity by id and stores them in
 * its fields. Both lookups are required, so a layout lacking either fails at inject time.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonResponseActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonResponseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
    target.mStl = finder.castView(view, R.id.stl_common, "field 'mStl'");
  }

  /**
   * Clears both fields so the activity stops holding the views.
   */
  @Override public void reset(T target) {
    target.mVp = null;
    target.mStl = null;
  }
}
