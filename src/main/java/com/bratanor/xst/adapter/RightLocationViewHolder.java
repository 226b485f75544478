/*
 * Holds the views of a right-side location message row. ButterKnife.inject fills the four
 * annotated fields from the inflated row, so each id must exist in that layout and match the
 * field's widget type.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class RightLocationViewHolder extends BaseRightViewHolder {
	
	@InjectView(R.id.chat_item_iv_loc_pic)
	ImageView mLocationPic;
	@InjectView(R.id.chat_item_tv_loc_tit)
	TextView mLocation;
	@InjectView(R.id.chat_item_layout_loc_content)
	RelativeLayout mLocationLayout;
	@InjectView(R.id.chat_item_pb)
	ProgressBar mItemProgressBar;
	
	public RightLocationViewHolder(View itemView) {
		ButterKnife.inject(this, itemView);
	}
	
}
