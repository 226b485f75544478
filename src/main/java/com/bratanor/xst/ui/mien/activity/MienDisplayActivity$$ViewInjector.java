/*
 * Binds MienDisplayActivity's package-private mVideoPlayer field to the required view
 * R.id.video_player, cast to MNPlayer, and sets the field back to null on reset.
 */
package com.bratanor.xst.ui.mien.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class MienDisplayActivity$$ViewInjector<T extends MienDisplayActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mVideoPlayer = (MNPlayer) finder.castView((view = (View) finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'")), R.id.video_player, "field 'mVideoPlayer'");
    }

    @Override public void reset(T target) {
        target.mVideoPlayer = null;
    }
}
