/*
 * Binds four views of the publish screen to fields of a PublishActivityBaseFragment target. For
 * each field, inject looks up a required view by resource id in the given source and casts it to
 * the field's type. reset later sets all four fields back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;

public class PublishActivityBaseFragment$$ViewInjector<T extends com.bratanor.xst.fragment.PublishActivityBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from
    // source, so a layout missing any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.ll_permission, "field 'mLlPermission'");
    target.mLlPermission = finder.castView(view, R.id.ll_permission, "field 'mLlPermission'");
    view = finder.findRequiredView(source, R.id.tv_permission, "field 'mTvPermission'");
    target.mTvPermission = finder.castView(view, R.id.tv_permission, "field 'mTvPermission'");
    view = finder.findRequiredView(source, R.id.ll_which_category_tag, "field 'mLlCategoryTag'");
    target.mLlCategoryTag = finder.castView(view, R.id.ll_which_category_tag, "field 'mLlCategoryTag'");
    view = finder.findRequiredView(source, R.id.fl_category_tag, "field 'mFlCategoryTag'");
    target.mFlCategoryTag = finder.castView(view, R.id.fl_category_tag, "field 'mFlCategoryTag'");
  }

  /**
   * Drops the target's references to the injected views; the fields stay null until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.mLlPermission = null;
    target.mTvPermission = null;
    target.mLlCategoryTag = null;
    target.mFlCategoryTag = null;
  }
}
