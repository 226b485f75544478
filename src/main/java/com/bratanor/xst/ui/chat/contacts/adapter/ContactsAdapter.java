package com.bratanor.xst.ui.chat.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：第 0 组是群聊，其后每个拼音首字母一组好友(按 userMap 的顺序)。
 * 群聊一组总在第 0 位，所以侧边字母栏的第 i 项对应第 i + 1 组。
 */
public class ContactsAdapter extends BaseExpandableListAdapter {
    private Activity mContext;
    private ExpandableListView mListView;
    private List<GroupInfo> mGroupList;
    /** 首字母 -> 好友列表 */
    private Map<String, List<UserVo>> mUserMap;
    private final List<String> mSectionList = new ArrayList<>();

    public ContactsAdapter(Activity context, ExpandableListView listView, List<GroupInfo> groupList, Map<String, List<UserVo>> userMap) {
        mContext = context;
        mListView = listView;
        mGroupList = groupList;
        mUserMap = userMap;
        initSection();
    }

    private void initSection() {
        mSectionList.clear();
        mSectionList.addAll(mUserMap.keySet());
    }

    /**
     * Every refresh passes through here, so the letter sections are rebuilt before the list asks
     * for counts again.
     */
    @Override
    public void notifyDataSetChanged() {
        initSection();
        super.notifyDataSetChanged();
    }

    /**
     * 首字母所在组在列表中的位置(含列表头)；没有这个字母时返回 -1
     */
    public int getPositionForSection(char section) {
        int index = mSectionList.indexOf(String.valueOf(section));
        if (index < 0) {
            return -1;
        }
        return mListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(index + 1));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == 0 ? mContext.getString(R.string.group_chat) : mSectionList.get(groupPosition - 1);
    }

    @Override
    public int getGroupCount() {
        return mSectionList.size() + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_group, parent, false);
        TextView groupName = (TextView) view.findViewById(R.id.contactsItemGroupName);
        groupName.setText(getGroup(groupPosition).toString());
        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return mGroupList.get(childPosition);
        }
        return mUserMap.get(mSectionList.get(groupPosition - 1)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_child, parent, false);
            holder.contactsItemChildLayout = (LinearLayout) convertView.findViewById(R.id.contactsItemChildLayout);
            holder.contactsIcon = (ImageView) convertView.findViewById(R.id.contactsIcon);// 头像
            holder.contactsName = (TextView) convertView.findViewById(R.id.contactsName);
            holder.tvSignature = (TextView) convertView.findViewById(R.id.tvSignature);// 个性签名
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may have shown the other kind of item before, so each branch resets the
        // icon, the signature and the listener.
        Object info = getChild(groupPosition, childPosition);
        if (info instanceof GroupInfo) {
            final GroupInfo group = (GroupInfo) info;
            holder.contactsIcon.setImageResource(R.drawable.ic_interaction_group);
            if (!StringUtil.isEmpty(group.getPhotoUrl())) {
                ImageLoaderUtils.displayHead(mContext, group.getPhotoUrl(), holder.contactsIcon, 0);
            }
            holder.contactsName.setText(group.getName());
            holder.tvSignature.setVisibility(View.GONE);
            holder.contactsItemChildLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until setCallback has been given a callback.
                    if (mCallback != null) {
                        mCallback.onGroupSelect(groupPosition, childPosition, group);
                    }
                }
            });
        } else if (info instanceof UserVo) {
            final UserVo user = (UserVo) info;
            ImageLoaderUtils.displayHead(mContext, user.getHeadUrl(), holder.contactsIcon, user.getRoleId());
            holder.contactsName.setText(user.getDisplayName());
            if (!StringUtil.isEmpty(user.getSignature())) {
                holder.tvSignature.setText(user.getSignature());
                holder.tvSignature.setVisibility(View.VISIBLE);
            } else {
                holder.tvSignature.setVisibility(View.GONE);
            }
            holder.contactsItemChildLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onUserSelect(groupPosition, childPosition, user);
                    }
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        LinearLayout contactsItemChildLayout;
        /**
         * 用户头像
         */
        ImageView contactsIcon;
        TextView contactsName;
        /**
         * 好友个性签名
         */
        TextView tvSignature;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return ListUtils.isEmpty(mGroupList) ? 0 : mGroupList.size();
        }
        List<UserVo> list = mUserMap.get(mSectionList.get(groupPosition - 1));
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onGroupSelect(int groupPosition, int childPosition, GroupInfo group);

        void onUserSelect(int groupPosition, int childPosition, UserVo user);
    }
}
