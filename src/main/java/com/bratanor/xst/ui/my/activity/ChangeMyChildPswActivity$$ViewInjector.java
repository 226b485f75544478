/*
 * Generated ButterKnife binder for the child password screen. inject looks up each of the seven
 * views by id in the source, casts it to the type of the matching field and assigns it, and fails
 * if a view is missing. It also gives the cancel and confirm buttons a debounced click listener
 * that forwards to the activity's onClick. reset nulls the same seven fields so the activity no
 * longer holds the views.
 */
package com.bratanor.xst.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ChangeMyChildPswActivity$$ViewInjector<T extends ChangeMyChildPswActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.tv_change_pwd_desc, "field 'tvChangePwdDesc'");
    target.tvChangePwdDesc = finder.castView(view, R.id.tv_change_pwd_desc, "field 'tvChangePwdDesc'");
    view = finder.findRequiredView(source, R.id.et_again_psw, "field 'etAgainPsw'");
    target.etAgainPsw = finder.castView(view, R.id.et_again_psw, "field 'etAgainPsw'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    // DebouncingOnClickListener ignores taps that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
    target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Must mirror inject: any field bound there has to be cleared here too.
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
