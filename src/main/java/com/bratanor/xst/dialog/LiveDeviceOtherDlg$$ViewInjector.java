/*
 * Binds the RecyclerView with id rv_device into mRvDevice of LiveDeviceOtherDlg for ButterKnife,
 * failing when the view is missing, and clears it on reset.
 */
package com.bratanor.xst.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LiveDeviceOtherDlg$$ViewInjector<T extends LiveDeviceOtherDlg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_device, "field 'mRvDevice'");
    target.mRvDevice = finder.castView(view, R.id.rv_device, "field 'mRvDevice'");
  }

  @Override public void reset(T target) {
    target.mRvDevice = null;
  }
}
