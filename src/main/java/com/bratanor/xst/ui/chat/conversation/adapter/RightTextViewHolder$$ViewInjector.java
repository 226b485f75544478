/*
 * Binds the one text content view of RightTextViewHolder on top of the base right-side fields, and
 * clears it on reset. Both methods call the BaseRightViewHolder injector first.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightTextViewHolder$$ViewInjector<T extends RightTextViewHolder>
    extends BaseRightViewHolder$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Throws with the quoted name if the id is missing or its view is not a TextView.
    view = finder.findRequiredView(source, R.id.chat_item_tv_content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.chat_item_tv_content, "field 'mContent'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mContent = null;
  }
}
