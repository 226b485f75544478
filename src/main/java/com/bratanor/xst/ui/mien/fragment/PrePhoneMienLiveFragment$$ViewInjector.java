/*
 * Binds PrePhoneMienLiveFragment's close button, start button and camera-switch image. inject
 * finds each required view by id in the source and casts it into the matching field. reset sets
 * all three fields back to null. A missing view makes findRequiredView fail, with the quoted field
 * name in its message.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class PrePhoneMienLiveFragment$$ViewInjector<T extends com.bratanor.xst.ui.mien.fragment.PrePhoneMienLiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch'");
    target.mIvSwitch = finder.castView(view, R.id.iv_switch, "field 'mIvSwitch'");
  }

  @Override public void reset(T target) {
    target.mIvClose = null;
    target.mBtnStart = null;
    target.mIvSwitch = null;
  }
}
