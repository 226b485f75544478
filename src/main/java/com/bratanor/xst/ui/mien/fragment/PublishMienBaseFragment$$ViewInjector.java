/*
 * Binds the four views that PublishMienBaseFragment uses from a layout source through
 * ButterKnife's Finder, and clears them again on reset. inject has to run before the fragment
 * touches these fields, and subclass injectors call it before binding their own views.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;

public class PublishMienBaseFragment$$ViewInjector<T extends PublishMienBaseFragment>
    implements ButterKnife.Injector<T>
{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each binding looks the id up as a required view and casts it to the field's type. The quoted
    // field name is used in the error that is raised when the view is missing.
    target.mLlPermission = finder.castView(finder.findRequiredView(source, R.id.ll_permission, "field 'mLlPermission'"), R.id.ll_permission, "field 'mLlPermission'");
    target.mTvPermission = finder.castView(finder.findRequiredView(source, R.id.tv_permission, "field 'mTvPermission'"), R.id.tv_permission, "field 'mTvPermission'");
    target.mLlCategoryTag = finder.castView(finder.findRequiredView(source, R.id.ll_which_category_tag, "field 'mLlCategoryTag'"), R.id.ll_which_category_tag, "field 'mLlCategoryTag'");
    target.mFlCategoryTag = finder.castView(finder.findRequiredView(source, R.id.fl_category_tag, "field 'mFlCategoryTag'"), R.id.fl_category_tag, "field 'mFlCategoryTag'");
  }

  /**
   * After reset the fields are null, so any click or update handler that runs later would fail on
   * them.
   */
  @Override public void reset(T target) {
    target.mLlPermission = null;
    target.mTvPermission = null;
    target.mLlCategoryTag = null;
    target.mFlCategoryTag = null;
  }
}
