/*
 * Looks up ten views in one assessment-list row and stores each in the matching ViewHolder field.
 * The ViewHolder constructor triggers inject through ButterKnife.inject, and reset clears the same
 * fields.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * This binds each holder field to the view with the matching id in the row layout.
 * findRequiredView throws if the id is absent, and castView throws if the view is not of the
 * field's type. A layout change that removes or retypes a view therefore fails when the holder is
 * created, not later at bind.
 */
public class AssessListAdapter$ViewHolder$$ViewInjector<T extends AssessListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each pair of lines looks a view up by id and then casts it to the field type. The quoted
    // string names the field in the exception if either step fails.
    View view;
    // This is the row root, which the adapter gives its click listener and position and status
    // tags.
    view = finder.castView(finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'"), R.id.ll_rootView, "field 'll_rootView'");
    target.ll_rootView = (LinearLayout)view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_right_status, "field 'iv_right_status'"), R.id.iv_right_status, "field 'iv_right_status'");
    target.iv_right_status = (ImageView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_right_status, "field 'tv_right_status'"), R.id.tv_right_status, "field 'tv_right_status'");
    target.tv_right_status = (TextView)view;
    // The four classcomment text views get class, teacher, lesson time and deadline text in
    // onBindViewHolderForData.
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tv_item_classcomment_classname'"), R.id.tv_item_classcomment_classname, "field 'tv_item_classcomment_classname'");
    target.tv_item_classcomment_classname = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_teacher, "field 'tv_item_classcomment_teacher'"), R.id.tv_item_classcomment_teacher, "field 'tv_item_classcomment_teacher'");
    target.tv_item_classcomment_teacher = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tv_item_classcomment_time'"), R.id.tv_item_classcomment_time, "field 'tv_item_classcomment_time'");
    target.tv_item_classcomment_time = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tv_item_classcomment_end_time'"), R.id.tv_item_classcomment_end_time, "field 'tv_item_classcomment_end_time'");
    target.tv_item_classcomment_end_time = (TextView)view;
    // type_desc is both a label and, for one status, a click target, so its id also appears in the
    // adapter's onClick switch.
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_type_desc, "field 'tv_item_classcomment_type_desc'"), R.id.tv_item_classcomment_type_desc, "field 'tv_item_classcomment_type_desc'");
    target.tv_item_classcomment_type_desc = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_endstatus, "field 'tv_item_classcomment_endstatus'"), R.id.tv_item_classcomment_endstatus, "field 'tv_item_classcomment_endstatus'");
    target.tv_item_classcomment_endstatus = (TextView)view;
    // iv_more is required even though the adapter hides it on most tabs, so the layout must keep
    // this id.
    view = finder.castView(finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'"), R.id.iv_more, "field 'iv_more'");
    target.iv_more = (ImageView)view;
  }

  /**
   * This drops every view reference held by the holder.
   */
  @Override public void reset(T target) {
    // The order differs from inject but covers the same ten fields; any field added to inject
    // needs a matching null here.
    target.ll_rootView = null;
    target.iv_more = null;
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
