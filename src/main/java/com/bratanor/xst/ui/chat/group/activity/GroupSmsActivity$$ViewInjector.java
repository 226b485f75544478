/*
 * Binds the SMS screen's refresh list, input box, send button and character counter onto the
 * activity's fields by resource id. inject finds each required view in source and casts it to its
 * field type, and reset nulls the same four fields.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class GroupSmsActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.group.activity.GroupSmsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.tv_content_count, "field 'mTvContentCount'");
    target.mTvContentCount = finder.castView(view, R.id.tv_content_count, "field 'mTvContentCount'");
  }

  /**
   * Keep this in step with inject, so that every bound field is released here.
   */
  @Override public void reset(T target) {
    target.mRefreshRv = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mTvContentCount = null;
  }
}
