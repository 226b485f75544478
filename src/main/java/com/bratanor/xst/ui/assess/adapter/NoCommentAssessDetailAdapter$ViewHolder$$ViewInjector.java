/*
 * Connects the teacher row holder's name text, status text and root frame to their views by
 * resource id, and throws an exception that names the field when a view is missing or has the
 * wrong type. reset sets all three fields back to null.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class NoCommentAssessDetailAdapter$ViewHolder$$ViewInjector<T extends NoCommentAssessDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teachername, "field 'tvTeachername'");
    target.tvTeachername = finder.castView(view, R.id.tv_teachername, "field 'tvTeachername'");
    view = finder.findRequiredView(source, R.id.tv_comment_state, "field 'tvCommentState'");
    target.tvCommentState = finder.castView(view, R.id.tv_comment_state, "field 'tvCommentState'");
    view = finder.findRequiredView(source, R.id.fl_rootview, "field 'fl_rootview'");
    target.fl_rootview = finder.castView(view, R.id.fl_rootview, "field 'fl_rootview'");
  }

  @Override public void reset(T target) {
    target.tvTeachername = null;
    target.tvCommentState = null;
    target.fl_rootview = null;
  }
}
