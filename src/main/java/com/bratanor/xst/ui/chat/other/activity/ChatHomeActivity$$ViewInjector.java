/*
 * Binds ChatHomeActivity's six header views by id, casting each view to its field type. The back
 * button and the contacts text get debouncing click listeners that call the activity's onClick,
 * and reset nulls all six fields.
 */
package com.bratanor.xst.ui.chat.other.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ChatHomeActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.other.activity.ChatHomeActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused so each click listener goes on the same view that was just bound.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Debouncing ignores further clicks until the first has been handled, so a double tap cannot,
    // for example, open the contacts screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.mPbSync = finder.castView(finder.findRequiredView(source, R.id.syncPb, "field 'mPbSync'"), R.id.syncPb, "field 'mPbSync'");
    view = finder.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts'");
    target.tvContacts = finder.castView(view, R.id.tv_contacts, "field 'tvContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contactsUnread = finder.castView(finder.findRequiredView(source, R.id.contactsUnread, "field 'contactsUnread'"), R.id.contactsUnread, "field 'contactsUnread'");
    target.actionbar = finder.castView(finder.findRequiredView(source, R.id.actionbar, "field 'actionbar'"), R.id.actionbar, "field 'actionbar'");
  }

  /**
   * Clears every bound field; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.btnBack = null;
    target.title = null;
    target.mPbSync = null;
    target.tvContacts = null;
    target.contactsUnread = null;
    target.actionbar = null;
  }
}
