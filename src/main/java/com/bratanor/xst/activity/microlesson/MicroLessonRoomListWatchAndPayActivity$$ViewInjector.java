/*
 * Binds the three view fields of MicroLessonRoomListWatchAndPayActivity. If the layout has a
 * toolbar right button, inject also attaches a click listener that forwards clicks to the
 * activity's onClick. reset clears only the three fields.
 */
package com.bratanor.xst.activity.microlesson;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.SegmentTabLayout;
import com.bratanor.xst.R;

public class MicroLessonRoomListWatchAndPayActivity$$ViewInjector<T extends com.bratanor.xst.activity.microlesson.MicroLessonRoomListWatchAndPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.st_tab_layout, "field 'stTabLayout'");
    target.stTabLayout = (SegmentTabLayout) finder.castView(view, R.id.st_tab_layout, "field 'stTabLayout'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = (LinearLayout) finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // findOptionalView returns null rather than failing when the id is missing, so the click
    // wiring is simply skipped in that case.
    view = finder.findOptionalView(source, R.id.tvToolBarRight, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
  }

  /**
   * Only the three fields are nulled; the listener set on the toolbar view in inject stays on that
   * view.
   */
  @Override public void reset(T target) {
    target.stTabLayout = null;
    target.llBar = null;
    target.vpContent = null;
  }
}
