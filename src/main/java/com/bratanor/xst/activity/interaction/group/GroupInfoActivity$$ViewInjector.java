/*
 * Binds the pull-to-refresh scroll view with id sv_refresh into the activity's mSvRefresh field
 * through ButterKnife, and sets that field back to null on reset.
 */
package com.bratanor.xst.activity.interaction.group;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshScrollView;
import com.bratanor.xst.R;

public class GroupInfoActivity$$ViewInjector<T extends GroupInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.sv_refresh, "field 'mSvRefresh'");
    target.mSvRefresh = finder.castView(view, R.id.sv_refresh, "field 'mSvRefresh'");
  }

  @Override public void reset(T target) {
    target.mSvRefresh = null;
  }
}
