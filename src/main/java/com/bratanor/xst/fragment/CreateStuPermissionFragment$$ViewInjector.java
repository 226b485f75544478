/*
 * Binds the views of the student-permission creation screen to the fields of a
 * CreateStuPermissionFragment, and clears them again. inject looks up each of twelve views by id
 * in the given source and stores it, cast to its widget type, in the matching field. reset nulls
 * the same twelve fields. inject has to run after the layout exists and before the fragment reads
 * any of these fields; after reset they all read null.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * The type parameter lets one injector serve the fragment or any subclass, because it only writes
 * fields declared on CreateStuPermissionFragment.
 */
public class CreateStuPermissionFragment$$ViewInjector<T extends CreateStuPermissionFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls first finds the view by id, failing with the quoted field description if
     * the id is absent. It then casts the view, failing the same way if the type differs. The
     * single local view is reused for every lookup.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_cls, "field 'mTvCls'");
        target.mTvCls = (TextView) finder.castView(view, R.id.tv_cls, "field 'mTvCls'");
        view = finder.findRequiredView(source, R.id.rl_cls, "field 'mRlCls'");
        target.mRlCls = (RelativeLayout) finder.castView(view, R.id.rl_cls, "field 'mRlCls'");
        view = finder.findRequiredView(source, R.id.tv_stu, "field 'mTvStu'");
        target.mTvStu = (TextView) finder.castView(view, R.id.tv_stu, "field 'mTvStu'");
        // The ll_stu row is a LinearLayout, unlike the other rows, so the cast here must use that
        // type.
        view = finder.findRequiredView(source, R.id.ll_stu, "field 'mRlStu'");
        target.mRlStu = (LinearLayout) finder.castView(view, R.id.ll_stu, "field 'mRlStu'");
        view = finder.findRequiredView(source, R.id.tv_range_start_time, "field 'mTvRangeStartTime'");
        target.mTvRangeStartTime = (TextView) finder.castView(view, R.id.tv_range_start_time, "field 'mTvRangeStartTime'");
        view = finder.findRequiredView(source, R.id.rl_range_start_time, "field 'mRlRangeStartTime'");
        target.mRlRangeStartTime = (RelativeLayout) finder.castView(view, R.id.rl_range_start_time, "field 'mRlRangeStartTime'");
        view = finder.findRequiredView(source, R.id.tv_range_end_time, "field 'mTvRangeEndTime'");
        target.mTvRangeEndTime = (TextView) finder.castView(view, R.id.tv_range_end_time, "field 'mTvRangeEndTime'");
        view = finder.findRequiredView(source, R.id.rl_range_end_time, "field 'mRlRangeEndTime'");
        target.mRlRangeEndTime = (RelativeLayout) finder.castView(view, R.id.rl_range_end_time, "field 'mRlRangeEndTime'");
        view = finder.findRequiredView(source, R.id.tv_valid_term_start_time, "field 'mTvValidTermStartTime'");
        target.mTvValidTermStartTime = (TextView) finder.castView(view, R.id.tv_valid_term_start_time, "field 'mTvValidTermStartTime'");
        view = finder.findRequiredView(source, R.id.rl_valid_term_start_time, "field 'mRlValidTermStartTime'");
        target.mRlValidTermStartTime = (RelativeLayout) finder.castView(view, R.id.rl_valid_term_start_time, "field 'mRlValidTermStartTime'");
        view = finder.findRequiredView(source, R.id.tv_valid_term_end_time, "field 'mTvValidTermEndTime'");
        target.mTvValidTermEndTime = (TextView) finder.castView(view, R.id.tv_valid_term_end_time, "field 'mTvValidTermEndTime'");
        view = finder.findRequiredView(source, R.id.rl_valid_term_end_time, "field 'mRlValidTermEndTime'");
        target.mRlValidTermEndTime = (RelativeLayout) finder.castView(view, R.id.rl_valid_term_end_time, "field 'mRlValidTermEndTime'");
    }

    /**
     * Drops all twelve view references that inject set, so the fragment holds none of them.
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
