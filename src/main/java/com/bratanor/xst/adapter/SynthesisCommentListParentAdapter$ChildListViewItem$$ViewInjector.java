/*
 * Binds the round image and the title text of a question row holder to their views by id, casting
 * each to its field's type, and reset sets both fields back to null. ButterKnife calls inject from
 * the holder's constructor.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SynthesisCommentListParentAdapter$ChildListViewItem$$ViewInjector<T extends SynthesisCommentListParentAdapter.ChildListViewItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_left_round, "field 'ivLeftRound'");
    target.ivLeftRound = (ImageView) finder.castView(view, R.id.iv_left_round, "field 'ivLeftRound'");
    view = (View) finder.findRequiredView(source, R.id.tv_synthesis_comment_parent_title, "field 'tvSynthesisCommentParentTitle'");
    target.tvSynthesisCommentParentTitle = (TextView) finder.castView(view, R.id.tv_synthesis_comment_parent_title, "field 'tvSynthesisCommentParentTitle'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.ivLeftRound = null;
    target.tvSynthesisCommentParentTitle = null;
  }
}
