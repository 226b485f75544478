/*
 * Holds the views of a left-side video chat row: a RoundedImageView preview, an icon, a
 * LinearLayout and a ProgressBar for progress, stop and continue images, and a LinearLayout
 * container. The constructor runs the base constructor, then ButterKnife.inject binds all seven
 * fields from the row view.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

class LeftVideoViewHolder extends BaseLeftViewHolder {

	@InjectView(R.id.chat_item_iv_video_pic)
	RoundedImageView mVideoPicture;

	@InjectView(R.id.chat_item_iv_video_icon)
	ImageView mVideoIcon;

	@InjectView(R.id.chat_item_layout_video_progress)
	LinearLayout mVideoLayoutProgressBar;

	@InjectView(R.id.chat_item_pb_video)
	ProgressBar mVideoProgressBar;

	@InjectView(R.id.chat_item_iv_video_stop)
	ImageView mVideoStop;

	@InjectView(R.id.chat_item_iv_video_continue)
	ImageView mVideoContinue;

	@InjectView(R.id.chat_item_layout_video_content)
	LinearLayout mVideoLayout;

	public LeftVideoViewHolder(View view) {
		super();
		ButterKnife.inject(this, view);
	}
}
