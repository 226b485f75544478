/*
 * Binds SelFileActivity's total-summary text, size-warning text and send button to its fields by
 * resource id, and each lookup must succeed. reset sets the three fields back to null. No click
 * listener is attached here; SelFileActivity registers its own on the send button.
 */
package com.bratanor.xst.ui.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelFileActivity$$ViewInjector<T extends SelFileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_size_err, "field 'mTvSizeErr'");
    target.mTvSizeErr = finder.castView(view, R.id.tv_size_err, "field 'mTvSizeErr'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
  }

  @Override public void reset(T target) {
    target.mTvTotal = null;
    target.mTvSizeErr = null;
    target.mBtnSend = null;
  }
}
