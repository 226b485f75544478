/*
 * Binds the group row's title text and arrow image into AssessGroupViewHolder. Both lookups are
 * required, so a group layout without R.id.tv or R.id.iv fails at injection. reset nulls both
 * fields.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelectJudgeAdapter$AssessGroupViewHolder$$ViewInjector<T extends CreateAssessSelectJudgeAdapter.AssessGroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
  }

  @Override public void reset(T target) {
    target.mTv = null;
    target.mIv = null;
  }
}
