/*
 * Binds MyRemindActivity's list view: inject finds R.id.list_view in the source, fails if it is
 * absent, and stores it in mListView, while reset clears that field.
 */
package com.bratanor.xst.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyRemindActivity$$ViewInjector<T extends com.bratanor.xst.ui.main.activity.MyRemindActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
