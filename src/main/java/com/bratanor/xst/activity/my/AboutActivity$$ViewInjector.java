/*
 * Binds AboutActivity's version label, description label and new-version button to views found in
 * the source by resource id. A missing view or a view of the wrong type fails with a message
 * naming the field.
 */
package com.bratanor.xst.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AboutActivity$$ViewInjector<T extends  com.bratanor.xst.activity.my.AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.btn_new_version, "field 'mBtnNewVersion'");
    target.mBtnNewVersion = (Button) finder.castView(view, R.id.btn_new_version, "field 'mBtnNewVersion'");
  }

  /**
   * Clears the same three fields that inject sets, so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.mTvVersion = null;
    target.mTvDesc = null;
    target.mBtnNewVersion = null;
  }
}
