/*
 * Fills the six view fields of a cutting-time row holder by resource id and clears them again.
 * inject asks the Finder for each required view in the source, which fails with the quoted field
 * name when the id is absent, then casts the view to the field's type before assigning it. reset
 * sets the same six fields back to null so the holder no longer refers to the row's views.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SwipeMenuLayout;
import com.bratanor.xst.R;

public class MicroLessonCuttingTimeAdapter$DefaultViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.adapter.MicroLessonCuttingTimeAdapter.DefaultViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order, so the first missing view stops the injection and leaves the later
   * fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_new_icon, "field 'msgNewIcon'");
    target.msgNewIcon = finder.castView(view, R.id.msg_new_icon, "field 'msgNewIcon'");
    view = finder.findRequiredView(source, R.id.msg_new_preview, "field 'msgNewPreview'");
    target.msgNewPreview = finder.castView(view, R.id.msg_new_preview, "field 'msgNewPreview'");
    view = finder.findRequiredView(source, R.id.tv_mess_list_affirm, "field 'tvMessListAffirm'");
    target.tvMessListAffirm = finder.castView(view, R.id.tv_mess_list_affirm, "field 'tvMessListAffirm'");
    view = finder.findRequiredView(source, R.id.tv_cutting_time, "field 'tvCuttingTime'");
    target.tvCuttingTime = finder.castView(view, R.id.tv_cutting_time, "field 'tvCuttingTime'");
    view = finder.findRequiredView(source, R.id.sm_menu, "field 'smMenu'");
    target.smMenu = finder.castView(view, R.id.sm_menu, "field 'smMenu'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  @Override public void reset(T target) {
    target.msgNewIcon = null;
    target.msgNewPreview = null;
    target.tvMessListAffirm = null;
    target.tvCuttingTime = null;
    target.smMenu = null;
    target.tvDelete = null;
  }
}
