/*
 * Butter Knife injector for BottomSelectMenuDialog. inject finds the menu list, cancel text, title
 * text, close icon and title frame by id in the source, casts each to its declared widget type and
 * assigns it to the dialog's package-private field of the same name. reset sets all five fields to
 * null, so the dialog stops holding those views.
 */
package com.bratanor.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BottomSelectMenuDialog$$ViewInjector<T extends BottomSelectMenuDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
    target.mLvBottomMenu = (ListView) finder.castView(view, R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The close icon and title frame are also required, so this dialog's layout needs both ids on
    // top of those it shares with BottomMenuDialog.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (FrameLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
  }

  @Override public void reset(T target) {
    target.mLvBottomMenu = null;
    target.mTvCancel = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.llTitle = null;
  }
}
