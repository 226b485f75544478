/*
 * Holds the image and the progress container, bar and label of a picture message row. The
 * constructor has ButterKnife.inject assign all four, along with the base fields, from the given
 * row view.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

class RightPictureViewHolder extends BaseRightViewHolder
{
    ImageView     mPicture;
    ViewGroup     mRootPicProcess;
    ProgressBar   mPbPicProcess;
    TextView      mTvPicProcess;

    public RightPictureViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
