/*
 * Binds the view R.id.video_player to VideoMienDisplayActivity.mVideoPlayer in inject and sets the
 * field back to null in reset.
 */
package com.bratanor.xst.ui.mien.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.YGSimpleVideoPlayer;

public class VideoMienDisplayActivity$$ViewInjector<T extends com.bratanor.xst.ui.mien.activity.VideoMienDisplayActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the view is missing, and its message names the field
        // 'mVideoPlayer'.
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
        target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    }

    @Override
    public void reset(T target) {
        target.mVideoPlayer = null;
    }
}
