/*
 * Holds the views of a right-side voice message row. ButterKnife.inject fills the voice icon, the
 * length text, the content layout and the item progress bar from the row view given to the
 * constructor.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class RightVoiceViewHolder extends BaseRightViewHolder {
	
	@InjectView(R.id.chat_item_iv_voice)
	ImageView mVoice;
	@InjectView(R.id.chat_item_tv_voice)
	TextView mVoiceLength;
	@InjectView(R.id.chat_item_layout_voice_content)
	LinearLayout mVoiceLayoutContent;
	@InjectView(R.id.chat_item_pb)
	ProgressBar mItemProgressBar;
	
	public RightVoiceViewHolder(View itemView) {
		ButterKnife.inject(this, itemView);
	}
	
}
