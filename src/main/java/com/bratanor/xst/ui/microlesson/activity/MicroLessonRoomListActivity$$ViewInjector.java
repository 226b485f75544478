/*
 * Finds four views of MicroLessonRoomListActivity by id: the tab strip, the pager, the root linear
 * layout and the frame that hosts a single fragment. Every lookup is required, so a layout lacking
 * any of them fails at inject time.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonRoomListActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonRoomListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
    target.mStl = finder.castView(view, R.id.stl_common, "field 'mStl'");
    view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    // The id spelled with "romm" must match the layout's id exactly.
    view = finder.findRequiredView(source, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
    target.flOtherRoomListContainer = finder.castView(view, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
  }

  /**
   * Nulls all four fields so the activity stops holding the views.
   */
  @Override public void reset(T target) {
    target.mStl = null;
    target.mVp = null;
    target.llRootView = null;
    target.flOtherRoomListContainer = null;
  }
}
