/*
 * Binds the views of a LiveCourseAdapter row holder to its fields and later clears them. inject
 * looks up each resource id through the ButterKnife finder on the given source and stores the
 * result in the matching holder field. Only v_root and tv_course_name use required lookups, which
 * pass a field description for the finder's error; the other five pass null and may be absent from
 * the layout. reset nulls all seven fields so the holder stops referencing the row's views.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LiveCourseAdapter$ViewHolder$$ViewInjector<T extends LiveCourseAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mVRoot is declared as a plain View, so the found view is stored without a castView step.
    view = (View) finder.findRequiredView(source, R.id.v_root, "field 'mVRoot'");
    target.mVRoot = (View) view;
    // This is an optional lookup with no description, so whatever the finder returns for a missing
    // id goes straight into castView.
    view = (View) finder.findOptionalView(source, R.id.tv_course_time, null);
    target.mTvCourseTime = (TextView) finder.castView(view, R.id.tv_course_time, "field 'mTvCourseTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = (TextView) finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
    view = (View) finder.findOptionalView(source, R.id.tv_tch_name, null);
    target.mTvTchName = (TextView) finder.castView(view, R.id.tv_tch_name, "field 'mTvTchName'");
    view = (View) finder.findOptionalView(source, R.id.tv_replay, null);
    target.mTvReplay = (TextView) finder.castView(view, R.id.tv_replay, "field 'mTvReplay'");
    view = (View) finder.findOptionalView(source, R.id.tv_living, null);
    target.mTvLiving = (TextView) finder.castView(view, R.id.tv_living, "field 'mTvLiving'");
    view = (View) finder.findOptionalView(source, R.id.tv_remind, null);
    target.mTvRemind = (TextView) finder.castView(view, R.id.tv_remind, "field 'mTvRemind'");
  }

  @Override
  public void reset(T target) {
    target.mVRoot = null;
    target.mTvCourseTime = null;
    target.mTvCourseName = null;
    target.mTvTchName = null;
    target.mTvReplay = null;
    target.mTvLiving = null;
    target.mTvRemind = null;
  }
}
