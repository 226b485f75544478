/*
 * Binds TeachingRankingActivity's refreshable list: inject finds R.id.refresh_rv in the source,
 * fails if it is absent, and stores it in mRefreshRv, while reset clears that field.
 */
package com.bratanor.xst.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class TeachingRankingActivity$$ViewInjector<T extends com.bratanor.xst.ui.main.activity.TeachingRankingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
  }

  @Override public void reset(T target) {
    target.mRefreshRv = null;
  }
}
