/*
 * Binds the three entry text views and the close image of MainTabDialog for ButterKnife. Each view
 * is found by id with a required lookup that fails when the id is missing. No click listeners are
 * set here, because the dialog registers its own. reset nulls the four fields.
 */
package com.bratanor.xst.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MainTabDialog$$ViewInjector<T extends MainTabDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_create_wk, "field 'mTvCreateWk'");
    target.mTvCreateWk = finder.castView(view, R.id.tv_create_wk, "field 'mTvCreateWk'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'mTvLive'");
    target.mTvLive = finder.castView(view, R.id.tv_live, "field 'mTvLive'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
    target.mTvVideo = finder.castView(view, R.id.tv_video, "field 'mTvVideo'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
  }

  @Override public void reset(T target) {
    target.mTvCreateWk = null;
    target.mTvLive = null;
    target.mTvVideo = null;
    target.mIvClose = null;
  }
}
