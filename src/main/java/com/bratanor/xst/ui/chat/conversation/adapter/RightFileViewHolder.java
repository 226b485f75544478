/*
 * Right-side file row holder with six file views, plus mItemProgressBar, a ProgressBar bound from
 * chat_item_pb.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class RightFileViewHolder extends BaseRightViewHolder {
	
	@InjectView(R.id.chat_item_tv_file_name)
	TextView mFileTitle;
	@InjectView(R.id.chat_item_tv_file_desc)
	TextView mFileDesc;
	@InjectView(R.id.chat_item_tv_file_status)
	TextView mFileStatus;
	@InjectView(R.id.chat_item_iv_file_icon)
	ImageView mFileIcon;
	@InjectView(R.id.chat_item_file_pb)
	ProgressBar mFileProgressBar;
	@InjectView(R.id.chat_item_layout_file_content)
	RelativeLayout mFileLayout;
	@InjectView(R.id.chat_item_pb)
	ProgressBar mItemProgressBar;
	
	public RightFileViewHolder(View itemView) {
		// The no-argument base constructor runs implicitly first; ButterKnife.inject then fills
		// all seven annotated fields from itemView.
		ButterKnife.inject(this, itemView);
	}
	
}
