/*
 * Connects each of the nine view fields of a class-assessment row holder to the view with the
 * matching resource id, and disconnects them again. inject runs when the holder's constructor
 * calls ButterKnife.inject(this, view). For each field, it looks the id up in the source view
 * through the finder and then casts the result to the field's declared type. A missing id or a
 * view of the wrong type raises an exception that names the field. reset sets the same nine fields
 * back to null, so the holder stops holding the row's views.
 */
package com.bratanor.xst.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClassCommentListAdminAdapter$ViewHolder$$ViewInjector<T extends ClassCommentListAdminAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field takes a find step and then a cast step on the same id. The quoted "field '...'"
   * text is used only to describe the failure, so it has to match the holder's field name for the
   * error to point at the right member.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll_rootView is the clickable root of the row; the adapter stores the position and status
    // tags on it.
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
    target.ll_rootView = finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
    view = finder.findRequiredView(source, R.id.iv_right_status, "field 'iv_right_status'");
    target.iv_right_status = finder.castView(view, R.id.iv_right_status, "field 'iv_right_status'");
    view = finder.findRequiredView(source, R.id.tv_right_status, "field 'tv_right_status'");
    target.tv_right_status = finder.castView(view, R.id.tv_right_status, "field 'tv_right_status'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tv_item_classcomment_classname'");
    target.tv_item_classcomment_classname = finder.castView(view, R.id.tv_item_classcomment_classname, "field 'tv_item_classcomment_classname'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_teacher, "field 'tv_item_classcomment_teacher'");
    target.tv_item_classcomment_teacher = finder.castView(view, R.id.tv_item_classcomment_teacher, "field 'tv_item_classcomment_teacher'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tv_item_classcomment_time'");
    target.tv_item_classcomment_time = finder.castView(view, R.id.tv_item_classcomment_time, "field 'tv_item_classcomment_time'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tv_item_classcomment_end_time'");
    target.tv_item_classcomment_end_time = finder.castView(view, R.id.tv_item_classcomment_end_time, "field 'tv_item_classcomment_end_time'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_type_desc, "field 'tv_item_classcomment_type_desc'");
    target.tv_item_classcomment_type_desc = finder.castView(view, R.id.tv_item_classcomment_type_desc, "field 'tv_item_classcomment_type_desc'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_endstatus, "field 'tv_item_classcomment_endstatus'");
    target.tv_item_classcomment_endstatus = finder.castView(view, R.id.tv_item_classcomment_endstatus, "field 'tv_item_classcomment_endstatus'");
  }

  /**
   * reset clears the fields in the same order that inject fills them, and it clears every field
   * that inject sets, so a reset holder keeps no view alive.
   */
  @Override public void reset(T target) {
    target.ll_rootView = null;
    target.iv_right_status = null;
    target.tv_right_status = null;
    target.tv_item_classcomment_classname = null;
    target.tv_item_classcomment_teacher = null;
    target.tv_item_classcomment_time = null;
    target.tv_item_classcomment_end_time = null;
    target.tv_item_classcomment_type_desc = null;
    target.tv_item_classcomment_endstatus = null;
  }
}
