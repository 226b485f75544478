/*
 * Fills the type, name, time and root fields of a LatestActivityViewHolder from the views with
 * matching ids in the source, and reset clears them again. The holder's constructor reaches inject
 * through ButterKnife.inject.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class HomepageTchAdapter$LatestActivityViewHolder$$ViewInjector<T extends HomepageTchAdapter.LatestActivityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The root frame is the view that the adapter later gives its background and click listener,
    // so it must exist in the activity row layout.
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
  }

  @Override public void reset(T target) {
    target.mTvType = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mFlRoot = null;
  }
}
