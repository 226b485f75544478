/*
 * Binds four views of a ParentMeetingActivity to its fields through ButterKnife. inject finds each
 * id in the source with findRequiredView and casts the view into the target field. reset sets the
 * same four fields back to null, so the activity stops holding the views.
 */
package com.bratanor.xst.ui.parentmeeting.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class ParentMeetingActivity$$ViewInjector<T extends ParentMeetingActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
    target.mStl = finder.castView(view, R.id.stl_common, "field 'mStl'");
    view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
    target.flOtherRoomListContainer = finder.castView(view, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
  }

  /**
   * Clears exactly the fields that inject sets, so any new binding added above needs a matching
   * null here.
   */
  @Override public void reset(T target) {
    target.mStl = null;
    target.mVp = null;
    target.llRootView = null;
    target.flOtherRoomListContainer = null;
  }
}
