/*
 * Binds the three child-row views of AssessChildViewHolder by id. Each lookup is optional, so a
 * missing id leaves its field null instead of failing: section rows end up without mCtv, and
 * teacher rows without the section views. reset clears all three fields.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelectJudgeAdapter$AssessChildViewHolder$$ViewInjector<T extends CreateAssessSelectJudgeAdapter.AssessChildViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_section, null);
    target.mTvSection = finder.castView(view, R.id.tv_section, "field 'mTvSection'");
    view = finder.findOptionalView(source, R.id.ctv_section, null);
    target.mCtvSection = finder.castView(view, R.id.ctv_section, "field 'mCtvSection'");
    view = finder.findOptionalView(source, R.id.ctv, null);
    target.mCtv = finder.castView(view, R.id.ctv, "field 'mCtv'");
  }

  @Override public void reset(T target) {
    target.mTvSection = null;
    target.mCtvSection = null;
    target.mCtv = null;
  }
}
