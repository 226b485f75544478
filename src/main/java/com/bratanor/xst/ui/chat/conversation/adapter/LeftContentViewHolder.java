/*
 * Chat row holder whose two annotated fields are filled by ButterKnife.inject from the row view
 * when the holder is built.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class LeftContentViewHolder extends BaseLeftViewHolder {

	@InjectView(R.id.chat_item_tv_content)
	TextView mContent;

	@InjectView(R.id.chat_item_iv_fail)
	ImageView mItemStatus;

	public LeftContentViewHolder(View view) {
		super();
		ButterKnife.inject(this, view);
	}
}
