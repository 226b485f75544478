/*
 * Binds five views from the row into the holder: tv_stu_name, tv_del, tv_course_open_range,
 * tv_valid_term and rl_root. findRequiredView throws if any of them is missing.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionListAdapter$ViewHolder$$ViewInjector<T extends StuPermissionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stu_name, "field 'mTvStuName'");
    target.mTvStuName = finder.castView(view, R.id.tv_stu_name, "field 'mTvStuName'");
    view = finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel'");
    target.mTvDel = finder.castView(view, R.id.tv_del, "field 'mTvDel'");
    // The course-open-range view goes into the field named mTvRange.
    view = finder.findRequiredView(source, R.id.tv_course_open_range, "field 'mTvRange'");
    target.mTvRange = finder.castView(view, R.id.tv_course_open_range, "field 'mTvRange'");
    view = finder.findRequiredView(source, R.id.tv_valid_term, "field 'mTvValidTerm'");
    target.mTvValidTerm = finder.castView(view, R.id.tv_valid_term, "field 'mTvValidTerm'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
  }

  /**
   * Nulls all five fields so the holder drops its references to the row's views.
   */
  @Override public void reset(T target) {
    target.mTvStuName = null;
    target.mTvDel = null;
    target.mTvRange = null;
    target.mTvValidTerm = null;
    target.mRlRoot = null;
  }
}
