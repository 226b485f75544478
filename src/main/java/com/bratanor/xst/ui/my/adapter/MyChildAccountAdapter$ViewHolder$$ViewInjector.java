/*
 * Binds the three view fields of a MyChildAccountAdapter.ViewHolder to the views with ids iv_sex,
 * tv_content and ll_rootView found in the source, and clears those fields again on reset.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyChildAccountAdapter$ViewHolder$$ViewInjector<T extends MyChildAccountAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so the inflated
    // row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
  }

  @Override public void reset(T target) {
    // Releases the holder's references to the bound views.
    target.ivSex = null;
    target.tvContent = null;
    target.llRootView = null;
  }
}
