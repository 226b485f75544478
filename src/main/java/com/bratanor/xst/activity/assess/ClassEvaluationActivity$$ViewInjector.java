/*
 * Binds the view pager and the sliding tab strip in ClassEvaluationActivity's layout to its fields
 * by id. ButterKnife's findRequiredView fails when either view is missing, and castView checks the
 * type. reset sets both fields back to null.
 */
package com.bratanor.xst.activity.assess;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class ClassEvaluationActivity$$ViewInjector<T extends ClassEvaluationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    target.vp_content_classevaluation = (ViewPager) finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    view = (View) finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    target.sliding_tabs_classevaluation = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
  }

  /**
   * Clearing the fields means the activity no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.vp_content_classevaluation = null;
    target.sliding_tabs_classevaluation = null;
  }
}
