/*
 * Binds the ten TextViews of AssessBaseDataFragment to their layout ids and clears them again.
 * inject looks up each id in source through the Finder, casts the view to TextView and stores it
 * in the matching package-private field of the target. reset sets the same ten fields back to
 * null. inject must run before the fragment reads any of these fields, and reset after its views
 * are no longer needed.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AssessBaseDataFragment$$ViewInjector<T extends AssessBaseDataFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the field in the quoted text when the id is absent
   * from source, and castView fails the same way when the view is not a TextView. A layout
   * without, say, tv_time therefore stops injection instead of leaving tvTime null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvClassNameDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class_name_desc, "field 'tvClassNameDesc'"), R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
    target.tvTeacherNameDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_name_desc, "field 'tvTeacherNameDesc'"), R.id.tv_teacher_name_desc, "field 'tvTeacherNameDesc'");
    target.tvTimeDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_desc, "field 'tvTimeDesc'"), R.id.tv_time_desc, "field 'tvTimeDesc'");
    target.tvEndtimeDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_endtime_desc, "field 'tvEndtimeDesc'"), R.id.tv_endtime_desc, "field 'tvEndtimeDesc'");
    target.tvTeachersDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teachers_desc, "field 'tvTeachersDesc'"), R.id.tv_teachers_desc, "field 'tvTeachersDesc'");
    target.tvClassName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    target.tvTeacherName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'"), R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvEndtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'"), R.id.tv_endtime, "field 'tvEndtime'");
    target.tvTeachers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teachers, "field 'tvTeachers'"), R.id.tv_teachers, "field 'tvTeachers'");
  }

  /**
   * Nulling every field set in inject means the fragment keeps no reference to views that have
   * been released. Any field added to inject also needs a line here.
   */
  @Override public void reset(T target) {
    target.tvClassNameDesc = null;
    target.tvTeacherNameDesc = null;
    target.tvTimeDesc = null;
    target.tvEndtimeDesc = null;
    target.tvTeachersDesc = null;
    target.tvClassName = null;
    target.tvTeacherName = null;
    target.tvTime = null;
    target.tvEndtime = null;
    target.tvTeachers = null;
  }
}
