/*
 * Feeds an ExpandableListView with a group-chat section followed by one section per initial
 * letter, using a header list that maps each group position to its section. getChild and
 * getChildrenCount send position 0 to the group list and every other position to the user list
 * stored under that header's letter. Child rows are bound by item type, and taps are reported
 * through the optional Callback. getPositionForSection turns a side bar letter into a flat list
 * row for scrolling.
 */
package com.bratanor.xst.ui.chat.contacts.adapter;

import android.content.Context;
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
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the groups first, always at group position 0 (so the side bar's letter i is group i + 1),
 * then one section of friends per initial letter, in the order of the userMap's keys.
 */
public class ContactsAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ExpandableListView mListView;
    /**
     * Index 0 is the group-chat title and indexes 1 onward are the map's keys in its iteration
     * order; the other lookups depend on this order.
     */
    private List<String> mListViewGroupNameList = new ArrayList<>();
    private List<GroupInfo> mGroupList;
    /** 首字母 -> 好友列表 */
    private Map<String, List<UserVo>> mUserMap;

    /**
     * The lists are kept by reference, so callers change them in place and then call
     * notifyDataSetChanged to rebuild the headers.
     */
    public ContactsAdapter(Context context, ExpandableListView listView, List<GroupInfo> groupList, Map<String, List<UserVo>> userMap) {
        mContext = context;
        mListView = listView;
        mGroupList = groupList;
        mUserMap = userMap;
        initGroupName();
    }

    /**
     * Rebuilt from scratch each time so the headers always match the current lists: the groups'
     * header, then the letters.
     */
    private void initGroupName() {
        mListViewGroupNameList.clear();
        mListViewGroupNameList.add(mContext.getString(R.string.group_chat));
        // Letters follow the group-chat header, so a letter's group position is its key index plus
        // one: with keys A and B, B is group 2.
        mListViewGroupNameList.addAll(mUserMap.keySet());
    }

    /**
     * 首字母所在组在列表中的位置(含列表头)；没有这个字母时返回 -1
     */
    public int getPositionForSection(char section) {
        int index = mListViewGroupNameList.indexOf(String.valueOf(section));
        // A result below 1 means either no match (-1) or the group-chat header, and neither is a
        // letter section. For other results, the packed group position is converted to a flat row
        // that counts rows above it, including children of expanded groups, so with groups 0 and 1
        // collapsed, group 2 is row 2.
        if (index < 1) {
            return -1;
        }
        return mListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(index));
    }

    @Override
    public void notifyDataSetChanged() {
        // Headers are rebuilt before the base call so the list reads the new count and names when
        // it refreshes.
        initGroupName();
        super.notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListViewGroupNameList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mListViewGroupNameList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so the arrow always
        // matches isExpanded.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_group, parent, false);
        ImageView groupIcon = (ImageView) view.findViewById(R.id.contactsItemGroupIcon);
        if (isExpanded) {
            groupIcon.setImageResource(R.drawable.row_arrow_exp);
        } else {
            groupIcon.setImageResource(R.drawable.row_arrow_nor);
        }
        TextView groupName = (TextView) view.findViewById(R.id.contactsItemGroupName);
        groupName.setText(getGroup(groupPosition).toString());
        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return mGroupList.get(childPosition);
        }
        // The header at this position is used as the map key, so the letter must still be present
        // in the map.
        return mUserMap.get(mListViewGroupNameList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so the same id appears in different groups.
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
            holder.gap = convertView.findViewById(R.id.gap);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object info = getChild(groupPosition, childPosition);
        if (info instanceof GroupInfo) {
            final GroupInfo group = (GroupInfo) info;
            // The default icon is set first so a recycled row never keeps an earlier avatar; a
            // photo URL takes priority, otherwise a class id or room type 2 or 3 selects the class
            // icon.
            holder.contactsIcon.setImageResource(R.drawable.ic_interaction_group);
            if (!StringUtil.isEmpty(group.getPhotoUrl())) {
                ImageLoaderUtils.displayHead(mContext, group.getPhotoUrl(), holder.contactsIcon, 0);
            } else if (!StringUtil.isEmpty(group.getClassId()) || group.getRoomType() == 2 || group.getRoomType() == 3) {
                holder.contactsIcon.setImageResource(R.drawable.ic_interaction_class);
            }
            holder.contactsName.setText(group.getName());
            holder.tvSignature.setVisibility(View.GONE);
            // The gap appears under every group row except the last in the section; user rows
            // always show it.
            if (childPosition < getChildrenCount(groupPosition) - 1) {
                holder.gap.setVisibility(View.VISIBLE);
            } else {
                holder.gap.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind so the positions and item it captures belong
            // to this row, not to whatever the recycled view showed before.
            holder.contactsItemChildLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onGroupSelect(groupPosition, childPosition, group);
                    }
                }
            });
        } else if (info instanceof UserVo) {
            final UserVo user = (UserVo) info;
            ImageLoaderUtils.displayHead(mContext, user.getHeadUrl(), holder.contactsIcon, user.getRoleId());
            holder.contactsName.setText(user.getDisplayName());
            // The signature is hidden when empty because a recycled view may still have it
            // visible.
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
            holder.gap.setVisibility(View.VISIBLE);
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
        View gap;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> list = groupPosition == 0 ? mGroupList : mUserMap.get(mListViewGroupNameList.get(groupPosition));
        // A section whose list ListUtils reports as empty shows no children.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they stay stable only until the data changes.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stays null until setCallback is called; taps made before then are ignored.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onGroupSelect(int groupPosition, int childPosition, GroupInfo group);

        void onUserSelect(int groupPosition, int childPosition, UserVo user);
    }
}
