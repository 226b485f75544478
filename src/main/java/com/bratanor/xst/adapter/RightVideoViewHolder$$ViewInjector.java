/*
 * Binds the video-message views of a right-side chat row into a RightVideoViewHolder, after the
 * base right-side bindings, and clears them in reset. inject finds each of the eight views by id
 * in source as a required view and casts it to the type of its field, so every id must be in the
 * row layout. reset calls super first and then nulls the same eight fields, so the holder drops
 * both the base references and its own.
 */
package com.bratanor.xst.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightVideoViewHolder$$ViewInjector<T extends com.bratanor.xst.adapter.RightVideoViewHolder> extends com.bratanor.xst.adapter.BaseRightViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base right-side fields are bound first; only the subclass's eight fields follow.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_video_pic, "field 'mVideoPicture'");
    target.mVideoPicture = finder.castView(view, R.id.chat_item_iv_video_pic, "field 'mVideoPicture'");
    view = finder.findRequiredView(source, R.id.chat_item_iv_video_icon, "field 'mVideoIcon'");
    target.mVideoIcon = finder.castView(view, R.id.chat_item_iv_video_icon, "field 'mVideoIcon'");
    view = finder.findRequiredView(source, R.id.chat_item_layout_video_progress, "field 'mVideoLayoutProgressBar'");
    target.mVideoLayoutProgressBar = finder.castView(view, R.id.chat_item_layout_video_progress, "field 'mVideoLayoutProgressBar'");
    view = finder.findRequiredView(source, R.id.chat_item_video_progress, "field 'mVideoProgress'");
    // mVideoProgress is declared as a plain View, so the found view is assigned as it is, with no
    // castView step.
    target.mVideoProgress = view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_video_stop, "field 'mVideoStop'");
    target.mVideoStop = finder.castView(view, R.id.chat_item_iv_video_stop, "field 'mVideoStop'");
    view = finder.findRequiredView(source, R.id.chat_item_iv_video_continue, "field 'mVideoContinue'");
    target.mVideoContinue = finder.castView(view, R.id.chat_item_iv_video_continue, "field 'mVideoContinue'");
    view = finder.findRequiredView(source, R.id.chat_item_layout_video_content, "field 'mVideoLayout'");
    target.mVideoLayout = finder.castView(view, R.id.chat_item_layout_video_content, "field 'mVideoLayout'");
    view = finder.findRequiredView(source, R.id.chat_item_pb, "field 'mItemProgressBar'");
    target.mItemProgressBar = finder.castView(view, R.id.chat_item_pb, "field 'mItemProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mVideoPicture = null;
    target.mVideoIcon = null;
    target.mVideoLayoutProgressBar = null;
    target.mVideoProgress = null;
    target.mVideoStop = null;
    target.mVideoContinue = null;
    target.mVideoLayout = null;
    target.mItemProgressBar = null;
  }
}
