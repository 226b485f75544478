/*
 * Holds the image and length label of a voice message row, which ButterKnife.inject assigns from
 * the given row view in the constructor.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class RightVoiceViewHolder extends BaseRightViewHolder
{
    ImageView mVoice;
    TextView  mVoiceLength;

    public RightVoiceViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
