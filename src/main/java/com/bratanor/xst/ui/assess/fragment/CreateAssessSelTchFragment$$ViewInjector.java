/*
 * Binds the six views of the teacher-selection fragment's layout into its package-private fields
 * through ButterKnife, and sets them back to null on reset.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelTchFragment$$ViewInjector<T extends com.bratanor.xst.ui.assess.fragment.CreateAssessSelTchFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each binding asks the finder for a required view by id within source and casts it to the
    // field's type. The quoted field name is the label ButterKnife reports when the view is
    // missing or has the wrong type.
    target.mBtn = finder.castView(finder.findRequiredView(source, R.id.btn, "field 'mBtn'"), R.id.btn, "field 'mBtn'");
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.mTvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'"), R.id.tv_cancel, "field 'mTvCancel'");
    target.mEtSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.mRlSearch = finder.castView(finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'"), R.id.rl_search, "field 'mRlSearch'");
    // mTvTip is bound to the id R.id.tv, not to an id named after the field.
    target.mTvTip = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'mTvTip'"), R.id.tv, "field 'mTvTip'");
  }

  @Override
  public void reset(T target) {
    // reset nulls every bound field so the target keeps no references to views of a finished
    // layout.
    target.mBtn = null;
    target.mRv = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
    target.mRlSearch = null;
    target.mTvTip = null;
  }
}
