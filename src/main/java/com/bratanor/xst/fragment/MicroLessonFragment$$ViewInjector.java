/*
 * Binds the microlesson fragment's views after the parent injector's own bindings. Each required
 * view is looked up by id, cast to its field's type and stored on the target, and reset later
 * nulls those same fields. Clicks on the search text and on an optional header view go through a
 * debouncing listener to the target's onClick.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshGridView;
import com.bratanor.xst.R;

public class MicroLessonFragment$$ViewInjector<T extends com.bratanor.xst.fragment.MicroLessonFragment> extends com.bratanor.xst.fragment.MainBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the base fragment's fields are set before these are.
    super.inject(finder, target, source);

    View view;
    // A required lookup fails when the id is missing from the layout; the description string
    // labels the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_hybrid_desc, "field 'tvHybridDesc'");
    target.tvHybridDesc = finder.castView(view, R.id.tv_hybrid_desc, "field 'tvHybridDesc'");
    view = finder.findRequiredView(source, R.id.tv_searche, "field 'tvSearche'");
    target.tvSearche = finder.castView(view, R.id.tv_searche, "field 'tvSearche'");
    // The view variable still holds the tv_searche view here, so the click listener attaches to
    // the search text.
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_selected_content, "field 'tvSelectedContent'");
    target.tvSelectedContent = finder.castView(view, R.id.tv_selected_content, "field 'tvSelectedContent'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.refresh_gv, "field 'refreshGv'");
    target.refreshGv = finder.castView(view, R.id.refresh_gv, "field 'refreshGv'");
    // The optional lookup yields null when the layout has no rl_headview; then no listener is
    // attached and no field is stored.
    view = finder.findOptionalView(source, R.id.rl_headview, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    }
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the fields assigned in inject are cleared; listeners set on the views are left in
    // place.
    target.tvHybridDesc = null;
    target.tvSearche = null;
    target.tvSelectedContent = null;
    target.viewLine = null;
    target.tvError = null;
    target.rlError = null;
    target.refreshGv = null;
  }
}
