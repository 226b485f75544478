/*
 * Generated ButterKnife binder for ShareBottomUpDialog. It assigns four required share views to
 * the dialog's fields and routes each one's clicks to the dialog's onClick.
 * DebouncingOnClickListener ignores repeated taps that come in quick succession. If any of the
 * four ids is missing from the layout, findRequiredView fails.
 */
package com.bratanor.xst.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ShareBottomUpDialog$$ViewInjector<T extends ShareBottomUpDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_share_qq_friend, "field 'tvShareQqFriend'");
    target.tvShareQqFriend = finder.castView(view, R.id.tv_share_qq_friend, "field 'tvShareQqFriend'");
    // Each view gets its own listener instance, but all of them forward to the same onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_qq_kj, "field 'tvShareQqKj'");
    target.tvShareQqKj = finder.castView(view, R.id.tv_share_qq_kj, "field 'tvShareQqKj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx'");
    target.tvShareWx = finder.castView(view, R.id.tv_share_wx, "field 'tvShareWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_wx_pyq, "field 'tvShareWxPyq'");
    target.tvShareWxPyq = finder.castView(view, R.id.tv_share_wx_pyq, "field 'tvShareWxPyq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the four fields; the listeners attached in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.tvShareQqFriend = null;
    target.tvShareQqKj = null;
    target.tvShareWx = null;
    target.tvShareWxPyq = null;
  }
}
