/*
 * Binds the three views of a teacher-comment row holder. inject looks up each id in the source
 * view, casts the view to the field's type and stores it on the holder, and reset clears the same
 * fields. ButterKnife runs inject when the holder's constructor calls ButterKnife.inject.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SynthesisCommentListChildAdapter$ViewHolder$$ViewInjector<T extends SynthesisCommentListChildAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field description when the id is absent, so
    // every id must exist in the inflated row layout.
    view = (View) finder.findRequiredView(source, R.id.iv_synthesis_comment_child_left, "field 'ivSynthesisCommentChildLeft'");
    target.ivSynthesisCommentChildLeft = (ImageView) finder.castView(view, R.id.iv_synthesis_comment_child_left, "field 'ivSynthesisCommentChildLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_synthesis_comment_child_teacher, "field 'tvSynthesisCommentChildTeacher'");
    target.tvSynthesisCommentChildTeacher = (TextView) finder.castView(view, R.id.tv_synthesis_comment_child_teacher, "field 'tvSynthesisCommentChildTeacher'");
    view = (View) finder.findRequiredView(source, R.id.tv_synthesis_comment_child_content, "field 'tvSynthesisCommentChildContent'");
    target.tvSynthesisCommentChildContent = (TextView) finder.castView(view, R.id.tv_synthesis_comment_child_content, "field 'tvSynthesisCommentChildContent'");
  }

  @Override public void reset(T target) {
    target.ivSynthesisCommentChildLeft = null;
    target.tvSynthesisCommentChildTeacher = null;
    target.tvSynthesisCommentChildContent = null;
  }
}
