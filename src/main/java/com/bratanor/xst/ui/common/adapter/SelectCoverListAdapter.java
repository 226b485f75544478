/*
 * Shows cover images and lets the user pick one, and reports each new pick with its position and
 * cover URL to an OnSelectedListener. mSelectedPos stays -1 until the first click, so no cover
 * starts checked, and setList keeps whatever index was already selected. Each bind loads the cover
 * URL and sets the check mark and shadow from mSelectedPos.
 */
package com.bratanor.xst.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CoverVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

public class SelectCoverListAdapter extends RecyclerView.Adapter<SelectCoverListAdapter.ViewHolder> {
    private List<CoverVo> mPhotoList;

    private Context mContext;

    /**
     * -1 means nothing is selected yet.
     */
    private int mSelectedPos = -1;

    /**
     * Set through the constructor or addSelectedListener. When it is null, picks are only shown
     * and not reported.
     */
    OnSelectedListener mOnItemClickListener;

    public interface OnSelectedListener {
        void onSelectedPos(int pos, String path);
    }

    public SelectCoverListAdapter(Context context, OnSelectedListener onSelectedListener) {
        mContext = context;
        addSelectedListener(onSelectedListener);
    }

    public void setList(List<CoverVo> photoList) {
        mPhotoList = photoList;
        notifyDataSetChanged();
    }

    public List<CoverVo> getList() {
        return mPhotoList;
    }

    /**
     * Returns the selected cover's URL. Call it only after a pick, because with -1 List.get throws
     * IndexOutOfBoundsException.
     */
    public String getSelectedPos() {
        return mPhotoList.get(mSelectedPos).getCoverUrl();
    }

    @Override
    public SelectCoverListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectCoverListAdapter.ViewHolder viewHolder, final int position) {
        CoverVo convers = mPhotoList.get(position);
        ImageLoaderUtils.displayPic(mContext, convers.getCoverUrl(), viewHolder.ivImage);
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSelectedPos != position) {
                    // The guard skips notifying a previous row when none exists (-1). Clicking the
                    // cover that is already selected does nothing, so the listener fires only on a
                    // change.
                    if (mSelectedPos >= 0) {
                        notifyItemChanged(mSelectedPos);
                    }
                    mSelectedPos = position;
                    notifyItemChanged(mSelectedPos);
                    if (mOnItemClickListener != null) {
                        // Reports mSelectedPos, which equals position here, with the URL read from
                        // the current list.
                        mOnItemClickListener.onSelectedPos(mSelectedPos, mPhotoList.get(position).getCoverUrl());
                    }
                }
            }
        });
        if (mSelectedPos != position) {
            viewHolder.ivPhotoCheaked.setImageResource(R.drawable.img_uncheck);
            viewHolder.v_shadown.setVisibility(View.GONE);
        } else {
            viewHolder.ivPhotoCheaked.setImageResource(R.drawable.img_checked);
            viewHolder.v_shadown.setVisibility(View.VISIBLE);
        }
    }

    public void addSelectedListener(OnSelectedListener onSelectedListener) {
        mOnItemClickListener = onSelectedListener;
    }

    @Override
    public int getItemCount() {
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ivImage)
        ImageView ivImage;

        @InjectView(R.id.ivPhotoCheaked)
        ImageView ivPhotoCheaked;

        @InjectView(R.id.rl_root)
        FrameLayout rlRoot;

        @InjectView(R.id.v_shadown)
        View v_shadown;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
