/*
 * Holds the image, text and layout views of a left-side location chat row. The constructor calls
 * the base constructor, then ButterKnife.inject fills the three annotated fields from the given
 * row view.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class LeftLocationViewHolder extends BaseLeftViewHolder {
	@InjectView(R.id.chat_item_iv_loc_pic)
	ImageView mLocationPic;

	@InjectView(R.id.chat_item_tv_loc_tit)
	TextView mLocation;

	@InjectView(R.id.chat_item_layout_loc_content)
	RelativeLayout mLocationLayout;

	public LeftLocationViewHolder(View view) {
		super();
		ButterKnife.inject(this, view);
	}
}
