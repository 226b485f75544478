/*
 * Binds the RecyclerView with id rv_list into the activity's rv_list field on inject, and clears
 * that field on reset; findRequiredView fails if the layout has no such view.
 */
package com.bratanor.xst.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyNoticeListDetialActivity$$ViewInjector<T extends MyNoticeListDetialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
  }
}
