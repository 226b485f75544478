/*
 * Binds the class list, the Start button and the title field of SelectShareClassFragment by
 * resource id. Each view is looked up as required, cast and stored on the target. reset sets those
 * three fields back to null.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectShareClassFragment$$ViewInjector<T extends com.bratanor.xst.fragment.SelectShareClassFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
  }

  @Override public void reset(T target) {
    target.mRv = null;
    target.mBtnStart = null;
    target.mEtTitle = null;
  }
}
