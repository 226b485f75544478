/*
 * ButterKnife binding code for MicroLessonRoomDetialActivity's pull-to-refresh scroll view.
 * Because the field is marked optional, a missing view leaves the field null instead of failing.
 */
package com.bratanor.xst.activity.microlesson;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshScrollView;
import com.bratanor.xst.R;

public class MicroLessonRoomDetialActivity$$ViewInjector<T extends MicroLessonRoomDetialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.sv_refresh, null);
    target.mPullToRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.sv_refresh, "field 'mPullToRefreshScrollView'");
  }

  @Override public void reset(T target) {
    // Sets the field back to null on unbind so the activity no longer holds the view.
    target.mPullToRefreshScrollView = null;
  }
}
