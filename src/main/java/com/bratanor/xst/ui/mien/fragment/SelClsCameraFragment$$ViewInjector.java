/*
 * Binds SelClsCameraFragment's recycler view and next button from the layout source, and nulls
 * both on reset. inject must run before initViews uses them.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelClsCameraFragment$$ViewInjector<T extends SelClsCameraFragment>
    implements ButterKnife.Injector<T>
{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
  }

  @Override public void reset(T target) {
    target.mRv = null;
    target.mBtnNext = null;
  }
}
