/*
 * Connects nineteen views of CreateAssessProgressFragment to their layout ids. inject looks each
 * one up in the given source, casts it to the field's declared type and stores it, and reset nulls
 * the same nineteen fields. The fields stay null until inject runs, while the fragment's initViews
 * and showStep dereference them.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessProgressFragment$$ViewInjector<T extends CreateAssessProgressFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails at once when the layout lacks an id, and the third argument names the
   * field in the message. Dropping or renaming any of these ids therefore breaks inject instead of
   * leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // castView casts to the field's type, so tv_start must be a TextView, the iv ids must be
    // ImageViews and btn_start must be a Button.
    target.mTvStart = finder.castView((View) finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'"), R.id.tv_start, "field 'mTvStart'");
    target.mTvStep1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_1, "field 'mTvStep1'"), R.id.tv_step_1, "field 'mTvStep1'");
    // Step label and step number are separate views, and showStep selects each pair at the same
    // threshold.
    target.mTvStepNo1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_no_1, "field 'mTvStepNo1'"), R.id.tv_step_no_1, "field 'mTvStepNo1'");
    target.mTvStep2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_2, "field 'mTvStep2'"), R.id.tv_step_2, "field 'mTvStep2'");
    target.mTvStepNo2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_no_2, "field 'mTvStepNo2'"), R.id.tv_step_no_2, "field 'mTvStepNo2'");
    target.mTvStep3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_3, "field 'mTvStep3'"), R.id.tv_step_3, "field 'mTvStep3'");
    target.mTvStepNo3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_no_3, "field 'mTvStepNo3'"), R.id.tv_step_no_3, "field 'mTvStepNo3'");
    target.mTvStep4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_4, "field 'mTvStep4'"), R.id.tv_step_4, "field 'mTvStep4'");
    target.mTvStepNo4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_no_4, "field 'mTvStepNo4'"), R.id.tv_step_no_4, "field 'mTvStepNo4'");
    target.mTvStep5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_5, "field 'mTvStep5'"), R.id.tv_step_5, "field 'mTvStep5'");
    target.mTvStepNo5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_no_5, "field 'mTvStepNo5'"), R.id.tv_step_no_5, "field 'mTvStepNo5'");
    // The fragment's onClick compares the clicked view against this button to call the listener's
    // start().
    target.mBtnStart = finder.castView((View) finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'"), R.id.btn_start, "field 'mBtnStart'");
    target.mIvStart = finder.castView((View) finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart'"), R.id.iv_start, "field 'mIvStart'");
    // The four arrows sit between the five steps, and showStep selects arrow n once mStep reaches
    // n + 1.
    target.mIvArrow1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_1, "field 'mIvArrow1'"), R.id.iv_arrow_1, "field 'mIvArrow1'");
    target.mIvArrow2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_2, "field 'mIvArrow2'"), R.id.iv_arrow_2, "field 'mIvArrow2'");
    target.mIvArrow3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_3, "field 'mIvArrow3'"), R.id.iv_arrow_3, "field 'mIvArrow3'");
    target.mIvArrow4 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_4, "field 'mIvArrow4'"), R.id.iv_arrow_4, "field 'mIvArrow4'");
    target.mIvEnd = finder.castView((View) finder.findRequiredView(source, R.id.iv_end, "field 'mIvEnd'"), R.id.iv_end, "field 'mIvEnd'");
    target.mTvEnd = finder.castView((View) finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'"), R.id.tv_end, "field 'mTvEnd'");
  }

  /**
   * After reset the fragment keeps no view references, and onClick's identity check against
   * mBtnStart can no longer match.
   */
  @Override public void reset(T target) {
    target.mTvStart = null;
    target.mTvStep1 = null;
    target.mTvStepNo1 = null;
    target.mTvStep2 = null;
    target.mTvStepNo2 = null;
    target.mTvStep3 = null;
    target.mTvStepNo3 = null;
    target.mTvStep4 = null;
    target.mTvStepNo4 = null;
    target.mTvStep5 = null;
    target.mTvStepNo5 = null;
    target.mBtnStart = null;
    target.mIvStart = null;
    target.mIvArrow1 = null;
    target.mIvArrow2 = null;
    target.mIvArrow3 = null;
    target.mIvArrow4 = null;
    target.mIvEnd = null;
    target.mTvEnd = null;
  }
}
