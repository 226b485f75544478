/*
 * Fills the create-live fragment's view fields from a layout and clears them again. inject first
 * lets the parent binder fill the shared base fields, then looks up each id in the given source
 * and casts the view to its field's type. reset undoes this in the same order: parent fields
 * first, then these seven.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateLiveFragment$$ViewInjector<T extends CreateLiveFragment> extends PublishMienBaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so a layout missing a parent view fails before any field below
    // is set.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks this id. The quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    // castView converts the found view to the field's declared type, so a view of another type
    // fails here and the message names the field.
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_chg_cover, "field 'mTvChgCover'");
    target.mTvChgCover = finder.castView(view, R.id.tv_chg_cover, "field 'mTvChgCover'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    view = finder.findRequiredView(source, R.id.tv_live_device_phone, "field 'mTvLiveDevicePhone'");
    target.mTvLiveDevicePhone = finder.castView(view, R.id.tv_live_device_phone, "field 'mTvLiveDevicePhone'");
    view = finder.findRequiredView(source, R.id.tv_live_device_cls, "field 'mTvLiveDeviceCls'");
    target.mTvLiveDeviceCls = finder.castView(view, R.id.tv_live_device_cls, "field 'mTvLiveDeviceCls'");
    view = finder.findRequiredView(source, R.id.tv_live_device_other, "field 'mTvLiveDeviceOther'");
    target.mTvLiveDeviceOther = finder.castView(view, R.id.tv_live_device_other, "field 'mTvLiveDeviceOther'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
  }

  /**
   * Nulls every bound view after the base fields are reset, so the fragment keeps no references to
   * views once they are released.
   */
  @Override
  public void reset(T target) {
    // Parent fields are cleared first, mirroring the order used in inject.
    super.reset(target);

    target.mIvCover = null;
    target.mTvChgCover = null;
    target.mEtTitle = null;
    target.mTvLiveDevicePhone = null;
    target.mTvLiveDeviceCls = null;
    target.mTvLiveDeviceOther = null;
    target.mBtnStart = null;
  }
}
