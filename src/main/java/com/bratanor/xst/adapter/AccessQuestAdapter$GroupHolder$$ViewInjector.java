/*
 * Binds the three views of an expandable-list group row to the fields of
 * AccessQuestAdapter.GroupHolder, and clears them again. inject asks the finder for each required
 * id in the source view and casts it to the field's type; reset sets every field back to null.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AccessQuestAdapter$GroupHolder$$ViewInjector<T extends AccessQuestAdapter.GroupHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_quest, "field 'tvQuest'");
    target.tvQuest = (TextView) finder.castView(view, R.id.tv_quest, "field 'tvQuest'");
    // The id R.id.iv fills the field named ivArrow; the quoted string names the target field for
    // the finder.
    view = (View) finder.findRequiredView(source, R.id.iv, "field 'ivArrow'");
    target.ivArrow = (ImageView) finder.castView(view, R.id.iv, "field 'ivArrow'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_top, "field 'tvAnswerTop'");
    target.tvAnswerTop = (TextView) finder.castView(view, R.id.tv_answer_top, "field 'tvAnswerTop'");
  }

  @Override
  public void reset(T target) {
    target.tvQuest = null;
    target.ivArrow = null;
    target.tvAnswerTop = null;
  }
}
