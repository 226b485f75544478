package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelTimeFragment$$ViewInjector<T extends CreateAssessSelTimeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every listed id
    // must exist in fragment_create_assess_select_time.
    view = finder.findRequiredView(source, R.id.rv_date,
        "field 'mRvDate'");
    ((CreateAssessSelTimeFragment) target).mRvDate = finder.castView(view, R.id.rv_date, "field 'mRvDate'");
    view = finder.findRequiredView(source, R.id.tv_date,
        "field 'mTvDate'");
    ((CreateAssessSelTimeFragment) target).mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.btn_next,
        "field 'mBtnNext'");
    ((CreateAssessSelTimeFragment) target).mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.tv_start_time,
        "field 'mTvStartTime'");
    ((CreateAssessSelTimeFragment) target).mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time,
        "field 'mTvEndTime'");
    ((CreateAssessSelTimeFragment) target).mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_judge_end_date,
        "field 'mTvJudgeEndDate'");
    ((CreateAssessSelTimeFragment) target).mTvJudgeEndDate = finder.castView(view, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
    view = finder.findRequiredView(source, R.id.tv_edit_judge_end_date,
        "field 'mTvEditJudgeEndDate'");
    ((CreateAssessSelTimeFragment) target).mTvEditJudgeEndDate = finder.castView(view, R.id.tv_edit_judge_end_date, "field 'mTvEditJudgeEndDate'");
    view = finder.findRequiredView(source, R.id.iv_left,
        "field 'mIvLeft'");
    ((CreateAssessSelTimeFragment) target).mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.iv_right,
        "field 'mIvRight'");
    ((CreateAssessSelTimeFragment) target).mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
  }

  /**
   * Nulls every bound field so the fragment does not keep views after they are released. Each
   * field bound in inject needs a matching line here.
   */
  @Override public void reset(T target) {
    ((CreateAssessSelTimeFragment) target).mRvDate = null;
    ((CreateAssessSelTimeFragment) target).mTvDate = null;
    ((CreateAssessSelTimeFragment) target).mBtnNext = null;
    ((CreateAssessSelTimeFragment) target).mTvStartTime = null;
    ((CreateAssessSelTimeFragment) target).mTvEndTime = null;
    ((CreateAssessSelTimeFragment) target).mTvJudgeEndDate = null;
    ((CreateAssessSelTimeFragment) target).mTvEditJudgeEndDate = null;
    ((CreateAssessSelTimeFragment) target).mIvLeft = null;
    ((CreateAssessSelTimeFragment) target).mIvRight = null;
  }
}
