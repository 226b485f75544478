/*
 * Binds the four views of a video attendance row into a ViewHolder's fields by resource id and
 * clears them again on reset.
 */
package com.bratanor.xst.ui.videoattendance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class VideoAttendanceAdapter$ViewHolder$$ViewInjector<T extends VideoAttendanceAdapter.ViewHolder> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a missing id makes the finder fail with the quoted field
		// name. castView then checks that the view is of the field's type.
		view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
		target.mIv = (ImageView) finder.castView(view, R.id.iv, "field 'mIv'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
		target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
		view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'");
		target.rlRootView = (RelativeLayout) finder.castView(view, R.id.rl_rootView, "field 'rlRootView'");
	}

	@Override
	public void reset(T target) {
		// Nulling every field drops the holder's references to the row's views.
		target.mIv = null;
		target.mTvName = null;
		target.mTvTime = null;
		target.rlRootView = null;
	}

}
