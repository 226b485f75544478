/*
 * Binds the four view fields of MicroLessonRoomListActivity from its layout and clears them again:
 * inject looks up each id as a required view, casts it to the field's type and assigns it, and
 * reset nulls the same fields.
 */
package com.bratanor.xst.activity.microlesson;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class MicroLessonRoomListActivity$$ViewInjector<T extends com.bratanor.xst.activity.microlesson.MicroLessonRoomListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // every one of these four ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    target.sliding_tabs_classevaluation = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    target.vp_content_classevaluation = (ViewPager) finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = (LinearLayout) finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
    target.flOtherRoomListContainer = (FrameLayout) finder.castView(view, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
  }

  /**
   * Clears exactly the fields inject set, so the target holds no references to the old views after
   * a reset.
   */
  @Override public void reset(T target) {
    target.sliding_tabs_classevaluation = null;
    target.vp_content_classevaluation = null;
    target.llRootView = null;
    target.flOtherRoomListContainer = null;
  }
}
