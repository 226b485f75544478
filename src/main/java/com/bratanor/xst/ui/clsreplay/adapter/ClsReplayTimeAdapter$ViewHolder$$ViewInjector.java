/*
 * Binds the hour label and the playing indicator of a time-slot row onto a
 * ClsReplayTimeAdapter.ViewHolder, and reset sets both back to null.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayTimeAdapter$ViewHolder$$ViewInjector<T extends ClsReplayTimeAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.iv_playing, "field 'mIvPlaying'");
		target.mIvPlaying = finder.castView(view, R.id.iv_playing, "field 'mIvPlaying'");
	}

	@Override public void reset(T target) {
		target.mTvName = null;
		target.mIvPlaying = null;
	}
}
