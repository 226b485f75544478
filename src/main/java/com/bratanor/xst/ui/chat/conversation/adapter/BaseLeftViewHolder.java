package com.bratanor.xst.ui.chat.conversation.adapter;

import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;

/**
 * 对方消息布局头：时间、头像，群聊中还有发送人名称
 */
class BaseLeftViewHolder extends BaseViewHolder {
    /**
     * 群聊中发送人名称
     */
    @InjectView(R.id.chat_item_tv_name)
    TextView mGroupName;
}
