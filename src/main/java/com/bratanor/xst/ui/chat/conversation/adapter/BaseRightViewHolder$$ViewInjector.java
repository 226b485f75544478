/*
 * Binds the fields of a right-side chat row holder. It first lets the base injector bind the time
 * and head views, then binds mItemStatus from chat_item_iv_fail as a required view. reset clears
 * the base fields first and then mItemStatus.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BaseRightViewHolder$$ViewInjector<T extends BaseRightViewHolder> extends BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_fail, "field 'mItemStatus'");
    target.mItemStatus = finder.castView(view, R.id.chat_item_iv_fail, "field 'mItemStatus'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mItemStatus = null;
  }
}
