/*
 * Shows a grid of pictures and videos through BaseAdapter and keeps the picked files in
 * mSelectedList. Taps go to onItemClick, which either removes a picked file or checks whether a
 * new one may be added and adds it. A new pick must match the kind of what is already picked, stay
 * within the limit (one for videos, mMaxCount for pictures), and for a video not be longer than
 * mMaxDuration. Each accepted change redraws the grid and reports the new count through Callback.
 * Callers read the picks through get().
 */
package com.bratanor.xst.ui.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件选择网格：type 1 只选图片，2 只选视频，FLAG_PIC_VID 图片或视频(两者不能同时选，视频最多一个)
 */
public class SelectGalleryShowAdapter extends android.widget.BaseAdapter {
    private static final String TYPE_VIDEO = String.valueOf(6);

    private Activity mContext;
    private List<FileInfo> mList;
    private int mMaxCount;
    private int mType;
    /**
     * Maximum video length in milliseconds; it stays 0, meaning no limit, until setMaxDuration is
     * called.
     */
    private long mMaxDuration;
    /**
     * Picked files in tap order, compared by FileInfo's equals; get() hands out this same list.
     */
    private final ArrayList<FileInfo> mSelectedList = new ArrayList<>();
    private Callback mCallback;

    public interface Callback {
        void onSelectedCount(int count);
    }

    public SelectGalleryShowAdapter(Activity context, List<FileInfo> list, int maxCount, Callback callback) {
        mContext = context;
        mList = list;
        mMaxCount = maxCount;
        mCallback = callback;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    /**
     * 已选中的文件
     */
    public ArrayList<FileInfo> get() {
        return mSelectedList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_gallery_grid, parent, false);
        }
        // Without a holder, the child views are looked up again on every call, even for a recycled
        // view.
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        final ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
        final View vShadow = convertView.findViewById(R.id.v_shadow);
        TextView tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);

        final FileInfo info = getItem(position);
        final boolean isVideo = TYPE_VIDEO.equals(info.getType());
        if (isVideo) {
            ImageLoaderUtils.displayVid(mContext, info.getPath(), ivImage);
            tvDuration.setVisibility(View.VISIBLE);
            // getLen() is taken as seconds; a value of 90 is passed on as 90000 ms.
            tvDuration.setText(DateUtil.lengthTime(info.getLen() * 1000L));
        } else {
            ImageLoaderUtils.displayPic(mContext, "file://" + info.getPath(), ivImage);
            tvDuration.setVisibility(View.GONE);
        }
        // The mark is restored from the list on every call, because row views are reused.
        boolean selected = mSelectedList.contains(info);
        ivCheck.setImageResource(selected ? R.drawable.img_checked : R.drawable.img_uncheck);
        vShadow.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener is replaced on each call, so a reused view always acts on its current file.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(info, isVideo);
            }
        });
        return convertView;
    }

    /**
     * Removing a picked file needs no checks. For a new file the checks run in this order: kind,
     * then count, then length, and the first one that fails shows its toast and changes nothing.
     */
    private void onItemClick(FileInfo info, boolean isVideo) {
        if (mSelectedList.contains(info)) {
            mSelectedList.remove(info);
        } else {
            // Only the first picked file's kind is checked, and adds always match it, so every
            // pick shares that kind. For example, with two pictures picked, tapping a video shows
            // the mixing toast.
            if (!mSelectedList.isEmpty() && TYPE_VIDEO.equals(mSelectedList.get(0).getType()) != isVideo) {
                T.show("图片和视频不能同时选择喔～");
                return;
            }
            // With a video already picked, tapping another video gives max 1 and size 1, so the
            // count toast appears.
            int max = isVideo ? 1 : mMaxCount;
            if (mSelectedList.size() >= max) {
                T.show("你最多只能选择" + max + (isVideo ? "个视频" : "张照片"));
                return;
            }
            // With mMaxDuration 30000, a video whose getLen() is 45 gives 45000 > 30000 and is
            // refused.
            if (isVideo && mMaxDuration > 0 && info.getLen() * 1000L > mMaxDuration) {
                T.show("你只能选择最长" + mMaxDuration / 1000 + "秒的视频");
                return;
            }
            mSelectedList.add(info);
        }
        // The whole grid is redrawn, because BaseAdapter has no single-row refresh.
        notifyDataSetChanged();
        if (mCallback != null) {
            // Reports the size after the change, once for each accepted tap.
            mCallback.onSelectedCount(mSelectedList.size());
        }
    }
}
