/*
 * Binds the three header views of MienSubFragment (app bar, collapsing toolbar layout and
 * background image) from the inflated view, after the parent injector has bound the inherited list
 * fields. It clears them again on reset. ButterKnife's findRequiredView throws when an id is
 * missing from the layout, so fragment_mien_sub must contain all three ids.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienSubFragment$$ViewInjector<T extends MienSubFragment> extends com.bratanor.xst.ui.mien.fragment.MienListBaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'mToolbarLayout'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
  }

  @Override
  public void reset(T target) {
    // The parent's fields are cleared first, then this class's fields, so nothing bound by either
    // injector is left pointing at the old view tree.
    super.reset(target);

    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mIvBg = null;
  }
}
