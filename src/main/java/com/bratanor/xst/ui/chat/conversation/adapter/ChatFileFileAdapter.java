/*
 * Lists the files sent in a chat as date rows and file rows, choosing the layout from the view
 * type. The bind step then tells the two kinds apart only by whether the inflated layout contains
 * a tv_date view. That means the file layout must not carry that id, or file rows would be bound
 * as dates. Taps on a file row or on its sender name are passed to the Callback given at
 * construction.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;

/**
 * 聊天中的文件：文件名、大小、发送人和时间；点文件打开，点发送人看资料；只带日期的项是日期行(view type 1)
 */
public class ChatFileFileAdapter extends BaseRvAdapter<ChatFileFileAdapter.ViewHolder, ChatInfo> {
    private Activity mContext;
    private Callback mCallback;

    public ChatFileFileAdapter(Activity context, ArrayList<ChatInfo> dataList, Callback callback) {
        super(dataList);
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        return getItem(position).getFInfo() == null ? 1 : 0;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Type 1 inflates the date layout and any other type inflates the file layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(viewType == 1 ? R.layout.item_chat_file_date
                : R.layout.item_chat_file_file, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        final ChatInfo info = getItem(position);
        // The date view exists only in the date layout, so a non-null date marks a date row. It
        // shows the day in the SDF_3 pattern and returns before touching the file views, which are
        // null in this layout.
        if (holder.date != null) {
            holder.date.setText(info.getDate() == null ? "" : DateUtil.format(info.getDate(), DateUtil.SDF_3));
            return;
        }
        // The file info is still null-guarded below: a null file blanks the name and size and
        // makes a row tap do nothing.
        final FileInfo fileInfo = info.getFInfo();
        holder.name.setText(fileInfo == null ? "" : fileInfo.getName());
        holder.size.setText(fileInfo == null ? "" : FileUtils.getFileSize(fileInfo.getSize()));
        holder.user.setText(info.getUserName());
        holder.time.setText(info.getDate() == null ? "" : DateUtil.format(info.getDate()));
        // Listeners are set on every bind because holders are recycled for other items, and each
        // listener captures this item's info.
        holder.user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickUser(info);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileInfo != null) {
                    mCallback.onClickFile(fileInfo);
                }
            }
        });
    }

    /**
     * mCallback is called with no null check, so the constructor must be given a non-null one.
     */
    public interface Callback {
        void onClickUser(ChatInfo chatInfo);

        void onClickFile(FileInfo fileInfo);
    }

    /**
     * One holder type serves both layouts, and any view missing from the inflated layout stays
     * null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;
        TextView user;
        TextView time;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            user = (TextView) itemView.findViewById(R.id.tv_user);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
