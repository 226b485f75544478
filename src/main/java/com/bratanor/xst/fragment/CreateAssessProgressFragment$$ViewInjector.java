/*
 * Binds the nineteen view fields that CreateAssessProgressFragment uses for its five-step progress
 * strip. These are the start label and icon, a title and a number label for each step, four arrows
 * between the steps, the end icon and label, and the start button. inject looks up each id in the
 * given source and casts the view to the field's type. It fails with the quoted field name in the
 * message when a view is absent or of another type. reset nulls the same fields, so the fragment
 * holds no views after its view is torn down.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessProgressFragment$$ViewInjector<T extends CreateAssessProgressFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so the layout must contain all nineteen ids before any field is
   * usable. A failure on one id stops the binding, and the later fields keep their previous
   * values.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'");
    target.mTvStart = (TextView) finder.castView(view, R.id.tv_start, "field 'mTvStart'");
    // Each step contributes a title view and a number view, bound in step order from 1 to 5.
    // setStep later toggles each pair together.
    view = finder.findRequiredView(source, R.id.tv_step_1, "field 'mTvStep1'");
    target.mTvStep1 = (TextView) finder.castView(view, R.id.tv_step_1, "field 'mTvStep1'");
    view = finder.findRequiredView(source, R.id.tv_step_no_1, "field 'mTvStepNo1'");
    target.mTvStepNo1 = (TextView) finder.castView(view, R.id.tv_step_no_1, "field 'mTvStepNo1'");
    view = finder.findRequiredView(source, R.id.tv_step_2, "field 'mTvStep2'");
    target.mTvStep2 = (TextView) finder.castView(view, R.id.tv_step_2, "field 'mTvStep2'");
    view = finder.findRequiredView(source, R.id.tv_step_no_2, "field 'mTvStepNo2'");
    target.mTvStepNo2 = (TextView) finder.castView(view, R.id.tv_step_no_2, "field 'mTvStepNo2'");
    view = finder.findRequiredView(source, R.id.tv_step_3, "field 'mTvStep3'");
    target.mTvStep3 = (TextView) finder.castView(view, R.id.tv_step_3, "field 'mTvStep3'");
    view = finder.findRequiredView(source, R.id.tv_step_no_3, "field 'mTvStepNo3'");
    target.mTvStepNo3 = (TextView) finder.castView(view, R.id.tv_step_no_3, "field 'mTvStepNo3'");
    view = finder.findRequiredView(source, R.id.tv_step_4, "field 'mTvStep4'");
    target.mTvStep4 = (TextView) finder.castView(view, R.id.tv_step_4, "field 'mTvStep4'");
    view = finder.findRequiredView(source, R.id.tv_step_no_4, "field 'mTvStepNo4'");
    target.mTvStepNo4 = (TextView) finder.castView(view, R.id.tv_step_no_4, "field 'mTvStepNo4'");
    view = finder.findRequiredView(source, R.id.tv_step_5, "field 'mTvStep5'");
    target.mTvStep5 = (TextView) finder.castView(view, R.id.tv_step_5, "field 'mTvStep5'");
    view = finder.findRequiredView(source, R.id.tv_step_no_5, "field 'mTvStepNo5'");
    target.mTvStepNo5 = (TextView) finder.castView(view, R.id.tv_step_no_5, "field 'mTvStepNo5'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = (Button) finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart'");
    target.mIvStart = (ImageView) finder.castView(view, R.id.iv_start, "field 'mIvStart'");
    // Four arrows sit between five steps. In setStep, arrow n is selected together with step n+1.
    view = finder.findRequiredView(source, R.id.iv_arrow_1, "field 'mIvArrow1'");
    target.mIvArrow1 = (ImageView) finder.castView(view, R.id.iv_arrow_1, "field 'mIvArrow1'");
    view = finder.findRequiredView(source, R.id.iv_arrow_2, "field 'mIvArrow2'");
    target.mIvArrow2 = (ImageView) finder.castView(view, R.id.iv_arrow_2, "field 'mIvArrow2'");
    view = finder.findRequiredView(source, R.id.iv_arrow_3, "field 'mIvArrow3'");
    target.mIvArrow3 = (ImageView) finder.castView(view, R.id.iv_arrow_3, "field 'mIvArrow3'");
    view = finder.findRequiredView(source, R.id.iv_arrow_4, "field 'mIvArrow4'");
    target.mIvArrow4 = (ImageView) finder.castView(view, R.id.iv_arrow_4, "field 'mIvArrow4'");
    view = finder.findRequiredView(source, R.id.iv_end, "field 'mIvEnd'");
    target.mIvEnd = (ImageView) finder.castView(view, R.id.iv_end, "field 'mIvEnd'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
    target.mTvEnd = (TextView) finder.castView(view, R.id.tv_end, "field 'mTvEnd'");
  }

  /**
   * Nulls exactly the fields inject set, so the fragment must not use them again until inject runs
   * anew.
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
