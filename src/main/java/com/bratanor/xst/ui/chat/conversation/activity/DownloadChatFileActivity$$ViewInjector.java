/*
 * Binds the five views of DownloadChatFileActivity. inject looks up each view by id in source,
 * requires it to exist, casts it to the field's type and assigns it to target. reset sets the same
 * fields back to null. The text passed with each lookup names the field for the error raised when
 * the view is missing or has the wrong type.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class DownloadChatFileActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.conversation.activity.DownloadChatFileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = finder.castView(view, R.id.tv_size, "field 'mTvSize'");
    view = finder.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload'");
    target.mBtnDownload = finder.castView(view, R.id.btn_download, "field 'mBtnDownload'");
    view = finder.findRequiredView(source, R.id.pb_waiting, "field 'mPbWaiting'");
    target.mPbWaiting = finder.castView(view, R.id.pb_waiting, "field 'mPbWaiting'");
  }

  @Override public void reset(T target) {
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvSize = null;
    target.mBtnDownload = null;
    target.mPbWaiting = null;
  }
}
