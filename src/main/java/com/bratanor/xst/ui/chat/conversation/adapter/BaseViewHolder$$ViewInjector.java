/*
 * Binds the time text and head image of a chat row holder, each as a required view cast to its
 * field's type, and nulls both in reset. BaseRightViewHolder's injector extends this class and
 * calls both methods before handling its own field.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BaseViewHolder$$ViewInjector<T extends BaseViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_item_tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.chat_item_tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.chat_item_iv_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.chat_item_iv_head, "field 'mHead'");
  }

  @Override public void reset(T target) {
    target.mTime = null;
    target.mHead = null;
  }
}
