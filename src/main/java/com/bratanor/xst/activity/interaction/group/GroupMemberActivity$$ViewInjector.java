/*
 * Binds the activity's one view field: inject looks up the required refresh_lv view in source,
 * casts it to PullToRefreshListView and stores it on the target, and reset sets that field back to
 * null.
 */
package com.bratanor.xst.activity.interaction.group;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class GroupMemberActivity$$ViewInjector<T extends GroupMemberActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_lv, "field 'mPullToRefreshListView'");
  }

  @Override public void reset(T target) {
    target.mPullToRefreshListView = null;
  }
}
