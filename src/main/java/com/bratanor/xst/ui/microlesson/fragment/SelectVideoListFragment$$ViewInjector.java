/*
 * Binds the video list fragment's RecyclerView. When the layout has the toolbar's left and right
 * buttons, it routes their clicks to the fragment's onClick through debounced listeners.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class SelectVideoListFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.SelectVideoListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    // The toolbar buttons are optional, so a null result simply skips the listener.
    view = finder.findOptionalView(source, R.id.tvToolBarLeft, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.onClick(
              v
            );
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tvToolBarRight, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.onClick(
              v
            );
          }
        });
    }
  }

  /**
   * Only rlList is cleared, because the toolbar buttons are never stored in fields.
   */
  @Override public void reset(T target) {
    target.rlList = null;
  }
}
