package com.bratanor.xst.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.NotificationListVo;

import java.util.List;

/**
 * ListView adapter for notification rows. getCount and getView both read mData.
 */
public class MyNoticeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<NotificationListVo> mData;
    private Context mContext;
    List<ChatMessage> mChatMessageList;

    /**
     * The inflater is built once from the given context and used for every row.
     */
    public MyNoticeAdapter(Context context, List<NotificationListVo> list) {
        this.mContext = context;
        this.mData = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by reference instead of adding to it.
     */
    public void addAllData(final List<NotificationListVo> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /*
     * 删除数据
     */
    public void remove(final int index) {
        // An index past the end is ignored, but the view is notified either way.
        if (index <= mData.size() - 1) {
            mData.remove(index);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return mChatMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. The holder is stored in the
        // view's tag so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mynotice, parent, false);
            holder.interactionHead = (ImageView) convertView.findViewById(R.id.interactionHead);
            holder.interactionName = (TextView) convertView.findViewById(R.id.interactionName);
            holder.interactionDate = (TextView) convertView.findViewById(R.id.interactionDate);
            holder.interactionMessage = (TextView) convertView.findViewById(R.id.interactionMessage);
            holder.interactionUnread = (TextView) convertView.findViewById(R.id.interactionUnread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotificationListVo data = mData.get(position);
        holder.interactionDate.setText(data.getPushTime());
        holder.interactionHead.setImageResource(data.getDrawableId());
        holder.interactionName.setText(data.getPushTitle());
        holder.interactionMessage.setText(data.getPushContent());
        // The unread badge is hidden when the count is zero or below.
        if (data.getPushUnReadNum() > 0) {// 有未读消息
            holder.interactionUnread.setVisibility(View.VISIBLE);
            // 显示未读消息个数
            if (data.getPushUnReadNum() < 99) {
                // Counts from 1 to 98 are shown as digits, and 99 or more shows "99+". For
                // example, 120 is shown as "99+".
                holder.interactionUnread.setText(data.getPushUnReadNum() + "");
            } else {
                holder.interactionUnread.setText("99+");
            }
        } else {
            // Visibility is set in both branches because a recycled row may still show the badge
            // of the row it held before.
            holder.interactionUnread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView interactionHead;
        TextView interactionMessage;
        TextView interactionName;
        TextView interactionDate;
        TextView interactionUnread;
        LinearLayout ll_rootView;
    }
}
