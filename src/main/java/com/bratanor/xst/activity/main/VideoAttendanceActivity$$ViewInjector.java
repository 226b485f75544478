/*
 * Binds the tab layout and view pager of a VideoAttendanceActivity to its two fields, and reset
 * sets both back to null.
 */
package com.bratanor.xst.activity.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class VideoAttendanceActivity$$ViewInjector<T extends com.bratanor.xst.activity.main.VideoAttendanceActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view is looked up with findRequiredView, which fails and names the field if the id
		// is missing from the layout.
		view = (View) finder.findRequiredView(source, R.id.tl_video_attendance, "field 'mTlVideoAttendance'");
		target.mTlVideoAttendance = (TabLayout) finder.castView(view, R.id.tl_video_attendance, "field 'mTlVideoAttendance'");
		// The pager is bound after the tabs. Both must be present before initViews uses them to
		// build the pages.
		view = (View) finder.findRequiredView(source, R.id.vp_video_attendance, "field 'mVpVideoAttendance'");
		target.mVpVideoAttendance = (ViewPager) finder.castView(view, R.id.vp_video_attendance, "field 'mVpVideoAttendance'");
	}

	@Override
	public void reset(T target) {
		target.mTlVideoAttendance = null;
		target.mVpVideoAttendance = null;
	}
}
