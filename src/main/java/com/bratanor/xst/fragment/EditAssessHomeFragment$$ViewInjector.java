/*
 * Binds the fourteen text views of the assessment edit screen to the matching fields of an
 * EditAssessHomeFragment, and clears them again. inject resolves each id in the given source,
 * casts the view to TextView and stores it. reset sets the same fourteen fields to null. inject
 * has to run after the layout exists and before the fragment reads any of these fields.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Typed on the fragment or a subclass, because it only writes fields that EditAssessHomeFragment
 * declares.
 */
public class EditAssessHomeFragment$$ViewInjector<T extends EditAssessHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * For every field, the lookup fails with the quoted description if the id is missing, and the
   * cast fails the same way if the view is not a TextView. The order of the pairs does not matter,
   * since each one writes its own field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_edit_tch, "field 'mTvEditTch'");
    target.mTvEditTch = (TextView) finder.castView(view, R.id.tv_edit_tch, "field 'mTvEditTch'");
    view = finder.findRequiredView(source, R.id.tv_tch, "field 'mTvTch'");
    target.mTvTch = (TextView) finder.castView(view, R.id.tv_tch, "field 'mTvTch'");
    view = finder.findRequiredView(source, R.id.tv_edit_cls, "field 'mTvEditCls'");
    target.mTvEditCls = (TextView) finder.castView(view, R.id.tv_edit_cls, "field 'mTvEditCls'");
    view = finder.findRequiredView(source, R.id.tv_cls, "field 'mTvCls'");
    target.mTvCls = (TextView) finder.castView(view, R.id.tv_cls, "field 'mTvCls'");
    // tv_edit_time_tip is bound here like the others because initViews hides it when the status is
    // 3.
    view = finder.findRequiredView(source, R.id.tv_edit_time_tip, "field 'mTvEditTimeTip'");
    target.mTvEditTimeTip = (TextView) finder.castView(view, R.id.tv_edit_time_tip, "field 'mTvEditTimeTip'");
    view = finder.findRequiredView(source, R.id.tv_edit_time, "field 'mTvEditTime'");
    target.mTvEditTime = (TextView) finder.castView(view, R.id.tv_edit_time, "field 'mTvEditTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
    target.mTvJudgeEndDate = (TextView) finder.castView(view, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
    view = finder.findRequiredView(source, R.id.tv_edit_judge_tch, "field 'mTvEditJudgeTch'");
    target.mTvEditJudgeTch = (TextView) finder.castView(view, R.id.tv_edit_judge_tch, "field 'mTvEditJudgeTch'");
    view = finder.findRequiredView(source, R.id.tv_judge_tch, "field 'mTvJudgeTch'");
    target.mTvJudgeTch = (TextView) finder.castView(view, R.id.tv_judge_tch, "field 'mTvJudgeTch'");
    view = finder.findRequiredView(source, R.id.tv_edit_table, "field 'mTvEditTable'");
    target.mTvEditTable = (TextView) finder.castView(view, R.id.tv_edit_table, "field 'mTvEditTable'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview'");
    target.mTvPreview = (TextView) finder.castView(view, R.id.tv_preview, "field 'mTvPreview'");
    view = finder.findRequiredView(source, R.id.tv_assess_table, "field 'mTvAssessTable'");
    target.mTvAssessTable = (TextView) finder.castView(view, R.id.tv_assess_table, "field 'mTvAssessTable'");
    view = finder.findRequiredView(source, R.id.tv_aspect, "field 'mTvAspect'");
    target.mTvAspect = (TextView) finder.castView(view, R.id.tv_aspect, "field 'mTvAspect'");
  }

  /**
   * Undoes inject field for field, leaving the fragment with no view references.
   */
  @Override public void reset(T target) {
    target.mTvEditTch = null;
    target.mTvTch = null;
    target.mTvEditCls = null;
    target.mTvCls = null;
    target.mTvEditTimeTip = null;
    target.mTvEditTime = null;
    target.mTvTime = null;
    target.mTvJudgeEndDate = null;
    target.mTvEditJudgeTch = null;
    target.mTvJudgeTch = null;
    target.mTvEditTable = null;
    target.mTvPreview = null;
    target.mTvAssessTable = null;
    target.mTvAspect = null;
  }
}
