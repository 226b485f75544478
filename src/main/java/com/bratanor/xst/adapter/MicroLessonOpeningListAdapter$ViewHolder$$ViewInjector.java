/*
 * Binds the six widget fields of a MicroLessonOpeningListAdapter row holder to views looked up by
 * id in a row layout, and clears them again in reset. Each lookup goes through findRequiredView,
 * so a layout lacking any of these ids fails during inject instead of leaving a field null.
 * castView then converts the found view to the field's declared type, and the quoted field name is
 * used in the error text.
 */
package com.bratanor.xst.adapter;

import android.support.v4.widget.Space;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonOpeningListAdapter$ViewHolder$$ViewInjector<T extends MicroLessonOpeningListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_dlg_microlesson_opening, "field 'ivItemDlgMicrolessonOpening'");
    target.ivItemDlgMicrolessonOpening = finder.castView(view, R.id.iv_item_dlg_microlesson_opening, "field 'ivItemDlgMicrolessonOpening'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.tv_item_dlg_microlesson_openingname, "field 'tvItemDlgMicrolessonOpeningname'");
    target.tvItemDlgMicrolessonOpeningname = finder.castView(view, R.id.tv_item_dlg_microlesson_openingname, "field 'tvItemDlgMicrolessonOpeningname'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = finder.castView(view, R.id.space, "field 'space'");
    // The shadow field is declared as a plain View, so the found view is assigned directly without
    // a cast.
    view = finder.findRequiredView(source, R.id.v_shadown, "field 'v_shadown'");
    target.v_shadown = view;
  }

  /**
   * Nulls every field that inject set, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.ivItemDlgMicrolessonOpening = null;
    target.flContent = null;
    target.tvItemDlgMicrolessonOpeningname = null;
    target.llRootView = null;
    target.space = null;
    target.v_shadown = null;
  }
}
