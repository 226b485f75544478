/*
 * Binds the pull-to-refresh list of ChatFileFileFragment from the fragment layout, and clears it
 * on reset. Unlike the holder injectors it has no parent injector. findRequiredView throws with
 * the quoted field name if refresh_rv is missing.
 */
package com.bratanor.xst.ui.chat.conversation.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ChatFileFileFragment$$ViewInjector<T extends ChatFileFileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
  }

  @Override public void reset(T target) {

    target.mRefreshRv = null;
  }
}
