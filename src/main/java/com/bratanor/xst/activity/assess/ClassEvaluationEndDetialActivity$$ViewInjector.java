/*
 * Binds the six views that the evaluation detail screen uses into that screen's fields, and clears
 * them again. inject looks up each resource id in source through the finder, casts the view to the
 * field's declared type and assigns it. reset nulls the same six fields so the target no longer
 * holds the views. findRequiredView gets a field description that ButterKnife puts in its error
 * when the id is absent from the layout, so a missing view fails at injection time.
 */
package com.bratanor.xst.activity.assess;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class ClassEvaluationEndDetialActivity$$ViewInjector<T extends ClassEvaluationEndDetialActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup; each view is cast and stored in its field before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    target.vp_content_classevaluation = finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
    view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    target.sliding_tabs_classevaluation = finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_classevaluation_classname, "field 'tvClassevaluationClassname'");
    target.tvClassevaluationClassname = finder.castView(view, R.id.tv_classevaluation_classname, "field 'tvClassevaluationClassname'");
    view = finder.findRequiredView(source, R.id.tv_classevaluation_teacher, "field 'tvClassevaluationTeacher'");
    target.tvClassevaluationTeacher = finder.castView(view, R.id.tv_classevaluation_teacher, "field 'tvClassevaluationTeacher'");
    view = finder.findRequiredView(source, R.id.ab_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.ab_layout, "field 'appBarLayout'");
  }

  /**
   * Must clear exactly the fields that inject sets, so a field added to one method needs the same
   * line in the other.
   */
  @Override
  public void reset(T target) {
    target.vp_content_classevaluation = null;
    target.sliding_tabs_classevaluation = null;
    target.videoPlayer = null;
    target.tvClassevaluationClassname = null;
    target.tvClassevaluationTeacher = null;
    target.appBarLayout = null;
  }
}
