/*
 * Binds the four views of the friend-picker screen onto the activity's package-visible fields, and
 * clears them again. inject finds each view by resource id in the given source and casts it to the
 * field's type. The quoted field name is what the finder reports if a view is missing.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.sidebar.SideBar;
import com.bratanor.xst.R;

public class SelFriendActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.group.activity.SelFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_bar, "field 'mEtSearchBar'");
    target.mEtSearchBar = (EditText) finder.castView(view, R.id.et_search_bar, "field 'mEtSearchBar'");
    view = finder.findRequiredView(source, R.id.contactsListView, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, R.id.contactsListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_catalog, "field 'mTvCatalog'");
    target.mTvCatalog = (TextView) finder.castView(view, R.id.tv_catalog, "field 'mTvCatalog'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
    target.mSideBar = (SideBar) finder.castView(view, R.id.side_bar, "field 'mSideBar'");
  }

  /**
   * Must null exactly the fields inject sets, so the activity stops holding views after it is torn
   * down.
   */
  @Override public void reset(T target) {
    target.mEtSearchBar = null;
    target.mListView = null;
    target.mTvCatalog = null;
    target.mSideBar = null;
  }
}
