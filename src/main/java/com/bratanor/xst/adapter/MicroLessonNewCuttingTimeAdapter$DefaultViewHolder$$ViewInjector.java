/*
 * Binds the eight views of one cutting-time row to the matching fields of a
 * MicroLessonNewCuttingTimeAdapter.DefaultViewHolder, and clears them again. ButterKnife.inject in
 * the holder's constructor reaches inject, which finds each view by its id under source and casts
 * it to the field's type. reset sets every field back to null, so the holder no longer holds the
 * row's views.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SwipeMenuLayout;
import com.bratanor.xst.R;

public class MicroLessonNewCuttingTimeAdapter$DefaultViewHolder$$ViewInjector<T extends MicroLessonNewCuttingTimeAdapter.DefaultViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id must be present under source. findRequiredView fails with an error naming the quoted
   * field when it is not, and castView fails the same way when the view's class does not match the
   * field. A layout change must therefore keep these ids and their view types.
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
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
    target.ll_rootView = finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
    view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rl_rootView'");
    target.rl_rootView = finder.castView(view, R.id.rl_rootView, "field 'rl_rootView'");
  }

  /**
   * Nulls the same set of fields that inject filled; the holder's view fields cannot be used again
   * until inject runs once more.
   */
  @Override public void reset(T target) {
    target.msgNewIcon = null;
    target.msgNewPreview = null;
    target.tvMessListAffirm = null;
    target.tvCuttingTime = null;
    target.smMenu = null;
    target.tvDelete = null;
    target.ll_rootView = null;
    target.rl_rootView = null;
  }
}
