/*
 * Binds the views of the parent replay fragment. After the base binding runs, an optional
 * child-name view, if the layout has it, gets a debounced click listener that forwards the click
 * to the fragment's onClick. reset only passes the call on to the base.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ClsReplayParFragment$$ViewInjector<T extends com.bratanor.xst.ui.clsreplay.fragment.ClsReplayParFragment> extends com.bratanor.xst.ui.clsreplay.fragment.ClsReplayBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.tv_child_name, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
