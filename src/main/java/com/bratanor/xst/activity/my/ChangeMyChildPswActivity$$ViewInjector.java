/*
 * Binds seven view fields of ChangeMyChildPswActivity by resource id and sends clicks on the
 * cancel and OK buttons to the activity's onClick. Each lookup fails with a message naming the
 * field if the view is absent or has the wrong type. The click listeners are ButterKnife
 * DebouncingOnClickListener instances, which suppress rapid repeated clicks before calling
 * doClick. reset nulls every bound field but leaves the listeners in place.
 */
package com.bratanor.xst.activity.my;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ChangeMyChildPswActivity$$ViewInjector<T extends  com.bratanor.xst.activity.my.ChangeMyChildPswActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = (EditText) finder.castView(view, R.id.et_psw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.tv_change_pwd_desc, "field 'tvChangePwdDesc'");
    target.tvChangePwdDesc = (TextView) finder.castView(view, R.id.tv_change_pwd_desc, "field 'tvChangePwdDesc'");
    view = finder.findRequiredView(source, R.id.et_again_psw, "field 'etAgainPsw'");
    target.etAgainPsw = (EditText) finder.castView(view, R.id.et_again_psw, "field 'etAgainPsw'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
    target.btCancel = (AppCompatButton) finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    // Here view still refers to the cancel button, so the listener goes on that button. The
    // activity's switch on getId tells the two buttons apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The OK button gets the same debounced listener, which helps keep a fast double tap from
    // starting two submissions.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
    target.btOk = (AppCompatButton) finder.castView(view, R.id.bt_ok, "field 'btOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the seven fields set in inject are nulled; the click listeners attached to the buttons
   * remain.
   */
  @Override public void reset(T target) {
    target.tvName = null;
    target.etPsw = null;
    target.tvChangePwdDesc = null;
    target.etAgainPsw = null;
    target.tvAccount = null;
    target.btCancel = null;
    target.btOk = null;
  }
}
