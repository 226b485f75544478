/*
 * Holds the views of a right-side picture message row. ButterKnife.inject fills the rounded image,
 * the TextView named mPictureProgressBar and the item progress bar from the given row view.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

class RightPictureViewHolder extends BaseRightViewHolder {

	@InjectView(R.id.chat_item_iv_pic)
	RoundedImageView mPicture;
	@InjectView(R.id.chat_item_pic_progress)
	TextView mPictureProgressBar;
	@InjectView(R.id.chat_item_pb)
	ProgressBar mItemProgressBar;

	public RightPictureViewHolder(View itemView) {
		ButterKnife.inject(this, itemView);
	}
	
}
