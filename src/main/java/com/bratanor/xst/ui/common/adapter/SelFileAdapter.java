/*
 * Lists files that came from chat messages in a RecyclerView and lets the user tick up to
 * mMaxCount of them. BaseRvAdapter supplies each row's ChatInfo through getItem. Each bind shows
 * that message's FileInfo and restores the checkbox from mSelectedList, which the adapter owns and
 * which is the only record of what is ticked. A row tap toggles the message in that list, sets the
 * checkbox directly and reports the change through Callback. A tap past the limit only shows a
 * toast.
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

import com.bratanor.util.DateUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.model.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天中收发过的文件：图标、名称、时间和大小，勾选最多 maxCount 个，每次勾选变化告诉调用方
 */
public class SelFileAdapter extends BaseRvAdapter<SelFileAdapter.ViewHolder, ChatInfo> {
    private Activity mActivity;
    private int mMaxCount;
    private Callback mCallback;
    /**
     * Ticked messages in tap order. Membership uses contains and remove, so it follows ChatInfo's
     * equals. Binds read the selection from here rather than from the views, so it survives holder
     * recycling.
     */
    private final List<ChatInfo> mSelectedList = new ArrayList<>();

    public interface Callback {
        /**
         * Called once per accepted toggle, with isSelected giving the new state; a tap refused at
         * the limit calls nothing.
         */
        void onSelectChange(ChatInfo chatInfo, boolean isSelected);
    }

    /**
     * callback must not be null, because each accepted tap calls it without a check; a maxCount of
     * 0 refuses every new tick.
     */
    public SelFileAdapter(Activity activity, List<ChatInfo> dataList, int maxCount, Callback callback) {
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
        final ChatInfo chat = getItem(position);
        final FileInfo info = chat.getFInfo();
        holder.mIvIcon.setImageDrawable(FileUtil.getChatFileDrawable(mActivity, info.getPath(), info.getType()));
        holder.mTvName.setText(info.getName());
        // The time shown is the message's date, formatted by DateUtil, not a time taken from the
        // FileInfo.
        holder.mTvTime.setText(DateUtil.format(chat.getDate())); // when it was sent
        holder.mTvSize.setText(FileUtil.getFileSize(info.getSize()));
        // Clearing the listener first keeps a listener left on a recycled checkbox from firing
        // when the state is set in code on the next line.
        holder.mCb.setOnCheckedChangeListener(null);
        // Holders are reused, so the tick must be set on every bind from the list; otherwise a
        // recycled row would keep the previous file's state.
        holder.mCb.setChecked(mSelectedList.contains(chat));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is checked before the limit, so a ticked file can be unticked even when
                // the list is full. With maxCount 3 and three ticked, tapping a fourth only shows
                // the toast, while tapping one of the three removes it and frees a slot.
                if (mSelectedList.contains(chat)) {
                    mSelectedList.remove(chat);
                    // The checkbox is updated in place instead of through a notify call, so no row
                    // is rebound.
                    holder.mCb.setChecked(false);
                    mCallback.onSelectChange(chat, false);
                } else if (mSelectedList.size() >= mMaxCount) {
                    T.show("你最多只能选择" + mMaxCount + "个文件");
                } else {
                    mSelectedList.add(chat);
                    holder.mCb.setChecked(true);
                    mCallback.onSelectChange(chat, true);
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
