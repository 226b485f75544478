/*
 * Binds BottomListDialog's three view fields from a source by id through ButterKnife's Finder, and
 * clears them again in reset.
 */
package com.bratanor.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BottomListDialog$$ViewInjector<T extends BottomListDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and uses the quoted field description in its
    // error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
    target.mLvBottomMenu = finder.castView(view, R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void reset(T target) {
    // Clearing the fields releases the dialog's references to the inflated views.
    target.mLvBottomMenu = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
