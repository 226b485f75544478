/*
 * Connects the group header holder's arrow image, title and state text to their views by resource
 * id, and throws an exception that names the field when a view is missing or has the wrong type.
 * reset sets all three fields back to null.
 */
package com.bratanor.xst.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClassCommentRateAdapter$GroupHolder$$ViewInjector<T extends ClassCommentRateAdapter.GroupHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  @Override public void reset(T target) {
    target.ivArrow = null;
    target.tvTitle = null;
    target.tvState = null;
  }
}
