/*
 * Binds the version label and the new-version button from the layout onto an AboutActivity,
 * failing at once if either id is missing or has the wrong widget type. The fields are assigned
 * directly, so they cannot be private. reset sets both to null.
 */
package com.bratanor.xst.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.btn_new_version, "field 'mBtnNewVersion'");
    target.mBtnNewVersion = (Button) finder.castView(view, R.id.btn_new_version, "field 'mBtnNewVersion'");
  }

  @Override
  public void reset(T target)
  {
    target.mTvVersion = null;
    target.mBtnNewVersion = null;
  }
}
