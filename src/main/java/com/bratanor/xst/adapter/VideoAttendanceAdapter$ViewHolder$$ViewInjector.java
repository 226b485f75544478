/*
 * Binds the image view iv and the text views tv_name and tv_time into mIv, mTvName and mTvTime.
 * findRequiredView throws if the row layout lacks any of them.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class VideoAttendanceAdapter$ViewHolder$$ViewInjector<T extends VideoAttendanceAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  /**
   * Nulls all three fields so the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.mIv = null;
    target.mTvName = null;
    target.mTvTime = null;
  }
}
