/*
 * Binds the seven video-row fields of a LeftVideoViewHolder from a row view by resource id. They
 * are a preview picture, an icon, a progress layout and bar, stop and continue images, and the
 * content layout. The base holder's fields are bound first through super.inject, and reset clears
 * the base fields before nulling these seven. A missing id or a view of another type throws an
 * exception instead of leaving a field null.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

public class LeftVideoViewHolder$$ViewInjector<T extends LeftVideoViewHolder> extends BaseLeftViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_video_pic, "field 'mVideoPicture'");
        target.mVideoPicture = finder.castView(view, R.id.chat_item_iv_video_pic, "field 'mVideoPicture'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_video_icon, "field 'mVideoIcon'");
        target.mVideoIcon = finder.castView(view, R.id.chat_item_iv_video_icon, "field 'mVideoIcon'");
        // mVideoLayoutProgressBar is a LinearLayout and mVideoProgressBar a ProgressBar; they use
        // distinct ids and are bound separately.
        view = (View) finder.findRequiredView(source, R.id.chat_item_layout_video_progress, "field 'mVideoLayoutProgressBar'");
        target.mVideoLayoutProgressBar = finder.castView(view, R.id.chat_item_layout_video_progress, "field 'mVideoLayoutProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_pb_video, "field 'mVideoProgressBar'");
        target.mVideoProgressBar = finder.castView(view, R.id.chat_item_pb_video, "field 'mVideoProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_video_stop, "field 'mVideoStop'");
        target.mVideoStop = finder.castView(view, R.id.chat_item_iv_video_stop, "field 'mVideoStop'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_video_continue, "field 'mVideoContinue'");
        target.mVideoContinue = finder.castView(view, R.id.chat_item_iv_video_continue, "field 'mVideoContinue'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_layout_video_content, "field 'mVideoLayout'");
        target.mVideoLayout = finder.castView(view, R.id.chat_item_layout_video_content, "field 'mVideoLayout'");
    }

    @Override public void reset(T target) {
        // super.reset runs first, in the same order as inject.
        super.reset(target);

        target.mVideoPicture = null;
        target.mVideoIcon = null;
        target.mVideoLayoutProgressBar = null;
        target.mVideoProgressBar = null;
        target.mVideoStop = null;
        target.mVideoContinue = null;
        target.mVideoLayout = null;
    }
}
