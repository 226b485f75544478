/*
 * Binds the activity's player and cancel-button fields from the view hierarchy by resource id, and
 * reset clears both fields so the views are no longer referenced.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class PlayMNVideoActivity$$ViewInjector<T extends PlayMNVideoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is absent from source.
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mtvCancel'");
    target.mtvCancel = finder.castView(view, R.id.tv_cancel, "field 'mtvCancel'");
  }

  @Override public void reset(T target) {
    target.mVideoPlayer = null;
    target.mtvCancel = null;
  }
}
