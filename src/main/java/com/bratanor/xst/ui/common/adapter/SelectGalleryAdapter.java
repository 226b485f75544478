/*
 * Shows gallery folders in an AdapterView through BaseAdapter. Each row takes its folder entry's
 * name, looks that name up in mFolderMap, and shows the name, the number of files and the first
 * file as a cover image. A tap opens SelectGalleryShowActivity with a copy of that folder's files,
 * the type and the limit. The adapter keeps no selection of its own.
 */
package com.bratanor.xst.ui.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.SelectGalleryShowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图库文件夹列表：点选一个文件夹后在 SelectGalleryShowActivity 中选择其中的文件，结果回到本列表所在界面
 */
public class SelectGalleryAdapter extends android.widget.BaseAdapter {
    /**
     * Request code passed to SelectGalleryShowActivity.startAty on every folder tap.
     */
    private static final int REQ_CODE_SHOW = 1;

    private Activity mContext;
    private int mType;
    private List<FileInfo> mFolderList;
    private Map<String, List<FileInfo>> mFolderMap;
    private int mMaxCount;

    public SelectGalleryAdapter(Activity context, int type, List<FileInfo> folderList, Map<String, List<FileInfo>> folderMap, int maxCount) {
        mContext = context;
        mType = type;
        mFolderList = folderList;
        mFolderMap = folderMap;
        mMaxCount = maxCount;
    }

    @Override
    public int getCount() {
        // A null folder list gives zero rows rather than an exception.
        return mFolderList == null ? 0 : mFolderList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mFolderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, but its child views are looked up again on every call,
        // since there is no holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_gallery_folder, parent, false);
        }
        ImageView ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);

        final String name = getItem(position).getName();
        // Files are keyed by the folder's name, so two entries with the same name show the same
        // files; a name with no entry gives null.
        final List<FileInfo> files = mFolderMap.get(name);
        tvName.setText(name);
        // An empty folder shows "0" and clears the cover, so a reused row does not keep the
        // previous folder's picture.
        if (ListUtils.isEmpty(files)) {
            tvCount.setText("0");
            ivCover.setImageDrawable(null);
        } else {
            tvCount.setText(String.valueOf(files.size()));
            ImageLoaderUtils.displayPic(mContext, "file://" + files.get(0).getPath(), ivCover);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied, so the activity gets its own ArrayList; a null entry becomes
                // an empty list.
                ArrayList<FileInfo> list = files == null ? new ArrayList<FileInfo>() : new ArrayList<>(files);
                SelectGalleryShowActivity.startAty(mContext, mType, list, mMaxCount, REQ_CODE_SHOW);
            }
        });
        return convertView;
    }
}
