package com.bratanor.xst.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.contacts.DetailActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;
import java.util.Map;

/**
 * Lists group members with the avatar looked up in mUserMap, an owner badge, and an optional
 * delete button.
 */
public class GroupMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupMemberInfo> mGroupMemberInfoList;
    private Map<String, UserVo> mUserMap;
    private OperateCallback mCallback;


    public GroupMemberAdapter(Context context, List<GroupMemberInfo> mInfoList, Map<String, UserVo> userMap) {
        this.mContext = context;
        this.mGroupMemberInfoList = mInfoList;
        this.mUserMap = userMap;
    }

    /**
     * Passing a callback turns on delete buttons on the next redraw, and passing null hides them.
     * The callback stays until it is replaced.
     */
    public void notifyDataSetChanged(OperateCallback callback) {
        this.mCallback = callback;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGroupMemberInfoList != null ? mGroupMemberInfoList.size() : 0;
    }

    @Override
    public GroupMemberInfo getItem(int position) {
        // Returns null for a null or empty list, and getView then leaves the row unbound.
        return !ListUtils.isEmpty(mGroupMemberInfoList) ? mGroupMemberInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false);
            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.del = (ImageView) convertView.findViewById(R.id.img_del);
            holder.owner = (ImageView) convertView.findViewById(R.id.img_owner);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GroupMemberInfo member = getItem(position);
        if (member != null) {
            // With no matching user the avatar view is left as it is.
            UserVo user = mUserMap.get(member.getMemberId());
            if (user != null) {
                ImageLoaderUtils.displayHead(mContext,
                        user.getHeadUrl(), holder.head, user.getRoleId());
            }
            // Affiliation 1 marks the group owner. Delete visibility is decided again below, so
            // the hide here does not last when a callback is set.
            if (member.getAffiliation() == 1) {//群主显示
                holder.del.setVisibility(View.GONE);
                holder.owner.setVisibility(View.VISIBLE);
            } else {
                holder.owner.setVisibility(View.GONE);
            }
            // Appending "" means fromHtml never gets null, and the nickname is parsed as HTML.
            holder.name.setText(Html.fromHtml(member.getNickName() + ""));

            final String uid = member.getMemberId();

            // The current user never gets a delete button for themselves. getUserID() must not be
            // null here.
            if (mCallback != null && !CurrUserData.getInstance().getUserID().equals(uid)) {
                holder.del.setVisibility(View.VISIBLE);
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onDelete(uid);
                    }
                });
            } else {
                holder.del.setVisibility(View.GONE);
            }

            // Opens the member's detail page with type 5 and the member and group ids.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("userId", uid);
                    intent.putExtra("groupId", member.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public interface OperateCallback {
        void onDelete(String obj);
    }

    class ViewHolder {
        TextView name;
        ImageView head;
        ImageView del;
        ImageView owner;
    }
}
