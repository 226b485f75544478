/*
 * Holds the views of a right-side video message row: a thumbnail, an icon, a progress layout and
 * view, stop and continue images, the content layout and the item progress bar. ButterKnife.inject
 * sets all eight fields from the row view passed to the constructor, so each id must be present in
 * that layout.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

class RightVideoViewHolder extends BaseRightViewHolder {
	
	@InjectView(R.id.chat_item_iv_video_pic)
	RoundedImageView mVideoPicture;
	@InjectView(R.id.chat_item_iv_video_icon)
	ImageView mVideoIcon;
	@InjectView(R.id.chat_item_layout_video_progress)
	LinearLayout mVideoLayoutProgressBar;
	@InjectView(R.id.chat_item_video_progress)
	View mVideoProgress;
	@InjectView(R.id.chat_item_iv_video_stop)
	ImageView mVideoStop;
	@InjectView(R.id.chat_item_iv_video_continue)
	ImageView mVideoContinue;
	@InjectView(R.id.chat_item_layout_video_content)
	LinearLayout mVideoLayout;
	@InjectView(R.id.chat_item_pb)
	ProgressBar mItemProgressBar;

	public RightVideoViewHolder(View itemView) {
		ButterKnife.inject(this, itemView);
	}
	
}
