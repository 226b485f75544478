/*
 * Binds the six views of the judge-selection layout to the fragment's fields by id, and clears
 * those fields again. inject looks up each id in the source view, fails on a missing view, and
 * casts the view to the field's declared type. reset sets every bound field back to null so the
 * fragment keeps no views once they are released.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelectJudgeFragment$$ViewInjector<T extends CreateAssessSelectJudgeFragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void reset(T target) {
    target.mBtn = null;
    target.mRv = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
    target.mRlSearch = null;
    target.mTvTip = null;
  }
}
