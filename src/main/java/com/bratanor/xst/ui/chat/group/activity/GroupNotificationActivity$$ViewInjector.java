/*
 * Binds the seven views of the group announcement screen onto the activity's fields by resource
 * id, and can clear them again. inject looks up each id in source through the finder and then
 * casts the view to the field's type. reset nulls the same seven fields, so the activity stops
 * holding those views.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class GroupNotificationActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.group.activity.GroupNotificationActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's finder throws if a required view is missing or has the wrong type, and the
   * quoted field description is what appears in that message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_affiliation, "field 'ivAffiliation'");
    target.ivAffiliation = finder.castView(view, R.id.iv_affiliation, "field 'ivAffiliation'");
    view = finder.findRequiredView(source, R.id.tv_edit_data, "field 'tvEditData'");
    target.tvEditData = finder.castView(view, R.id.tv_edit_data, "field 'tvEditData'");
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
    target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * This must clear every field that inject sets, so a binding added to only one of the two
   * methods leaves a stale view reference.
   */
  @Override public void reset(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.ivAffiliation = null;
    target.tvEditData = null;
    target.etContentInput = null;
    target.tvContent = null;
    target.tvDesc = null;
  }
}
