/*
 * Binds the view with id video_player to the activity's mVideoPlayer field, failing through
 * findRequiredView when the layout lacks that view; reset sets the field back to null.
 */
package com.bratanor.xst.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.YGSimpleVideoPlayer;

public class VideoActivityDisplayActivity$$ViewInjector<T extends VideoActivityDisplayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
  }

  @Override public void reset(T target) {
    target.mVideoPlayer = null;
  }
}
