/*
 * Binds the four views of SelWhoViewFragment by resource id. inject looks each view up in the
 * given source as a required view, casts it to the field's type and stores it on the target
 * fragment. reset sets the same four fields back to null, so after teardown the fragment keeps no
 * view references.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelWhoViewFragment$$ViewInjector<T extends com.bratanor.xst.fragment.SelWhoViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv_all, "field 'mCtvAll'");
    target.mCtvAll = finder.castView(view, R.id.ctv_all, "field 'mCtvAll'");
    view = finder.findRequiredView(source, R.id.ctv_part, "field 'mCtvPart'");
    target.mCtvPart = finder.castView(view, R.id.ctv_part, "field 'mCtvPart'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
  }

  /**
   * Clears exactly the fields that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.mCtvAll = null;
    target.mCtvPart = null;
    target.mRv = null;
    target.mBtnConfirm = null;
  }
}
