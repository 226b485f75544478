/*
 * Turns each conversation into a list row and orders conversations by their sticky-on-top value.
 * getViewForData reuses each row through a ViewHolder kept as the view's tag. It fills the row
 * from the conversation's UserVo or GroupInfo, its ChatInfo and its unread count, then sends click
 * and long-click to the Callback given to the constructor. sort works on whatever list the caller
 * passes, not on the adapter's own list, so the caller sorts first and then hands the items over.
 */
package com.bratanor.xst.ui.chat.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EmotionUtil;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.ConversationVo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatListAdapter extends BaseAdapter<ConversationVo> {

    private Callback mCallback;
    private Comparator<ConversationVo> mComparator;

    public ChatListAdapter(Context context, List<ConversationVo> list, Callback callback) {
        super(context, list);
        mCallback = callback;
        mStrEmpty = "暂无消息";
        // Rows with stickyOnTop 0 go after any row with a positive value, and otherwise larger
        // values come first. For example 0, 5, 3 sorts to 5, 3, 0. Collections.sort is stable, so
        // rows with equal values keep their input order.
        mComparator = new Comparator<ConversationVo>() {
            @Override
            public int compare(ConversationVo conversationVo1, ConversationVo conversationVo2) {
                //按照黏顶属性来进行先后排序
                if (conversationVo1.getStickyOnTop() == 0 && conversationVo2.getStickyOnTop() > 0) {
                    return 1;
                } else if (conversationVo1.getStickyOnTop() > 0 && conversationVo2.getStickyOnTop() == 0) {
                    return -1;
                } else {
                    return Long.compare(conversationVo2.getStickyOnTop(), conversationVo1.getStickyOnTop());
                }
            }
        };
    }

    public void sort(List<ConversationVo> list) {
        Collections.sort(list, mComparator);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already has its ViewHolder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat_list, parent, false);
            holder = new ViewHolder();
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.mTvRemind = (TextView) convertView.findViewById(R.id.tv_remind);
            holder.mTvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.mTvUnread = (TextView) convertView.findViewById(R.id.tv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConversationVo convVo = getItem(position);
        final UserVo userVo = convVo.getUserVo();
        final GroupInfo groupInfo = convVo.getGroupInfo();
        // A user conversation wins over group info, so the head and name come from the UserVo
        // whenever one is set.
        if (userVo != null) {
            ImageLoaderUtils.displayHead(mContext, userVo.getHeadUrl(), holder.mIvHead, userVo.getRoleId());
            holder.mTvName.setText(userVo.getDisplayName());
        } else if (groupInfo != null) {
            handleGroup(groupInfo, holder);
        }

        // Both tags can show together, as "[有人@我][群聊强提醒]". An empty builder sets empty text, which
        // clears a tag left on a recycled row.
        StringBuilder tipStr = new StringBuilder();
        if (convVo.isAtMe()) {
            tipStr.append("[有人@我]");
        }
        if (convVo.isStrongRemind()) {
            tipStr.append("[群聊强提醒]");
        }
        holder.mTvRemind.setText(tipStr.toString());

        final ChatInfo chatInfo = convVo.getChatInfo();
        if (chatInfo != null) {
            // The same builder is emptied and reused to build the message preview.
            tipStr.delete(0, tipStr.length());
            if (ChatInfo.MEDIA_NOTICE == chatInfo.getMediaType()) {
                holder.mTvMsg.setText(chatInfo.getNoticeCnt());
            } else {
                // In a group, a message from someone else is prefixed with the sender's name, as
                // "name:hello". The current user's own messages get no prefix.
                if (groupInfo != null && !CurrUserData.getInstance().getUserID().equals(chatInfo.getUserId())) {
                    tipStr.append(chatInfo.getUsername()).append(":");
                }
                holder.mTvMsg.setText(EmotionUtil.parseEmotion(mContext, holder.mTvMsg,
                        tipStr.append(chatInfo.getContent()).toString()));
            }
        } else {
            // A null preview clears text left on a recycled row. The date below is cleared the
            // same way.
            holder.mTvMsg.setText(null);
        }

        int unreadCount = convVo.getConversation().getUnReadMsgCnt();
        // A zero count hides the badge. Counts above 99 are capped, so 150 shows "99".
        if (unreadCount == 0) {
            holder.mTvUnread.setVisibility(View.GONE);
        } else {
            holder.mTvUnread.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                holder.mTvUnread.setText("99");
            } else {
                holder.mTvUnread.setText(String.valueOf(unreadCount));
            }
        }
        holder.mTvDate.setText(chatInfo != null ? DateUtil.getTimeDisplay2(chatInfo.getDate()) : null);

        // The listeners are set again on each bind so they hold this position's item and not the
        // one the recycled row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(convVo);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mCallback.onLongClick(convVo);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        return convertView;
    }

    /**
     * The drawable chosen by room type is the default head. A non-empty photo URL then loads over
     * it, and the name is set the same way in both branches.
     */
    private void handleGroup(GroupInfo groupInfo, ViewHolder holder) {
        if (groupInfo.getRoomType() == GroupInfo.TYPE_SYS) {
            holder.mIvHead.setImageResource(R.drawable.ic_group_sys);
            holder.mTvName.setText(groupInfo.getName());
        } else {
            holder.mIvHead.setImageResource(R.drawable.ic_group_normal);
            holder.mTvName.setText(groupInfo.getName());
        }
        if (!StringUtil.isEmpty(groupInfo.getPhotoUrl())) {
            ImageLoaderUtils.displayHead(mContext, groupInfo.getPhotoUrl(), holder.mIvHead);
        }
    }

    private static class ViewHolder {

        ImageView mIvHead;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvRemind;
        TextView mTvMsg;
        TextView mTvUnread;

    }

    /**
     * Both methods receive the ConversationVo of the row that was tapped.
     */
    public interface Callback {

        void onClick(ConversationVo chatInfo);

        void onLongClick(ConversationVo chatInfo);

    }

}
