package com.bratanor.xst.ui.chat.conversation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;

/**
 * 聊天记录布局头
 */
class BaseViewHolder {
    /**
     * 时间布局
     */
    @InjectView(R.id.chat_item_tv_time)
    TextView mTime;

    /**
     * 头像
     */
    @InjectView(R.id.chat_item_iv_head)
    ImageView mHead;
}
