/*
 * Binds the file-message views of a right-side chat row into a RightFileViewHolder, after the base
 * right-side bindings, and clears them in reset. inject looks up seven ids in source, each as a
 * required view cast to its field's type, so a layout that lacks one or holds a different widget
 * type stops injection. reset nulls the same seven fields after the base fields, leaving the
 * holder with no references to the row's views.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightFileViewHolder$$ViewInjector<T extends RightFileViewHolder> extends BaseRightViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_tv_file_name, "field 'mFileTitle'");
    target.mFileTitle = finder.castView(view, R.id.chat_item_tv_file_name, "field 'mFileTitle'");
    view = finder.findRequiredView(source, R.id.chat_item_tv_file_desc, "field 'mFileDesc'");
    target.mFileDesc = finder.castView(view, R.id.chat_item_tv_file_desc, "field 'mFileDesc'");
    view = finder.findRequiredView(source, R.id.chat_item_tv_file_status, "field 'mFileStatus'");
    target.mFileStatus = finder.castView(view, R.id.chat_item_tv_file_status, "field 'mFileStatus'");
    view = finder.findRequiredView(source, R.id.chat_item_iv_file_icon, "field 'mFileIcon'");
    target.mFileIcon = finder.castView(view, R.id.chat_item_iv_file_icon, "field 'mFileIcon'");
    view = finder.findRequiredView(source, R.id.chat_item_file_pb, "field 'mFileProgressBar'");
    target.mFileProgressBar = finder.castView(view, R.id.chat_item_file_pb, "field 'mFileProgressBar'");
    view = finder.findRequiredView(source, R.id.chat_item_layout_file_content, "field 'mFileLayout'");
    target.mFileLayout = finder.castView(view, R.id.chat_item_layout_file_content, "field 'mFileLayout'");
    // Besides the file progress bar above, the row also carries the item-level progress bar under
    // chat_item_pb.
    view = finder.findRequiredView(source, R.id.chat_item_pb, "field 'mItemProgressBar'");
    target.mItemProgressBar = finder.castView(view, R.id.chat_item_pb, "field 'mItemProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mFileTitle = null;
    target.mFileDesc = null;
    target.mFileStatus = null;
    target.mFileIcon = null;
    target.mFileProgressBar = null;
    target.mFileLayout = null;
    target.mItemProgressBar = null;
  }
}
