/*
 * Binds the two header text views of the assessment detail screen by resource id after the parent
 * injector has bound its own views, and clears them again on reset.
 */
package com.bratanor.xst.ui.assess.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class GoAssessDetailActivity$$ViewInjector<T extends com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity> extends com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the given field, when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_assess_cls_name, "field 'mTvAssessClsName'");
    target.mTvAssessClsName = finder.castView(view, R.id.tv_assess_cls_name, "field 'mTvAssessClsName'");
    view = finder.findRequiredView(source, R.id.tv_assess_tch, "field 'mTvAssessTch'");
    target.mTvAssessTch = finder.castView(view, R.id.tv_assess_tch, "field 'mTvAssessTch'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mTvAssessClsName = null;
    target.mTvAssessTch = null;
  }
}
