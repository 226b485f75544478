/*
 * Binds three views of the contacts fragment's layout by id: the expandable list, the catalog text
 * and the side bar. It assigns each to the matching field of the target, and clears those fields
 * again on reset.
 */
package com.bratanor.xst.ui.chat.contacts.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.sidebar.SideBar;
import com.bratanor.xst.R;

public class ContactsFragment$$ViewInjector<T extends com.bratanor.xst.ui.chat.contacts.fragment.ContactsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is not in the source view, and the quoted
    // field name goes into that error message. The cast below uses the field's declared type.
    view = finder.findRequiredView(source, R.id.elv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.elv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_catalog, "field 'mTvCatalog'");
    target.mTvCatalog = finder.castView(view, R.id.tv_catalog, "field 'mTvCatalog'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.side_bar, "field 'mSideBar'");
  }

  /**
   * Nulls every bound field so the target no longer holds the views once they are released. The
   * fields must be assigned again by inject before they are used.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mTvCatalog = null;
    target.mSideBar = null;
  }
}
