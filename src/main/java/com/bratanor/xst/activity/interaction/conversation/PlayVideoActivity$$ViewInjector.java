/*
 * Binds the view fields of PlayVideoActivity. inject looks up each layout id in source through the
 * Finder, casts the found view to the field's type and stores it on the target. reset sets the
 * same ten fields back to null. The quoted field names serve only as descriptions in the error
 * raised when a view is missing or has the wrong type.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;

public class PlayVideoActivity$$ViewInjector<T extends com.bratanor.xst.activity.interaction.conversation.PlayVideoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup. Each found view is cast before assignment, so
        // an id that points at a different widget class fails here rather than later in the
        // activity.
        View view;
        // findRequiredView fails when the id is absent from source, so every one of these views
        // must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.pw_play, "field 'mProgressWheel'");
        target.mProgressWheel = (ProgressWheel) finder.castView(view, R.id.pw_play, "field 'mProgressWheel'");
        view = (View) finder.findRequiredView(source, R.id.sv_video, "field 'mSurfaceView'");
        target.mSurfaceView = (SurfaceView) finder.castView(view, R.id.sv_video, "field 'mSurfaceView'");
        view = (View) finder.findRequiredView(source, R.id.ib_play, "field 'mIbPlay'");
        target.mIbPlay = (ImageButton) finder.castView(view, R.id.ib_play, "field 'mIbPlay'");
        view = (View) finder.findRequiredView(source, R.id.c_timer, "field 'mCTimer'");
        target.mCTimer = (Chronometer) finder.castView(view, R.id.c_timer, "field 'mCTimer'");
        view = (View) finder.findRequiredView(source, R.id.tv_file_size, "field 'mTvFileSize'");
        target.mTvFileSize = (TextView) finder.castView(view, R.id.tv_file_size, "field 'mTvFileSize'");
        view = (View) finder.findRequiredView(source, R.id.iv_video_thm, "field 'ivVideoBmp'");
        target.ivVideoBmp = (ImageView) finder.castView(view, R.id.iv_video_thm, "field 'ivVideoBmp'");
        view = (View) finder.findRequiredView(source, R.id.rl_opt_bar, "field 'mRlOptBar'");
        target.mRlOptBar = (RelativeLayout) finder.castView(view, R.id.rl_opt_bar, "field 'mRlOptBar'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
        target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
        target.mTvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'mTvSend'");
        view = (View) finder.findRequiredView(source, R.id.seek_bar, "field 'mSeekBar'");
        target.mSeekBar = (SeekBar) finder.castView(view, R.id.seek_bar, "field 'mSeekBar'");
    }

    @Override
    public void reset(T target) {
        // Clears every reference that inject set, so the activity no longer holds the views.
        target.mProgressWheel = null;
        target.mSurfaceView = null;
        target.mIbPlay = null;
        target.mCTimer = null;
        target.mTvFileSize = null;
        target.ivVideoBmp = null;
        target.mRlOptBar = null;
        target.mTvCancel = null;
        target.mTvSend = null;
        target.mSeekBar = null;
    }
}
