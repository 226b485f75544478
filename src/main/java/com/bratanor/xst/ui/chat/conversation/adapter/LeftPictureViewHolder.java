/*
 * Left-side picture row holder with a RoundedImageView, a progress bar and a container layout. All
 * three are bound by ButterKnife.inject from the row view after the base constructor runs.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

class LeftPictureViewHolder extends BaseLeftViewHolder {

	@InjectView(R.id.chat_item_iv_pic)
	RoundedImageView mPicture;

	@InjectView(R.id.chat_item_pic_progress)
	ProgressBar mPictureProgressBar;

	@InjectView(R.id.chat_item_layout_pic_content)
	RelativeLayout mPictureLayout;

	public LeftPictureViewHolder(View view) {
		super();
		ButterKnife.inject(this, view);
	}
}
