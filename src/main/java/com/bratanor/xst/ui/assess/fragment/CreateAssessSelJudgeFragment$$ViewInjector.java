/*
 * Binds the step-4 fragment's views: inject finds six views by id in source and casts each into
 * the matching target field, and reset sets all of them back to null.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelJudgeFragment$$ViewInjector<T extends CreateAssessSelJudgeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
    // The tip field is bound to the view whose id is tv, not to an id named after the tip.
    view = finder.findRequiredView(source, R.id.tv, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv, "field 'mTvTip'");
  }

  /**
   * Clearing every reference lets the fragment release the views once its view hierarchy is gone.
   */
  @Override public void reset(T target) {
    target.mBtn = null;
    target.mRv = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
    target.mRlSearch = null;
    target.mTvTip = null;
  }
}
