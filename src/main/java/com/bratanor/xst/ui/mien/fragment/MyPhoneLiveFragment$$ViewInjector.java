/*
 * Binds the camera-switch image view of MyPhoneLiveFragment after the parent injector's fields,
 * and nulls it on reset.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyPhoneLiveFragment$$ViewInjector<T extends MyPhoneLiveFragment> extends com.bratanor.xst.ui.mien.fragment.MienBaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent injection first, so the inherited views are bound before the switch view.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch'");
    target.mIvSwitch = finder.castView(view, R.id.iv_switch, "field 'mIvSwitch'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mIvSwitch = null;
  }
}
