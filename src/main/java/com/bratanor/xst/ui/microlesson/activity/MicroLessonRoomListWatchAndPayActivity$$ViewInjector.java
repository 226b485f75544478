/*
 * Finds the tab strip and pager of MicroLessonRoomListWatchAndPayActivity by id, both required. It
 * also sends clicks on the toolbar's right view to target.onClick.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonRoomListWatchAndPayActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonRoomListWatchAndPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
    target.mStl = finder.castView(view, R.id.stl_common, "field 'mStl'");
    view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
    // Optional lookup: a layout without tvToolBarRight is accepted, and no click listener is set.
    view = finder.findOptionalView(source, R.id.tvToolBarRight, null);
    if (view != null) {
      // The debouncing wrapper guards against rapid repeat taps starting the next screen twice.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    }
  }

  /**
   * Only the two fields are cleared; the click listener stays on its view.
   */
  @Override public void reset(T target) {
    target.mStl = null;
    target.mVp = null;
  }
}
