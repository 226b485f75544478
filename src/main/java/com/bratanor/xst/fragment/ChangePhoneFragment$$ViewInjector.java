/*
 * Binds the seven required views of the phone-change screen by id into the target fragment's
 * fields. For the code, cancel and OK buttons it also installs a DebouncingOnClickListener, which
 * drops clicks that arrive in quick succession and forwards the rest to the fragment's onClick.
 * reset nulls all seven fields, which is why the fragment checks btCode for null in its timer
 * callbacks.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ChangePhoneFragment$$ViewInjector<T extends ChangePhoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_old_phone_num, "field 'tvOldPhoneNum'");
    target.tvOldPhoneNum = finder.castView(view, R.id.tv_old_phone_num, "field 'tvOldPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    // The listener is attached to the found view itself, so it stays on that view even after reset
    // clears the field.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
    target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tvDesc gets no listener; the fragment sets its visibility according to the user's role.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void reset(T target) {
    target.tvOldPhoneNum = null;
    target.etPhone = null;
    target.etCode = null;
    target.btCode = null;
    target.btCancel = null;
    target.btOk = null;
    target.tvDesc = null;
  }
}
