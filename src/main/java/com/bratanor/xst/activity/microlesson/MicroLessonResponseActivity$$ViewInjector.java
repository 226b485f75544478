/*
 * ButterKnife binding code for MicroLessonResponseActivity. It looks up the view pager, the
 * sliding tab strip and the root layout by id, casts each to its field's type, and assigns it to
 * the target. All three are required, so a missing id fails during inject. reset sets the fields
 * back to null so the activity stops holding on to its views.
 */
package com.bratanor.xst.activity.microlesson;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class MicroLessonResponseActivity$$ViewInjector<T extends MicroLessonResponseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed here is only used to name the field in ButterKnife's error message if the
    // view is not found.
    view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    target.vp_content_classevaluation = (ViewPager) finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    target.sliding_tabs_classevaluation = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = (LinearLayout) finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
  }

  /**
   * This undoes inject by clearing every field it set.
   */
  @Override public void reset(T target) {
    target.vp_content_classevaluation = null;
    target.sliding_tabs_classevaluation = null;
    target.llRootView = null;
  }
}
