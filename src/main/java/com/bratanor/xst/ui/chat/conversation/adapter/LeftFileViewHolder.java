/*
 * Holds the views of a left-side file message row: title, description and status texts, a file
 * icon, a file progress bar and the content layout. The constructor runs the base constructor
 * first, then ButterKnife.inject fills these six fields from the row view.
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

class LeftFileViewHolder extends BaseLeftViewHolder {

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

	public LeftFileViewHolder(View view) {
		super();
		ButterKnife.inject(this, view);
	}
}
