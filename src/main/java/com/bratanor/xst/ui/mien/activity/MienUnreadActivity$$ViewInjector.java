/*
 * Binds MienUnreadActivity's list: inject finds lv_unread in the source and stores it in
 * mLvUnread, and fails if the view is missing; reset clears the field again.
 */
package com.bratanor.xst.ui.mien.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienUnreadActivity$$ViewInjector<T extends MienUnreadActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_unread, "field 'mLvUnread'");
    target.mLvUnread = (ListView) finder.castView(view, R.id.lv_unread, "field 'mLvUnread'");
  }

  @Override public void reset(T target) {
    target.mLvUnread = null;
  }
}
