/*
 * Looks up the fragment's search bar container, its search field and its list view by resource id
 * in the given source and assigns them to the target's fields. findRequiredView fails when a view
 * is missing. reset sets the same three fields back to null so the fragment no longer holds its
 * views.
 */
package com.bratanor.xst.ui.chat.other.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChatListFragment$$ViewInjector<T extends ChatListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_search_bar, "field 'mRootSearchBar'");
    target.mRootSearchBar = finder.castView(view, R.id.root_search_bar, "field 'mRootSearchBar'");
    view = finder.findRequiredView(source, R.id.et_search_bar, "field 'mEtSearchBar'");
    target.mEtSearchBar = finder.castView(view, R.id.et_search_bar, "field 'mEtSearchBar'");
    view = finder.findRequiredView(source, R.id.interactionListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.interactionListView, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mRootSearchBar = null;
    target.mEtSearchBar = null;
    target.mListView = null;
  }
}
