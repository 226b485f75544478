/*
 * Binds the views of a live-course row into a LiveCourseAdapter.ViewHolder. The root and the
 * divider line are required, and so is the course name. The time, teacher, live-badge and remind
 * views are looked up as optional. reset clears all seven fields.
 */
package com.bratanor.xst.ui.clslive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LiveCourseAdapter$ViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.clslive.adapter.LiveCourseAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.mVRoot = (View) finder.findRequiredView(source, R.id.v_root, "field 'mVRoot'");
        target.mTvCourseTime = finder.castView((View) finder.findOptionalView(source, R.id.tv_course_time, null), R.id.tv_course_time, "field 'mTvCourseTime'");
        target.mTvCourseName = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'"), R.id.tv_course_name, "field 'mTvCourseName'");
        target.mTvTchName = finder.castView((View) finder.findOptionalView(source, R.id.tv_tch_name, null), R.id.tv_tch_name, "field 'mTvTchName'");
        target.mTvLiving = finder.castView((View) finder.findOptionalView(source, R.id.tv_living, null), R.id.tv_living, "field 'mTvLiving'");
        target.mTvRemind = finder.castView((View) finder.findOptionalView(source, R.id.tv_remind, null), R.id.tv_remind, "field 'mTvRemind'");
        target.mVLine = (View) finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    }

    @Override
    public void reset(T target) {
        target.mVRoot = null;
        target.mTvCourseTime = null;
        target.mTvCourseName = null;
        target.mTvTchName = null;
        target.mTvLiving = null;
        target.mTvRemind = null;
        target.mVLine = null;
    }
}
