/*
 * Binds the ten TextView fields of the evaluation info fragment from its layout, five label views
 * followed by five value views. Each lookup uses findRequiredView, which throws with the quoted
 * field name when the id is missing from the layout, then casts the found view into the field.
 * reset sets all ten back to null, so the fragment must not read them between reset and the next
 * inject.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClassEvaluationBaseDataFragment$$ViewInjector<T extends ClassEvaluationBaseDataFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
    target.tvClassNameDesc = finder.castView(view, R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name_desc, "field 'tvTeacherNameDesc'");
    target.tvTeacherNameDesc = finder.castView(view, R.id.tv_teacher_name_desc, "field 'tvTeacherNameDesc'");
    view = finder.findRequiredView(source, R.id.tv_time_desc, "field 'tvTimeDesc'");
    target.tvTimeDesc = finder.castView(view, R.id.tv_time_desc, "field 'tvTimeDesc'");
    view = finder.findRequiredView(source, R.id.tv_endtime_desc, "field 'tvEndtimeDesc'");
    target.tvEndtimeDesc = finder.castView(view, R.id.tv_endtime_desc, "field 'tvEndtimeDesc'");
    view = finder.findRequiredView(source, R.id.tv_teachers_desc, "field 'tvTeachersDesc'");
    target.tvTeachersDesc = finder.castView(view, R.id.tv_teachers_desc, "field 'tvTeachersDesc'");
    // The value views start here; the fragment writes text only into these five, so the label
    // views keep what the layout gives them.
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view = finder.findRequiredView(source, R.id.tv_teachers, "field 'tvTeachers'");
    target.tvTeachers = finder.castView(view, R.id.tv_teachers, "field 'tvTeachers'");
  }

  /**
   * Mirrors inject field for field; a field added to inject needs a matching null here or it keeps
   * pointing at the old view.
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
