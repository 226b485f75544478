/*
 * Holds the picture and title views of a location message row. ButterKnife.inject fills them in
 * the constructor through the matching $$ViewInjector.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class RightLocationViewHolder extends BaseRightViewHolder
{
    ImageView mLocationPic;
    TextView  mLocation;

    public RightLocationViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
