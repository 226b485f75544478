/*
 * Adds a content text view and a progress bar to the fields of BaseRightViewHolder, filled from
 * the item view by ButterKnife.inject in the constructor.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;

class RightContentViewHolder extends BaseRightViewHolder {
    @InjectView(R.id.chat_item_tv_content)
    TextView mContent;
    @InjectView(R.id.chat_item_pb)
    ProgressBar mItemProgressBar;

    public RightContentViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
