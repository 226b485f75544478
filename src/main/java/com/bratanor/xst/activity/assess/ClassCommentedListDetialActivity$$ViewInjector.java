/*
 * Binds six views from the activity's layout into the activity's fields and clears them again. In
 * inject, each field follows the same two steps: the ButterKnife Finder looks up a required view
 * by its id in source, then castView casts it to the field's declared type, a MeasureViewPager, a
 * SlidingTabLayout or one of four TextViews. reset nulls exactly the six fields that inject set,
 * so the activity stops holding references to those views. inject only works once source already
 * contains the inflated layout.
 */
package com.bratanor.xst.activity.assess;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.MeasureViewPager;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class ClassCommentedListDetialActivity$$ViewInjector<T extends ClassCommentedListDetialActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // The quoted text names the field, so a missing id in the layout yields an error that points
    // at the field that could not be bound.
    view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    // The cast target comes from the field's type, so a layout view of another class fails here
    // rather than later at first use.
    target.vp_content_classevaluation = finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    target.sliding_tabs_classevaluation = finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    // The four TextViews take the header values that the activity fills in once its detail data
    // arrives.
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
    target.tvItemClasscommentClassname = finder.castView(view, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_groupteacher, "field 'tvItemClasscommentGroupteacher'");
    target.tvItemClasscommentGroupteacher = finder.castView(view, R.id.tv_item_classcomment_groupteacher, "field 'tvItemClasscommentGroupteacher'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
    target.tvItemClasscommentTime = finder.castView(view, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
    target.tvItemClasscommentEndTime = finder.castView(view, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
  }

  @Override
  public void reset(T target) {
    // Each assignment undoes one binding from inject, in the same order.
    target.vp_content_classevaluation = null;
    target.sliding_tabs_classevaluation = null;
    target.tvItemClasscommentClassname = null;
    target.tvItemClasscommentGroupteacher = null;
    target.tvItemClasscommentTime = null;
    target.tvItemClasscommentEndTime = null;
  }
}
