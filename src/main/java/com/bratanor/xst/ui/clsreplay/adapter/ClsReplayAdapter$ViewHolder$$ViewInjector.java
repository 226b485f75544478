/*
 * Binds the six views of a class-replay list row onto a ClsReplayAdapter.ViewHolder and clears
 * them again. inject looks up each id in the given row and casts it to the matching field's type,
 * and reset sets the same six fields back to null.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayAdapter$ViewHolder$$ViewInjector<T extends ClsReplayAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is missing from the
		// row, so every id here must exist in the item layout the adapter inflates.
		view = finder.findRequiredView(source, R.id.root_cls_replay, "field 'mRootClsReplay'");
		target.mRootClsReplay = finder.castView(view, R.id.root_cls_replay, "field 'mRootClsReplay'");
		view = finder.findRequiredView(source, R.id.tv_sub_name, "field 'mTvSubName'");
		target.mTvSubName = finder.castView(view, R.id.tv_sub_name, "field 'mTvSubName'");
		view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'");
		target.mTvClsName = finder.castView(view, R.id.tv_cls_name, "field 'mTvClsName'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
		target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
		view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
		target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
		view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock'");
		target.mIvLock = finder.castView(view, R.id.iv_lock, "field 'mIvLock'");
	}

	/**
	 * Clears exactly the fields that inject filled, so a field added to one method must be added
	 * to the other.
	 */
	@Override public void reset(T target) {
		target.mRootClsReplay = null;
		target.mTvSubName = null;
		target.mTvClsName = null;
		target.mTvTime = null;
		target.mIvMore = null;
		target.mIvLock = null;
	}
}
