/*
 * Renders friend requests and group-join requests as list rows, and hands a tap on agree to a
 * listener the caller supplies. getViewForData reuses a ViewHolder stored in the row's tag, then
 * fills in the avatar and name. It picks friend or group wording by whether a group id is set, and
 * swaps the agree button for an agreed label by status. Tapping the row opens DetailActivity for
 * the requester, and tapping agree passes that row's NewFriend to OnAgreeListener.onAgree.
 */
package com.bratanor.xst.ui.chat.addfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.List;

public class NewFriendAdapter extends BaseAdapter<NewFriend> {

    /**
     * May be null, so the agree click checks it before calling.
     */
    private OnAgreeListener mOnAgreeListener;

    public NewFriendAdapter(Context context, List<NewFriend> list, OnAgreeListener onAgreeListener) {
        super(context, list);
        this.mOnAgreeListener = onAgreeListener;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates and injects; a recycled row keeps its earlier texts and
        // visibilities, so every branch below must set each view it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_friend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewFriend info = getItem(position);
        ImageLoaderUtils.displayHead(mContext, info.getHeadUrl(), holder.mIvHead, info.getRoleId());
        holder.mTvUsername.setText(info.getUsername());

        // status 3: request already agreed
        String dateStamp;
        if (info.getStatus() == 3) {
            dateStamp = "";
        } else {
            // Keeps only the text before the first space, e.g. "A B" gives "A". For status 3 the
            // request date is left blank instead.
            dateStamp = info.getDateStamp().split(" ")[0];
        }

        // An empty group id marks a personal friend request; otherwise the row asks to join the
        // group named by getGroupName.
        if (StringUtil.isEmpty(info.getGroupId())) {
            holder.mTvTime.setText(mContext.getString(R.string.ask_for_friend, dateStamp));
            if (!StringUtil.isEmpty(info.getReason())) {
                holder.mTvReason.setText(info.getReason());
                holder.mTvReason.setVisibility(View.VISIBLE);
            } else {
                holder.mTvReason.setVisibility(View.GONE);
            }
        } else {
            holder.mTvTime.setText(mContext.getString(R.string.ask_for_join_group, info.getGroupName(), dateStamp));
            holder.mTvReason.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(info.getReason())) {
                holder.mTvReason.setText(info.getReason());
                holder.mTvReason.setVisibility(View.VISIBLE);
            } else {
                holder.mTvReason.setVisibility(View.GONE);
            }
        }

        // Status 3 hides the agree button and shows the agreed label with the date part of the
        // agreed stamp; any other status shows the button.
        if (info.getStatus() == 3) {
            holder.mBtnAgree.setVisibility(View.GONE);
            holder.mTvAgreed.setVisibility(View.VISIBLE);
            String date = info.getAgreedDateStamp().split(" ")[0];
            holder.mTvAgreedTime.setText(date);
            holder.mTvAgreedTime.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnAgree.setVisibility(View.VISIBLE);
            holder.mTvAgreed.setVisibility(View.GONE);
            holder.mTvAgreedTime.setVisibility(View.GONE);
        }

        // Both listeners are set again on every bind so they capture this position's info rather
        // than a recycled row's earlier item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.startAty(mContext, info.getUserId(), null);
            }
        });

        holder.mBtnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAgreeListener != null) {
                    mOnAgreeListener.onAgree(info);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, filled by the generated injector when the holder is constructed.
     */
    static class ViewHolder {
        ImageView mIvHead;
        TextView mTvUsername;
        TextView mTvTime;
        TextView mTvReason;
        Button mBtnAgree;
        TextView mTvAgreed;
        TextView mTvAgreedTime;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Gets the NewFriend whose agree button was tapped; what agreeing does is left to the
     * implementer.
     */
    public interface OnAgreeListener {

        void onAgree(NewFriend info);
    }
}
