/*
 * Binds the four views of a LiveDeviceOtherAdapter row holder and later clears them. inject uses a
 * required finder lookup for each resource id, passing a field description for the finder's error
 * when a view is missing. It then casts each found view to its field's type. reset nulls all four
 * fields.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LiveDeviceOtherAdapter$ViewHolder$$ViewInjector<T extends LiveDeviceOtherAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root_device, "field 'mRootDevice'");
    // The row root is stored as a ViewGroup, so the cast requires root_device to be a ViewGroup in
    // the layout.
    target.mRootDevice = (ViewGroup) finder.castView(view, R.id.root_device, "field 'mRootDevice'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = (TextView) finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = (View) finder.findRequiredView(source, R.id.iv_selected, "field 'mIvSelected'");
    target.mIvSelected = (ImageView) finder.castView(view, R.id.iv_selected, "field 'mIvSelected'");
    view = (View) finder.findRequiredView(source, R.id.tv_using, "field 'mTvUsing'");
    target.mTvUsing = (TextView) finder.castView(view, R.id.tv_using, "field 'mTvUsing'");
  }

  @Override
  public void reset(T target) {
    target.mRootDevice = null;
    target.mTvDeviceName = null;
    target.mIvSelected = null;
    target.mTvUsing = null;
  }
}
