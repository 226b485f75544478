/*
 * Holds the preview image, icon, length label and progress container, bar and label of a video
 * message row. The constructor has ButterKnife.inject fill all six, along with the base fields,
 * from the given row view.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

class RightVideoViewHolder extends BaseRightViewHolder
{
    ImageView     mVideoPicture;
    ImageView     mVideoIcon;
    TextView      mTvVideoLen;
    ViewGroup     mRootVideoProcess;
    ProgressBar   mPbVideoProcess;
    TextView      mTvVideoProcess;

    public RightVideoViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
