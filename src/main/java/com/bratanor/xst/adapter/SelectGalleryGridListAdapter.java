/*
 * Shows a grid of images and keeps one position marked as selected with a check mark and a shadow
 * overlay. The list comes in through setList, and getSelectedPos returns the selected image's
 * path. The constructor flag decides whether paths are read as files on the device or passed to
 * the loader as they are.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ImageInfo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.io.File;
import java.util.List;

public class SelectGalleryGridListAdapter extends RecyclerView.Adapter<SelectGalleryGridListAdapter.ViewHolder> {
    private List<ImageInfo> mPhotoList;

    private Context mContext;

    /**
     * Starts at 0, so the first image is selected by default. setList pulls it back to 0 when a
     * new list is too short; for example, a selection at 5 becomes 0 with a 3-item list.
     */
    private int mSelectedPos = 0;

    private boolean isLocationPath;

    public SelectGalleryGridListAdapter(Context context, boolean isLocationPath) {
        mContext = context;
        this.isLocationPath = isLocationPath;
    }

    public void setList(List<ImageInfo> photoList) {
        mPhotoList = photoList;
        if (photoList != null && mSelectedPos >= photoList.size()) {
            mSelectedPos = 0;
        }
        notifyDataSetChanged();
    }

    public List<ImageInfo> getList() {
        return mPhotoList;
    }

    /**
     * Returns the path, not the index, and needs a non-empty list because mSelectedPos is used
     * directly as an index.
     */
    public String getSelectedPos() {
        return mPhotoList.get(mSelectedPos).getPath();
    }

    @Override
    public SelectGalleryGridListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_sel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectGalleryGridListAdapter.ViewHolder viewHolder, final int position) {
        // For an empty list or a blank path the bind returns early. Such a row is cleared to no
        // image, no click listener and the unchecked state.
        if (ListUtils.isEmpty(mPhotoList) || TextUtils.isEmpty(mPhotoList.get(position).getPath())) {
            viewHolder.ivImage.setImageDrawable(null);
            viewHolder.rlRoot.setOnClickListener(null);
            viewHolder.ivPhotoCheaked.setImageResource(R.drawable.img_uncheck);
            viewHolder.v_shadown.setVisibility(View.GONE);
            return;
        }
        ImageInfo convers = mPhotoList.get(position);

        if (isLocationPath) {
            // A missing file leaves the cell empty instead of being passed to the loader.
            if (new File(convers.getPath()).exists()) {
                ImageLoaderUtils.displayPic(mContext, "file://" + convers.getPath(), viewHolder.ivImage);
            } else {
                viewHolder.ivImage.setImageDrawable(null);
            }
        } else {
            ImageLoaderUtils.displayPic(mContext, convers.getPath(), viewHolder.ivImage);
        }
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the old and new cells are rebound. The old one is notified before
                // mSelectedPos changes, so it redraws unchecked.
                if (mSelectedPos != position) {
                    notifyItemChanged(mSelectedPos);
                    mSelectedPos = position;
                    notifyItemChanged(mSelectedPos);
                }
            }
        });
        // Set on every bind because a recycled holder may still show another cell's check state.
        if (mSelectedPos == position) {
            viewHolder.ivPhotoCheaked.setImageResource(R.drawable.img_checked);
            viewHolder.v_shadown.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPhotoCheaked.setImageResource(R.drawable.img_uncheck);
            viewHolder.v_shadown.setVisibility(View.GONE);
        }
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
