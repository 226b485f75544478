/*
 * Butter Knife injector for BottomCheckDlg. inject finds the list and cancel views by id in the
 * source and stores them in the dialog's package-private fields; reset sets those fields back to
 * null.
 */
package com.bratanor.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BottomCheckDlg$$ViewInjector<T extends BottomCheckDlg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name string goes into the message reported when a required view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.lv_bottom_check, "field 'mLv'");
    target.mLv = (ListView) finder.castView(view, R.id.lv_bottom_check, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
  }

  @Override public void reset(T target) {
    target.mLv = null;
    target.mTvCancel = null;
  }
}
