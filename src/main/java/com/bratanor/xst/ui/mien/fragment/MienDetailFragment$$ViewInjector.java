/*
 * Binds the detail fragment's bottom-bar and text-input views to its fields through ButterKnife's
 * Finder, on top of the views the parent injector binds, and clears them again in reset. inject
 * has to run before the fragment touches these fields, and after reset they are all null.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienDetailFragment$$ViewInjector<T extends MienDetailFragment> extends MienListBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first, so the base fragment's views are bound before these are.
    super.inject(finder, target, source);

    View view;
    // If the id is absent from source, findRequiredView fails and reports the quoted field
    // description. Otherwise castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect'");
    target.mTvCollect = finder.castView(view, R.id.tv_collect, "field 'mTvCollect'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.root_txt_input, "field 'mRootTxtInput'");
    target.mRootTxtInput = finder.castView(view, R.id.root_txt_input, "field 'mRootTxtInput'");
    view = finder.findRequiredView(source, R.id.et_txt_input, "field 'mEtTxtInput'");
    target.mEtTxtInput = finder.castView(view, R.id.et_txt_input, "field 'mEtTxtInput'");
    view = finder.findRequiredView(source, R.id.iv_txt_send, "field 'mIvTxtSend'");
    target.mIvTxtSend = finder.castView(view, R.id.iv_txt_send, "field 'mIvTxtSend'");
  }

  @Override public void reset(T target) {
    // Nulling the fields after the parent reset drops every reference this injector held into the
    // old view tree.
    super.reset(target);

    target.mTvCollect = null;
    target.mTvComment = null;
    target.mTvLike = null;
    target.mRootTxtInput = null;
    target.mEtTxtInput = null;
    target.mIvTxtSend = null;
  }
}
