/*
 * Binds the two header text views of AssessEndDetailActivity after the parent injector has bound
 * its own views, and clears them again on reset. Each lookup is required, so a layout without
 * either id makes injection fail with a message naming the field.
 */
package com.bratanor.xst.ui.assess.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity$$ViewInjector;

public class AssessEndDetailActivity$$ViewInjector<T extends AssessEndDetailActivity> extends MNPlayerAboveViewPagerBaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_assess_cls_name, "field 'mTvAssessClsName'");
    target.mTvAssessClsName = finder.castView(view, R.id.tv_assess_cls_name, "field 'mTvAssessClsName'");
    view = finder.findRequiredView(source, R.id.tv_assess_tch, "field 'mTvAssessTch'");
    target.mTvAssessTch = finder.castView(view, R.id.tv_assess_tch, "field 'mTvAssessTch'");
  }

  /**
   * The parent resets its fields first; this class only nulls the two header views it bound.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mTvAssessClsName = null;
    target.mTvAssessTch = null;
  }
}
