/*
 * Binds the five views of one course row into a HomePageCourseAdapter.ViewHolder and clears them
 * again. inject looks up each id in source through the finder and casts it to the field's type,
 * and reset sets every field back to null.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HomePageCourseAdapter$ViewHolder$$ViewInjector<T extends HomePageCourseAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent, so a row
		// layout missing any of these five views cannot be bound.
		view = finder.findRequiredView(source, R.id.root_course, "field 'mRootCourse'");
		target.mRootCourse = finder.castView(view, R.id.root_course, "field 'mRootCourse'");
		view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mTvTime'");
		target.mTvTime = finder.castView(view, R.id.tv_course_time, "field 'mTvTime'");
		view = finder.findRequiredView(source, R.id.tv_course_day, "field 'mTvDay'");
		target.mTvDay = finder.castView(view, R.id.tv_course_day, "field 'mTvDay'");
		view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.tv_course_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind'");
		target.mTvRemind = finder.castView(view, R.id.tv_remind, "field 'mTvRemind'");
	}

	@Override public void reset(T target) {
		target.mRootCourse = null;
		target.mTvTime = null;
		target.mTvDay = null;
		target.mTvName = null;
		target.mTvRemind = null;
	}
}
