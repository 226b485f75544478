/*
 * Binds the camera option, the phone option and the Next button of SelectLiveDeviceFragment by
 * resource id. Each view is looked up as required, cast and stored on the target. reset nulls
 * those three fields again.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectLiveDeviceFragment$$ViewInjector<T extends com.bratanor.xst.fragment.SelectLiveDeviceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'mTvCamera'");
    target.mTvCamera = finder.castView(view, R.id.tv_camera, "field 'mTvCamera'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
  }

  @Override public void reset(T target) {
    target.mTvCamera = null;
    target.mTvPhone = null;
    target.mBtnNext = null;
  }
}
