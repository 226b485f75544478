/*
 * Butter Knife injector for BottomMenuDialog. inject looks up the menu list, cancel button, title
 * and description views by id in the source and casts each into the dialog's matching
 * package-private field. reset sets all four fields back to null, so the dialog no longer holds
 * those views.
 */
package com.bratanor.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BottomMenuDialog$$ViewInjector<T extends BottomMenuDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the inflated layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
    target.mLvBottomMenu = (ListView) finder.castView(view, R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void reset(T target) {
    target.mLvBottomMenu = null;
    target.mTvCancel = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
