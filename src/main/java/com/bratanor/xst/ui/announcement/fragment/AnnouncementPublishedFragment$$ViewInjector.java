/*
 * Binds the announcement-list fragment's views: inject looks up the required views with ids
 * refresh_rv and btn_publish in source, casts them and stores them in the target's fields.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class AnnouncementPublishedFragment$$ViewInjector<T extends AnnouncementPublishedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    target.mBtnPublish = finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
  }

  /**
   * Nulls both view fields so the fragment keeps no references to the old views.
   */
  @Override public void reset(T target) {
    target.mRefreshRv = null;
    target.mBtnPublish = null;
  }
}
