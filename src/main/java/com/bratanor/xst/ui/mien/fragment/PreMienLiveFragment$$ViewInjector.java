/*
 * Binds PreMienLiveFragment's close button and start button. inject finds each required view by id
 * in the source and casts it into the matching field. reset sets both fields back to null.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class PreMienLiveFragment$$ViewInjector<T extends com.bratanor.xst.ui.mien.fragment.PreMienLiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
  }

  @Override public void reset(T target) {
    target.mIvClose = null;
    target.mBtnStart = null;
  }
}
