/*
 * Binds the tab strip and the pager of VideoAttendanceActivity to its fields, and clears them
 * again on reset.
 */
package com.bratanor.xst.ui.videoattendance.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class VideoAttendanceActivity$$ViewInjector<T extends VideoAttendanceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the view, so both views must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
    target.mStl = (SlidingTabLayout) finder.castView(view, R.id.stl_common, "field 'mStl'");
    view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
    target.mVp = (ViewPager) finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
  }

  /**
   * Nulls both fields so the activity holds no views after unbinding.
   */
  @Override public void reset(T target) {
    target.mStl = null;
    target.mVp = null;
  }
}
