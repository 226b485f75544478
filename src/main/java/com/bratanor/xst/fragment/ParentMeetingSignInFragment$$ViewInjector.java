/*
 * Binds the sign-in fragment's list, sign button and scroll panel by id, and sends the button's
 * clicks to the fragment's onClick; reset later clears the same three fields.
 */
package com.bratanor.xst.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ParentMeetingSignInFragment$$ViewInjector<T extends ParentMeetingSignInFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'");
    target.mRefresh_layout = (PullToRefreshRecyclerView) finder.castView(view, R.id.rv_list, "field 'mRefresh_layout'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap on the sign button reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_sign, "field 'svSign'");
    target.svSign = (NestedScrollView) finder.castView(view, R.id.sv_sign, "field 'svSign'");
  }

  /**
   * Nulls exactly the fields inject filled, so the fragment keeps no references to released views.
   */
  @Override public void reset(T target) {
    target.mRefresh_layout = null;
    target.tvSign = null;
    target.svSign = null;
  }
}
