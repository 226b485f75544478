/*
 * Binds the twelve views of the student-permission form onto the target fragment and clears them
 * again. The views come in six pairs, each a TextView that shows a chosen value plus the row the
 * user taps to choose it: class, students, time range start and end, and validity start and end.
 * inject fails through findRequiredView when any id is missing from source.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateStuPermissionFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.CreateStuPermissionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair is bound text first, then its row. The row fields are the ones the fragment
    // registers click listeners on.
    view = finder.findRequiredView(source, R.id.tv_cls, "field 'mTvCls'");
    target.mTvCls = finder.castView(view, R.id.tv_cls, "field 'mTvCls'");
    view = finder.findRequiredView(source, R.id.rl_cls, "field 'mRlCls'");
    target.mRlCls = finder.castView(view, R.id.rl_cls, "field 'mRlCls'");
    view = finder.findRequiredView(source, R.id.tv_stu, "field 'mTvStu'");
    target.mTvStu = finder.castView(view, R.id.tv_stu, "field 'mTvStu'");
    // The id ll_stu fills the field named mRlStu, which the fragment declares as a LinearLayout,
    // so castView expects that view to be a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_stu, "field 'mRlStu'");
    target.mRlStu = finder.castView(view, R.id.ll_stu, "field 'mRlStu'");
    // The four time pairs differ only in id; the fragment tells range from validity by which row
    // was clicked.
    view = finder.findRequiredView(source, R.id.tv_range_start_time, "field 'mTvRangeStartTime'");
    target.mTvRangeStartTime = finder.castView(view, R.id.tv_range_start_time, "field 'mTvRangeStartTime'");
    view = finder.findRequiredView(source, R.id.rl_range_start_time, "field 'mRlRangeStartTime'");
    target.mRlRangeStartTime = finder.castView(view, R.id.rl_range_start_time, "field 'mRlRangeStartTime'");
    view = finder.findRequiredView(source, R.id.tv_range_end_time, "field 'mTvRangeEndTime'");
    target.mTvRangeEndTime = finder.castView(view, R.id.tv_range_end_time, "field 'mTvRangeEndTime'");
    view = finder.findRequiredView(source, R.id.rl_range_end_time, "field 'mRlRangeEndTime'");
    target.mRlRangeEndTime = finder.castView(view, R.id.rl_range_end_time, "field 'mRlRangeEndTime'");
    view = finder.findRequiredView(source, R.id.tv_valid_term_start_time, "field 'mTvValidTermStartTime'");
    target.mTvValidTermStartTime = finder.castView(view, R.id.tv_valid_term_start_time, "field 'mTvValidTermStartTime'");
    view = finder.findRequiredView(source, R.id.rl_valid_term_start_time, "field 'mRlValidTermStartTime'");
    target.mRlValidTermStartTime = finder.castView(view, R.id.rl_valid_term_start_time, "field 'mRlValidTermStartTime'");
    view = finder.findRequiredView(source, R.id.tv_valid_term_end_time, "field 'mTvValidTermEndTime'");
    target.mTvValidTermEndTime = finder.castView(view, R.id.tv_valid_term_end_time, "field 'mTvValidTermEndTime'");
    view = finder.findRequiredView(source, R.id.rl_valid_term_end_time, "field 'mRlValidTermEndTime'");
    target.mRlValidTermEndTime = finder.castView(view, R.id.rl_valid_term_end_time, "field 'mRlValidTermEndTime'");
  }

  /**
   * Clears exactly the twelve fields that inject sets, in the same order.
   */
  @Override public void reset(T target) {
    target.mTvCls = null;
    target.mRlCls = null;
    target.mTvStu = null;
    target.mRlStu = null;
    target.mTvRangeStartTime = null;
    target.mRlRangeStartTime = null;
    target.mTvRangeEndTime = null;
    target.mRlRangeEndTime = null;
    target.mTvValidTermStartTime = null;
    target.mRlValidTermStartTime = null;
    target.mTvValidTermEndTime = null;
    target.mRlValidTermEndTime = null;
  }
}
