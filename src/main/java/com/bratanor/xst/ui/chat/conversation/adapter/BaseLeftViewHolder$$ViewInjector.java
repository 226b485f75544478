/*
 * Binds the sender-name TextView of an incoming-message row onto the holder after the base
 * holder's bindings, and reset clears it again.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BaseLeftViewHolder$$ViewInjector<T extends BaseLeftViewHolder> extends BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, so the inherited fields are set before this subclass adds its
    // own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_tv_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.chat_item_tv_name, "field 'mGroupName'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Drops the reference so that the holder stops holding the view after reset.
    target.mGroupName = null;
  }
}
