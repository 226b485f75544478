/*
 * Binds the views of the replay fragment's layout into the fragment's fields and connects its four
 * month and week arrow buttons to the fragment's click handler. inject looks up each id in source,
 * casts the view to the field's type and assigns it. Each arrow button gets a debouncing listener
 * that forwards to target.onClick. reset later sets all eleven fields back to null.
 */
package com.bratanor.xst.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ldf.calendar.view.MonthPager;
import com.bratanor.xst.R;

public class ClsReplayFragment$$ViewInjector<T extends ClsReplayFragment> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for every lookup. Each setOnClickListener call must come right
   * after its button's lookup, because it attaches to whatever view was found last.
   * findRequiredView fails, using the given field description, when the id is missing from the
   * layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cls_replay, "field 'mRvClsReplay'");
    target.mRvClsReplay = finder.castView(view, R.id.rv_cls_replay, "field 'mRvClsReplay'");
    view = finder.findRequiredView(source, R.id.btn_prev_month, "field 'btnPrevMonth'");
    target.btnPrevMonth = finder.castView(view, R.id.btn_prev_month, "field 'btnPrevMonth'");
    // A debouncing listener collapses rapid repeated taps into one doClick. The fragment's onClick
    // then tells the four arrow buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_month, "field 'btnNextMonth'");
    target.btnNextMonth = finder.castView(view, R.id.btn_next_month, "field 'btnNextMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two button-group containers and the remaining views are only assigned and get no
    // listener.
    view = finder.findRequiredView(source, R.id.layout_btn_group_month, "field 'layoutBtnGroupMonth'");
    target.layoutBtnGroupMonth = finder.castView(view, R.id.layout_btn_group_month, "field 'layoutBtnGroupMonth'");
    view = finder.findRequiredView(source, R.id.btn_prev_week, "field 'btnPrevWeek'");
    target.btnPrevWeek = finder.castView(view, R.id.btn_prev_week, "field 'btnPrevWeek'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_week, "field 'btnNextWeek'");
    target.btnNextWeek = finder.castView(view, R.id.btn_next_week, "field 'btnNextWeek'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_btn_group_week, "field 'layoutBtnGroupWeek'");
    target.layoutBtnGroupWeek = finder.castView(view, R.id.layout_btn_group_week, "field 'layoutBtnGroupWeek'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'monthPager'");
    target.monthPager = finder.castView(view, R.id.calendar_view, "field 'monthPager'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  /**
   * Clears exactly the fields that inject assigned. The click listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mRvClsReplay = null;
    target.btnPrevMonth = null;
    target.btnNextMonth = null;
    target.layoutBtnGroupMonth = null;
    target.btnPrevWeek = null;
    target.btnNextWeek = null;
    target.layoutBtnGroupWeek = null;
    target.txtTitle = null;
    target.monthPager = null;
    target.content = null;
    target.layoutRoot = null;
  }
}
