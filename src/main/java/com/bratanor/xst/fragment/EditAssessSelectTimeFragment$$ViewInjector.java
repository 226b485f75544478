/*
 * Binds the edit-time screen's views onto EditAssessSelectTimeFragment's fields, and clears them
 * again. inject lets the parent injector bind its fields first. It then looks up each id in the
 * source and casts the view into the matching field. reset likewise runs the parent's reset before
 * nulling the same nine fields, so the two methods must change together.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class EditAssessSelectTimeFragment$$ViewInjector<T extends EditAssessSelectTimeFragment> extends CreateAssessSelectTimeFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent's inject runs first to bind the fields it handles; without this call those
        // fields stay null.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the source, so every id below must exist in the layout. castView then converts the view
        // to the field's declared type.
        view = finder.findRequiredView(source, R.id.rv_date, "field 'mRvDate'");
        target.mRvDate = finder.castView(view, R.id.rv_date, "field 'mRvDate'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
        target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
        target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view = finder.findRequiredView(source, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
        target.mTvJudgeEndDate = finder.castView(view, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
        view = finder.findRequiredView(source, R.id.tv_edit_judge_end_date, "field 'mTvEditJudgeEndDate'");
        target.mTvEditJudgeEndDate = finder.castView(view, R.id.tv_edit_judge_end_date, "field 'mTvEditJudgeEndDate'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
        target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    }

    @Override
    public void reset(T target) {
        // After the parent clears its fields, the nine fields bound here are nulled, so the
        // fragment holds no references to these views.
        super.reset(target);

        target.mRvDate = null;
        target.mTvDate = null;
        target.mBtnNext = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvJudgeEndDate = null;
        target.mTvEditJudgeEndDate = null;
        target.mIvLeft = null;
        target.mIvRight = null;
    }
}
