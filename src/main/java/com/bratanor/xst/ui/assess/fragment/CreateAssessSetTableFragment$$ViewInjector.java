/*
 * Binds the table list and the next button of the table-selection fragment's layout into its
 * fields, and nulls them on reset.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSetTableFragment$$ViewInjector<T extends com.bratanor.xst.ui.assess.fragment.CreateAssessSetTableFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup throws if the id is missing from source, naming the field in its
    // message.
    target.mRvAssessTable = finder.castView(finder.findRequiredView(source, R.id.rv_assess_table, "field 'mRvAssessTable'"), R.id.rv_assess_table, "field 'mRvAssessTable'");
    target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
  }

  @Override
  public void reset(T target) {
    target.mRvAssessTable = null;
    target.mBtnNext = null;
  }
}
