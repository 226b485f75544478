/*
 * Shows one folder's pictures and videos in a RecyclerView grid and keeps the picked files in
 * mSelectedList, in tap order. A picture tap toggles that file, up to mMaxCount. A video tap
 * replaces the whole selection with that video, provided it is not longer than mMaxDuration. Every
 * accepted tap redraws the affected rows and reports to OnItemClickListener. Callers read the
 * picks through getSelectedPos, which returns the live list.
 */
package com.bratanor.xst.ui.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
 * 图库网格：一个文件夹下的图片/视频（FileInfo.type "1" 图片，"6" 视频），可多选；
 * 选中的文件按点选顺序保存在 getSelectedPos() 中
 */
public class SelectGalleryGridListAdapter extends RecyclerView.Adapter<SelectGalleryGridListAdapter.ViewHolder> {
    /**
     * The type string FileInfo uses for videos; any other type is drawn as a picture.
     */
    private static final String TYPE_VIDEO = String.valueOf(6);

    private Activity mContext;
    private List<FileInfo> mList;
    /**
     * Picture limit only; the video path ignores it.
     */
    private int mMaxCount;
    /**
     * 视频最长时长(毫秒)，0 为不限
     */
    private long mMaxDuration;
    /**
     * Live selection, compared by FileInfo's equals; getSelectedPos returns this same list.
     */
    private final List<FileInfo> mSelectedList = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * @param isSelected 该文件现在是否选中
         * @param item       文件类型："1" 图片，"6" 视频
         * @param position   在列表中的位置
         */
        void onSelectFile(boolean isSelected, String item, int position);
    }

    public SelectGalleryGridListAdapter(Activity context, List<FileInfo> list, int maxCount, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mMaxCount = maxCount;
        mListener = listener;
    }

    /**
     * Maximum video length in milliseconds; 0, the default, or any negative value disables the
     * check.
     */
    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    /**
     * The selection is kept, so a file still found by equals in the new list stays marked.
     */
    public void setList(List<FileInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<FileInfo> getList() {
        return mList;
    }

    /**
     * 已选中的文件（调用方可以改写其中的路径）
     */
    public List<FileInfo> getSelectedPos() {
        return mSelectedList;
    }

    /**
     * Redraws every row, since any of them may have been marked.
     */
    public void cleanSelectedPos() {
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_gallery_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FileInfo info = mList.get(position);
        final boolean isVideo = TYPE_VIDEO.equals(info.getType());
        if (isVideo) {
            ImageLoaderUtils.displayVid(mContext, info.getPath(), holder.mIvImage);
            holder.mTvDuration.setVisibility(View.VISIBLE);
            // getLen() is multiplied by 1000 to get milliseconds, so a value of 75 is shown as a
            // 75000 ms length.
            holder.mTvDuration.setText(DateUtil.lengthTime(info.getLen() * 1000L));
            // Video rows hide the check icon, so a picked video is shown only by the shadow.
            holder.mIvCheck.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.displayPic(mContext, "file://" + info.getPath(), holder.mIvImage);
            holder.mTvDuration.setVisibility(View.GONE);
            holder.mIvCheck.setVisibility(View.VISIBLE);
        }
        // The mark is set on every bind from the list, because holders are recycled.
        boolean selected = mSelectedList.contains(info);
        holder.mIvCheck.setImageResource(selected ? R.drawable.img_blue_check : R.drawable.img_white_uncheck);
        holder.mVShadow.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the position bound earlier can be out
                // of date after the list changes; a value below 0 means the holder is no longer in
                // the adapter, so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                if (isVideo) {
                    // 视频只能单独选一个，选中即交给调用方预览
                    if (mMaxDuration > 0 && info.getLen() * 1000L > mMaxDuration) {
                        T.show("你只能选择最长" + mMaxDuration / 1000 + "秒的视频");
                        return;
                    }
                    // Any earlier picks, pictures included, are dropped, so every row is redrawn
                    // to clear their marks.
                    mSelectedList.clear();
                    mSelectedList.add(info);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        // Always reports true: tapping an already picked video keeps it selected
                        // and reports it again.
                        mListener.onSelectFile(true, TYPE_VIDEO, pos);
                    }
                    return;
                }
                boolean nowSelected;
                if (mSelectedList.contains(info)) {
                    mSelectedList.remove(info);
                    nowSelected = false;
                } else {
                    // The limit applies only when adding, so with mMaxCount 9 and nine picked, a
                    // tenth tap shows the toast while tapping a picked file still removes it.
                    if (mSelectedList.size() >= mMaxCount) {
                        T.show("你最多只能选择" + mMaxCount + "张照片");
                        return;
                    }
                    mSelectedList.add(info);
                    nowSelected = true;
                }
                // Only this row's check and shadow change, so only it is rebound.
                notifyItemChanged(pos);
                if (mListener != null) {
                    mListener.onSelectFile(nowSelected, info.getType(), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        ImageView mIvCheck;
        View mVShadow;
        TextView mTvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            mVShadow = itemView.findViewById(R.id.v_shadow);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
}
