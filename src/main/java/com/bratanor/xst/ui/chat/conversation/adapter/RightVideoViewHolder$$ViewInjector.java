/*
 * Binds the video message views of RightVideoViewHolder: the preview image, an overlay icon, a
 * length label, and a progress group of container, bar and label. inject binds the
 * BaseRightViewHolder fields first through the parent injector, then each of the six views by id
 * in field order. reset clears the base fields and then all six. If any id is missing from the row
 * layout, or bound to a different widget type, inject throws with the quoted field name, so the
 * layout and these fields must change together.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightVideoViewHolder$$ViewInjector<T extends RightVideoViewHolder>
    extends BaseRightViewHolder$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_video_pic, "field 'mVideoPicture'");
    target.mVideoPicture = (ImageView) finder.castView(view, R.id.chat_item_iv_video_pic, "field 'mVideoPicture'");
    view = finder.findRequiredView(source, R.id.chat_item_iv_video_icon, "field 'mVideoIcon'");
    target.mVideoIcon = (ImageView) finder.castView(view, R.id.chat_item_iv_video_icon, "field 'mVideoIcon'");
    view = finder.findRequiredView(source, R.id.tv_video_len, "field 'mTvVideoLen'");
    target.mTvVideoLen = (TextView) finder.castView(view, R.id.tv_video_len, "field 'mTvVideoLen'");
    // The progress container, its bar and its label are separate lookups, so each id must exist on
    // its own in the layout.
    view = finder.findRequiredView(source, R.id.root_video_process, "field 'mRootVideoProcess'");
    target.mRootVideoProcess = (ViewGroup) finder.castView(view, R.id.root_video_process, "field 'mRootVideoProcess'");
    view = finder.findRequiredView(source, R.id.pb_video_process, "field 'mPbVideoProcess'");
    target.mPbVideoProcess = (ProgressBar) finder.castView(view, R.id.pb_video_process, "field 'mPbVideoProcess'");
    view = finder.findRequiredView(source, R.id.tv_video_process, "field 'mTvVideoProcess'");
    target.mTvVideoProcess = (TextView) finder.castView(view, R.id.tv_video_process, "field 'mTvVideoProcess'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mVideoPicture = null;
    target.mVideoIcon = null;
    target.mTvVideoLen = null;
    target.mRootVideoProcess = null;
    target.mPbVideoProcess = null;
    target.mTvVideoProcess = null;
  }
}
