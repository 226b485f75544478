/*
 * Binds the class name text and the root layout of an all-day replay row onto a
 * ClsReplayAllDayAdapter.ViewHolder, and reset sets both back to null.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayAllDayAdapter$ViewHolder$$ViewInjector<T extends ClsReplayAllDayAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'");
		target.mTvClsName = finder.castView(view, R.id.tv_cls_name, "field 'mTvClsName'");
		view = finder.findRequiredView(source, R.id.root_cls_replay_all_day, "field 'mRoot'");
		target.mRoot = finder.castView(view, R.id.root_cls_replay_all_day, "field 'mRoot'");
	}

	@Override public void reset(T target) {
		target.mTvClsName = null;
		target.mRoot = null;
	}
}
