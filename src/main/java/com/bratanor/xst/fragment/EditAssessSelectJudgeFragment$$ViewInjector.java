/*
 * Generated Butter Knife binder. After the superclass binder has run, it finds six views by id in
 * the inflated layout and assigns them to the fragment's fields, and reset clears them again.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class EditAssessSelectJudgeFragment$$ViewInjector<T extends com.bratanor.xst.fragment.EditAssessSelectJudgeFragment> extends com.bratanor.xst.fragment.CreateAssessSelectJudgeFragment$$ViewInjector<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, so every one of these six ids
   * must exist. The quoted field text only feeds that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
    target.mRlSearch = finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.tv, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv, "field 'mTvTip'");
  }

  /**
   * Nulls the same six fields after the superclass reset, so the fragment keeps no view references
   * once unbound.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mBtn = null;
    target.mRv = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
    target.mRlSearch = null;
    target.mTvTip = null;
  }
}
