/*
 * Binds the views of MicroLessonResponseFragment: inject looks up each required view in source by
 * resource id, casts it and stores it in the matching target field, and reset nulls those same
 * fields again. The send button and the error area also get debounced click listeners that forward
 * to target.onClick, so taps are routed through the fragment's own switch on view id.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonResponseFragment$$ViewInjector<T extends com.bratanor.xst.fragment.MicroLessonResponseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named for the refresh layout is filled from the rv_list id. findRequiredView fails
    // with the quoted field name in its message if the view is missing, so every id here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'");
    target.mRefresh_layout = finder.castView(view, R.id.rv_list, "field 'mRefresh_layout'");
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
    target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
    view = finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint'");
    target.tvCommint = finder.castView(view, R.id.tv_commint, "field 'tvCommint'");
    // view still holds the send button at this point, so the listener is attached to it before the
    // variable is reused for the next lookup.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'");
    target.llInputRootview = finder.castView(view, R.id.ll_input_rootview, "field 'llInputRootview'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
    target.ll_rootView = finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears every injected reference so the fragment holds no views once its layout is gone; inject
   * must run again before these fields are used.
   */
  @Override public void reset(T target) {
    target.mRefresh_layout = null;
    target.etContentInput = null;
    target.tvCommint = null;
    target.llInputRootview = null;
    target.tvError = null;
    target.ll_rootView = null;
    target.rlError = null;
  }
}
