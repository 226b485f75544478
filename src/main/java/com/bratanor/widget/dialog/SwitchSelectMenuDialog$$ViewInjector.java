/*
 * Binds SwitchSelectMenuDialog's package-private view fields to views in an inflated layout, and
 * clears them again. inject runs through ButterKnife.inject, which the dialog calls before it
 * first touches these fields.
 */
package com.bratanor.widget.dialog;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SwitchSelectMenuDialog$$ViewInjector<T extends com.bratanor.widget.dialog.SwitchSelectMenuDialog>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// Each line finds the view by id in source, casts it to the field's type and assigns it;
		// findRequiredView throws an exception naming the field when the id is absent, so the
		// layout must contain all seven ids.
		target.mLvBottomMenu = finder.castView(finder.findRequiredView(source, R.id.lv_bottom_menu, "field 'mLvBottomMenu'"), R.id.lv_bottom_menu, "field 'mLvBottomMenu'");
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.ivClose = finder.castView(finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
		target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
		target.tvSwitchDesc = finder.castView(finder.findRequiredView(source, R.id.tv_switch_desc, "field 'tvSwitchDesc'"), R.id.tv_switch_desc, "field 'tvSwitchDesc'");
		target.swSwitch = finder.castView(finder.findRequiredView(source, R.id.sw_switch, "field 'swSwitch'"), R.id.sw_switch, "field 'swSwitch'");
		target.llSwitch = finder.castView(finder.findRequiredView(source, R.id.ll_switch, "field 'llSwitch'"), R.id.ll_switch, "field 'llSwitch'");
	}

	@Override
	public void reset(T target) {
		// Drops every view reference so the target no longer holds the views.
		target.mLvBottomMenu = null;
		target.tvTitle = null;
		target.ivClose = null;
		target.llTitle = null;
		target.tvSwitchDesc = null;
		target.swSwitch = null;
		target.llSwitch = null;
	}
}
