/*
 * Binds the four views that ActivitySubActivity marks with @InjectView: inject looks up each id in
 * the source, casts the view and stores it on the matching field, and reset sets those same fields
 * back to null.
 */
package com.bratanor.xst.activity.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ActivitySubActivity$$ViewInjector<T extends com.bratanor.xst.activity.activity.ActivitySubActivity>
    implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view;

    // findRequiredView throws, naming the quoted field, when the id is not in the layout, so every
    // field is non-null once inject returns.
    view = (View) finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
    target.mAppBar = finder.<AppBarLayout> castView(view, R.id.app_bar, "field 'mAppBar'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = finder.<CollapsingToolbarLayout> castView(view, R.id.toolbar_layout, "field 'mToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshLv'");
    target.mRefreshLv = finder.<PullToRefreshRecyclerView> castView(view, R.id.refresh_rv, "field 'mRefreshLv'");
    view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = finder.<ImageView> castView(view, R.id.iv_bg, "field 'mIvBg'");
  }

  @Override public void reset(T target)
  {
    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mRefreshLv = null;
    target.mIvBg = null;
  }
}
