/*
 * Shows gallery folders in a RecyclerView, one row per folder with its name, a count and a cover
 * taken from the first file. The files for each row come from mFolderMap, keyed by the folder
 * entry's name. A tap hands that folder's file list and name to OnSelectedFloderListener instead
 * of opening another screen.
 */
package com.bratanor.xst.ui.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;
import java.util.Map;

/**
 * 图库文件夹菜单：每行一个文件夹（名称、首个文件的缩略图、文件数），点选后把该文件夹的文件交给调用方
 */
public class SelectGalleryFolderListAdapter extends RecyclerView.Adapter<SelectGalleryFolderListAdapter.ViewHolder> {
    private Activity mContext;
    private List<FileInfo> mFolderList;
    /**
     * Folder name to that folder's files; the rows only read it.
     */
    private Map<String, List<FileInfo>> mFolderMap;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnSelectedFloderListener mListener;

    public interface OnSelectedFloderListener {
        void onSelectedFloder(List<FileInfo> dirlist, String item);
    }

    public SelectGalleryFolderListAdapter(Activity context, List<FileInfo> folderList, Map<String, List<FileInfo>> folderMap, OnSelectedFloderListener listener) {
        mContext = context;
        mFolderList = folderList;
        mFolderMap = folderMap;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String name = mFolderList.get(position).getName();
        // Map.get gives null when no folder of this name is in the map.
        final List<FileInfo> files = mFolderMap.get(name);
        holder.mTvName.setText(name);
        // An empty folder shows "0" and a cleared cover, so a recycled holder loses the previous
        // folder's picture.
        if (ListUtils.isEmpty(files)) {
            holder.mTvCount.setText("0");
            holder.mIvCover.setImageDrawable(null);
        } else {
            // The count shown is the first file's getCount(), not the size of the list.
            holder.mTvCount.setText(String.valueOf(files.get(0).getCount()));
            ImageLoaderUtils.displayPic(mContext, "file://" + files.get(0).getPath(), holder.mIvCover);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener receives the map's own list, not a copy, and it may be null
                    // when the name has no entry.
                    mListener.onSelectedFloder(files, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null folder list gives zero rows.
        return mFolderList == null ? 0 : mFolderList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        TextView mTvName;
        TextView mTvCount;

        ViewHolder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
