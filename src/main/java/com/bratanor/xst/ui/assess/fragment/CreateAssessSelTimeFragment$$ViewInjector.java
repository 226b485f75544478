/*
 * Binds nine views of the time-selection fragment through ButterKnife's finder. inject looks up
 * each required id in source and casts it into the matching field, and reset clears the same
 * fields. Each lookup reuses the single view local before its cast.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * The fragment's first name, CreateAssessSelectTimeFragment, stands here for the type variable of
 * the fragment it now injects.
 */
public class CreateAssessSelTimeFragment$$ViewInjector<CreateAssessSelectTimeFragment extends CreateAssessSelTimeFragment> implements ButterKnife.Injector<CreateAssessSelectTimeFragment> {
  /**
   * source is whatever the finder searches for the ids, and target is the fragment whose
   * package-visible fields receive the views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final CreateAssessSelectTimeFragment target, Object source) {
    // A single local is reused, and each cast must follow its own lookup before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every listed id
    // must exist in fragment_create_assess_select_time.
    view = finder.findRequiredView(source, R.id.rv_date,
        "field 'mRvDate'");
    ((CreateAssessSelectTimeFragment) target).mRvDate = finder.castView(view, R.id.rv_date, "field 'mRvDate'");
    // Every find and cast pair must use the same id, so that the field name in a failure message
    // matches the view being bound.
    view = finder.findRequiredView(source, R.id.tv_date,
        "field 'mTvDate'");
    ((CreateAssessSelectTimeFragment) target).mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    // castView casts to the field's declared type, so a view of another widget type under this id
    // fails the binding.
    view = finder.findRequiredView(source, R.id.btn_next,
        "field 'mBtnNext'");
    ((CreateAssessSelectTimeFragment) target).mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.tv_start_time,
        "field 'mTvStartTime'");
    ((CreateAssessSelectTimeFragment) target).mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time,
        "field 'mTvEndTime'");
    ((CreateAssessSelectTimeFragment) target).mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    // mTvJudgeEndDate and mTvEditJudgeEndDate are bound from two separate ids, tv_judge_end_date
    // and tv_edit_judge_end_date.
    view = finder.findRequiredView(source, R.id.tv_judge_end_date,
        "field 'mTvJudgeEndDate'");
    ((CreateAssessSelectTimeFragment) target).mTvJudgeEndDate = finder.castView(view, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
    view = finder.findRequiredView(source, R.id.tv_edit_judge_end_date,
        "field 'mTvEditJudgeEndDate'");
    ((CreateAssessSelectTimeFragment) target).mTvEditJudgeEndDate = finder.castView(view, R.id.tv_edit_judge_end_date, "field 'mTvEditJudgeEndDate'");
    // The two image views are bound last. Adding a field means adding a find and cast pair here
    // and a matching null line in reset.
    view = finder.findRequiredView(source, R.id.iv_left,
        "field 'mIvLeft'");
    ((CreateAssessSelectTimeFragment) target).mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.iv_right,
        "field 'mIvRight'");
    ((CreateAssessSelectTimeFragment) target).mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
  }

  /**
   * Nulls every bound field so the fragment does not keep views after they are released. Each
   * field bound in inject needs a matching line here.
   */
  @Override public void reset(CreateAssessSelectTimeFragment target) {
    ((CreateAssessSelectTimeFragment) target).mRvDate = null;
    ((CreateAssessSelectTimeFragment) target).mTvDate = null;
    ((CreateAssessSelectTimeFragment) target).mBtnNext = null;
    ((CreateAssessSelectTimeFragment) target).mTvStartTime = null;
    ((CreateAssessSelectTimeFragment) target).mTvEndTime = null;
    ((CreateAssessSelectTimeFragment) target).mTvJudgeEndDate = null;
    ((CreateAssessSelectTimeFragment) target).mTvEditJudgeEndDate = null;
    ((CreateAssessSelectTimeFragment) target).mIvLeft = null;
    ((CreateAssessSelectTimeFragment) target).mIvRight = null;
  }
}
