/*
 * Binds the judge-editing fragment's views by resource id into its fields, after the parent
 * injector has bound its own. reset clears the same fields again.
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

public class EditAssessSelJudgeFragment$$ViewInjector<T extends com.bratanor.xst.ui.assess.fragment.EditAssessSelJudgeFragment> extends com.bratanor.xst.ui.assess.fragment.CreateAssessSelJudgeFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so its bindings are in place before this class's fields are
    // set.
    super.inject(finder, target, source);
    // findRequiredView fails when the id is absent from the layout, and castView checks the view
    // type; the quoted field name appears in those error messages.
    target.mBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn, "field 'mBtn'"), R.id.btn, "field 'mBtn'");
    target.mRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.mTvCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'"), R.id.tv_cancel, "field 'mTvCancel'");
    target.mEtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.mRlSearch = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'"), R.id.rl_search, "field 'mRlSearch'");
    target.mTvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'mTvTip'"), R.id.tv, "field 'mTvTip'");
  }

  @Override public void reset(T target) {
    // Nulling the fields lets the fragment drop its references to views that no longer exist.
    super.reset(target);
    target.mBtn = null;
    target.mRv = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
    target.mRlSearch = null;
    target.mTvTip = null;
  }
}
