/*
 * Binds ActivityDisplayActivity's video player. inject finds the required view with id
 * video_player in source and casts it into mVideoPlayer. reset clears that field back to null.
 */
package com.bratanor.xst.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class ActivityDisplayActivity$$ViewInjector<T extends ActivityDisplayActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
        target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    }

    @Override
    public void reset(T target) {
        target.mVideoPlayer = null;
    }
}
