/*
 * Binds the edit time-selection fragment's view fields to views in the layout by id, after the
 * parent injector has bound its own fields, and clears them again on reset. Each lookup goes
 * through findRequiredView, so a layout missing any of these ids fails at injection with a message
 * naming the field.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class EditAssessSelTimeFragment$$ViewInjector<T extends EditAssessSelTimeFragment> extends CreateAssessSelTimeFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent injector runs first, so its bindings are in place before these fields are
        // set.
        super.inject(finder, target, source);

        // castView casts the found view to the field's declared type, such as RecyclerView here or
        // TextView on the next line.
        target.mRvDate = finder.castView(finder.findRequiredView(source, R.id.rv_date, "field 'mRvDate'"), R.id.rv_date, "field 'mRvDate'");
        target.mTvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
        target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
        target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
        target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
        target.mTvJudgeEndDate = finder.castView(finder.findRequiredView(source, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'"), R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
        target.mTvEditJudgeEndDate = finder.castView(finder.findRequiredView(source, R.id.tv_edit_judge_end_date, "field 'mTvEditJudgeEndDate'"), R.id.tv_edit_judge_end_date, "field 'mTvEditJudgeEndDate'");
        target.mIvLeft = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'"), R.id.iv_left, "field 'mIvLeft'");
        target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    }

    @Override
    public void reset(T target) {
        // The parent's references are released too, so no bound view stays reachable from the
        // fragment after reset.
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
