/*
 * Adapter for a ListView of friend requests. getView binds each NewFriend from the shared backing
 * list to a row and reuses row views through a ViewHolder kept in the view's tag. A row tap opens
 * DetailActivity in a mode chosen from the request's status and whether the user is already a
 * contact. The agree button marks the request agreed in place, switches that row's views and then
 * tells the single OnAgreeListener.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.contacts.DetailActivity;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

public class NewFriendAdapter extends BaseAdapter {

    /**
     * Keeps a row's child views so findViewById runs only when a row is first inflated, not on
     * every rebind.
     */
    private static class ViewHolder {
        ImageView headImageView;
        TextView nameTextView;
        TextView mTvReason;
        TextView addedTextView;
        Button agreeButton;
    }

    /**
     * Backing list read by getCount and getItem; getList hands out this same reference.
     */
    private List<NewFriend> mList;
    /**
     * Null until addOnAgreeListener is called; the agree button works without it and only skips
     * the callback.
     */
    private OnAgreeListener mOnAgreeListener;
    private Context mContext;

    public NewFriendAdapter(Context context, List<NewFriend> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NewFriend getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated against parent
        // without attaching it and its views are cached in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_friend, parent, false);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.mTvReason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.addedTextView = (TextView) convertView.findViewById(R.id.addedTextView);
            holder.agreeButton = (Button) convertView.findViewById(R.id.agreeButton);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewFriend info = getItem(position);
        ImageLoaderUtils.displayHead(mContext, info.getHeadUrl(), holder.headImageView, 0);
        // Builds the name line as the username followed by the students' real names in
        // parentheses, separated by spaces; for students A and B the line is "U(A B)" for username
        // U, and with no students it is just "U".
        StringBuilder sb = new StringBuilder();
        sb.append(info.getUsername());
        if (!ListUtils.isEmpty(info.getStudentList())) {
            sb.append("(");
            for (int i = 0; i < info.getStudentList().size(); i++) {
                sb.append(info.getStudentList().get(i).getRealName());
                if (i != info.getStudentList().size() - 1) {
                    sb.append(" ");
                }
            }
            sb.append(")");
        }

        holder.nameTextView.setText(sb.toString());

        // A group id takes priority over the reason text; the group name appears in angle
        // brackets, or as an empty string when GroupDao has no such group. Every branch sets the
        // visibility, because a recycled row may still show the last item's state.
        if(!StringUtil.isEmpty(info.getGroupId())){
            GroupInfo groupInfo = GroupDao.getInstance().getGroupInfoById(info.getGroupId());
            String name = groupInfo == null ? "" : "<" + groupInfo.getName() + ">";
            holder.mTvReason.setText(mContext.getString(R.string.applyJoinGroup, name));
            holder.mTvReason.setVisibility(View.VISIBLE);
        }else if(!StringUtil.isEmpty(info.getReason())){
            holder.mTvReason.setText(info.getReason());
            holder.mTvReason.setVisibility(View.VISIBLE);
        }else{
            holder.mTvReason.setVisibility(View.GONE);
        }

        // Shows either the added label or the agree button, never both; both are set each time
        // because rows are recycled.
        if ((info.getStatus() == NewFriend.STAT_AGREED)) {
            holder.addedTextView.setVisibility(View.VISIBLE);
            holder.agreeButton.setVisibility(View.GONE);
        } else {
            holder.addedTextView.setVisibility(View.GONE);
            holder.agreeButton.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so it captures this position's item, not the one
        // from a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                // A pending request opens the verify screen. Otherwise an existing contact opens
                // the contacts screen, and an agreed non-contact opens the search screen. Any
                // other case returns without starting an activity.
                if (info.getStatus() == NewFriend.STAT_FOR_AGREE) {
                    intent.putExtra("type", DetailActivity.TYPE_VERIFY);
                    intent.putExtra("userId", info.getUserId());

                } else {
                    boolean isFriend = ContactsDao.getInstance().checkIfExist(info.getUserId());
                    if (isFriend) {
                        intent.putExtra("type", DetailActivity.TYPE_CONTACTS);
                        intent.putExtra("userId", info.getUserId());
                    } else {
                        if (info.getStatus() == NewFriend.STAT_AGREED) {
                            intent.putExtra("type", DetailActivity.TYPE_SEARCH);
                            intent.putExtra("userId", info.getUserId());
                        } else {
                            return;
                        }
                    }
                }
                mContext.startActivity(intent);
            }
        });
        holder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the model object itself, so later rebinds of this row still show the
                // added state. The holder's views are updated directly instead of rebinding the
                // list.
                info.setStatus(NewFriend.STAT_AGREED);
                holder.addedTextView.setVisibility(View.VISIBLE);
                holder.agreeButton.setVisibility(View.GONE);
                if (mOnAgreeListener != null) {
                    mOnAgreeListener.onAgree(info);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void addOnAgreeListener(OnAgreeListener listener) {
        this.mOnAgreeListener = listener;
    }

    public interface OnAgreeListener {
        void onAgree(NewFriend info);
    }

    public List<NewFriend> getList() {
        return mList;
    }

    public void setList(List<NewFriend> list) {
        this.mList = list;
    }

}
