/*
 * Lets the user tick up to mMaxCount local files, using the same scheme as the chat-file list but
 * over plain FileInfo items. Each bind shows icon, name, time and size, and restores the checkbox
 * from mSelectedList, the adapter-owned record of the selection. A row tap toggles the file in
 * that list, sets the checkbox in place and reports the new state through Callback. A tap past the
 * limit only shows a toast.
 */
package com.bratanor.xst.ui.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件列表：图标、名称、时间和大小，勾选最多 maxCount 个，每次勾选变化告诉调用方
 */
public class SelLocalFileAdapter extends BaseRvAdapter<SelLocalFileAdapter.ViewHolder, FileInfo> {
    private Activity mActivity;
    private int mMaxCount;
    private Callback mCallback;
    /**
     * Ticked files in tap order, compared by FileInfo's equals through contains and remove; binds
     * read the selection from here, so recycled rows show the right state.
     */
    private final List<FileInfo> mSelectedList = new ArrayList<>();

    public interface Callback {
        /**
         * Fired only for accepted toggles, with isSelected as the new state.
         */
        void onSelectChange(FileInfo fileInfo, boolean isSelected);
    }

    /**
     * callback must not be null, because accepted taps call it unchecked; a maxCount of 0 turns
     * every tap on an unticked row into the toast.
     */
    public SelLocalFileAdapter(Activity activity, List<FileInfo> dataList, int maxCount, Callback callback) {
        super(dataList);
        mActivity = activity;
        mMaxCount = maxCount;
        mCallback = callback;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_file, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(final ViewHolder holder, int position) {
        final FileInfo info = getItem(position);
        holder.mIvIcon.setImageDrawable(FileUtil.getChatFileDrawable(mActivity, info.getPath(), info.getType()));
        holder.mTvName.setText(info.getName());
        // The FileInfo's time string is shown as is, with no formatting here.
        holder.mTvTime.setText(info.getTime());
        holder.mTvSize.setText(FileUtil.getFileSize(info.getSize()));
        // Clearing the listener stops one left on a recycled checkbox from reacting to the
        // setChecked below.
        holder.mCb.setOnCheckedChangeListener(null);
        holder.mCb.setChecked(mSelectedList.contains(info));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With maxCount 1, tapping file A ticks it, tapping B then shows the toast, and
                // tapping A again unticks it because the contains branch comes first.
                if (mSelectedList.contains(info)) {
                    mSelectedList.remove(info);
                    holder.mCb.setChecked(false);
                    mCallback.onSelectChange(info, false);
                } else if (mSelectedList.size() >= mMaxCount) {
                    T.show("你最多只能选择" + mMaxCount + "个文件");
                } else {
                    mSelectedList.add(info);
                    // Only this row's checkbox changes; nothing is rebound.
                    holder.mCb.setChecked(true);
                    mCallback.onSelectChange(info, true);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvSize;
        CheckBox mCb;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvSize = (TextView) itemView.findViewById(R.id.tv_size);
            mCb = (CheckBox) itemView.findViewById(R.id.cb_select);
        }
    }
}
