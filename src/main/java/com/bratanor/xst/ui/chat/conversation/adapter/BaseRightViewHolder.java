/*
 * Adds to the base chat-row holder an image view, mItemStatus, bound from chat_item_iv_fail.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.widget.ImageView;

import butterknife.InjectView;

import com.bratanor.xst.R;

/**
 * 聊天记录布局头
 */
class BaseRightViewHolder extends BaseViewHolder {
    @InjectView(R.id.chat_item_iv_fail)
    ImageView mItemStatus;
}
