/*
 * Binds the "more" tab's two count texts and its two clickable rows (collect and like). Each row
 * gets a listener that forwards the tap to the target's onClick; reset clears all four fields.
 */
package com.bratanor.xst.ui.chat.contacts.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class InfoPageMoreFragment$$ViewInjector<T extends com.bratanor.xst.ui.chat.contacts.fragment.InfoPageMoreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect_num, "field 'tvCollectNum'");
    target.tvCollectNum = finder.castView(view, R.id.tv_collect_num, "field 'tvCollectNum'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    // Here view still holds the ll_collect row, so the listener goes on that row.
    // DebouncingOnClickListener ignores extra taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    // The same forwarding is added to the ll_like row; the target then tells the rows apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared, and the click listeners stay set on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.tvCollectNum = null;
    target.llCollect = null;
    target.tvLikeNum = null;
    target.llLike = null;
  }
}
