/*
 * Holds a left-side voice chat row's image, length text, content layout and chat_item_iv_fail
 * image. The constructor calls the base constructor, then ButterKnife.inject fills the four fields
 * from the row view.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class LeftVoiceViewHolder extends BaseLeftViewHolder {
	/**
	 * 语音图片
	 */
	@InjectView(R.id.chat_item_iv_voice)
	ImageView mVoice;

	/**
	 * 语音长度
	 */
	@InjectView(R.id.chat_item_tv_voice)
	TextView mVoiceLength;

	@InjectView(R.id.chat_item_layout_voice_content)
	LinearLayout mVoiceLayoutContent;

	@InjectView(R.id.chat_item_iv_fail)
	ImageView mItemStatus;

	public LeftVoiceViewHolder(View view) {
		super();
		ButterKnife.inject(this, view);
	}
}
