/*
 * Holds the content view of a text message row, which ButterKnife.inject assigns from the given
 * row view in the constructor.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class RightTextViewHolder extends BaseRightViewHolder
{
    TextView mContent;

    public RightTextViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
