/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and sets them
 * back to null in reset. The fragment can only use these fields after inject has run. A missing
 * required id makes ButterKnife fail at once instead of leaving a null field. The submit button
 * also gets a debounced click listener that passes taps on to the fragment's onClick.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ParentMeetingResponseFragment$$ViewInjector<T extends ParentMeetingResponseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is not used for the lookup itself; it only names the field in the error
    // ButterKnife raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'");
    target.mRefresh_layout = finder.castView(view, R.id.rv_list, "field 'mRefresh_layout'");
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
    target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
    view = finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint'");
    target.tvCommint = finder.castView(view, R.id.tv_commint, "field 'tvCommint'");
    // At this point view still holds the submit button, so the listener goes on that button. The
    // debouncing base drops fast repeated taps before doClick runs.
    view.setOnClickListener(
    new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'");
    target.llInputRootview = finder.castView(view, R.id.ll_input_rootview, "field 'llInputRootview'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Clears every injected field so that the fragment keeps no view references after its views are
   * gone.
   */
  @Override public void reset(T target) {
    target.mRefresh_layout = null;
    target.etContentInput = null;
    target.tvCommint = null;
    target.llInputRootview = null;
    target.rlError = null;
    target.tvError = null;
  }
}
