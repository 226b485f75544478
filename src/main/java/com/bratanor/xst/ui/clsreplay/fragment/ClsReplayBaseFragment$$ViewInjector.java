/*
 * Binds the replay recycler view and the month pager of the calendar replay fragment by id; reset
 * sets both fields back to null.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ldf.calendar.view.MonthPager;
import com.bratanor.xst.R;

public class ClsReplayBaseFragment$$ViewInjector<T extends ClsReplayBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cls_replay, "field 'mRvClsReplay'");
    target.mRvClsReplay = finder.castView(view, R.id.rv_cls_replay, "field 'mRvClsReplay'");
    // The calendar_view id must name a MonthPager in the layout, because castView assigns the view
    // to a MonthPager field.
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'mMonthPager'");
    target.mMonthPager = finder.castView(view, R.id.calendar_view, "field 'mMonthPager'");
  }

  @Override public void reset(T target) {
    target.mRvClsReplay = null;
    target.mMonthPager = null;
  }
}
