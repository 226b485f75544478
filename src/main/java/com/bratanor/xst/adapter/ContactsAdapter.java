package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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

/**
 * Shows up to three sections in a fixed order: class groups, discussion groups, then friends. A
 * section appears only when its list is non-empty, so a section's position depends on which other
 * lists hold items.
 */
public class ContactsAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mListViewGroupNameList = new ArrayList<>();
    private List<GroupInfo> mClassGroupList;
    private List<GroupInfo> mDiscussGroupList;
    /** 好友列表 */
    private List<UserVo> mUserList;

    public ContactsAdapter(Context context, List<GroupInfo> groupVoList, List<UserVo> userVoList) {
        mContext = context;
        splitGroup(groupVoList);
        mUserList = userVoList;
        // Must run after splitGroup and after mUserList is set, because it reads all three lists.
        initGroupName();
    }

    /**
     * Replaces both lists on every call rather than appending. groupVoList must not be null, since
     * the for-each loop would throw.
     */
    private void splitGroup(List<GroupInfo> groupVoList) {
        mClassGroupList = new ArrayList<GroupInfo>();
        mDiscussGroupList = new ArrayList<GroupInfo>();
        for (GroupInfo item : groupVoList) {
            // room types 1 and 4 are class groups, everything else is a discussion group
            if (item.getRoomType() == 1 || item.getRoomType() == 4) {
                mClassGroupList.add(item);
            } else {
                mDiscussGroupList.add(item);
            }
        }
    }

    /**
     * Rebuilt from scratch each time so the headers always match the current lists. For example,
     * with class groups and friends but no discussion groups, friends sit at group position 1, not
     * 2.
     */
    private void initGroupName() {
        mListViewGroupNameList.clear();
        if (!ListUtils.isEmpty(mClassGroupList)) {
            mListViewGroupNameList.add(mContext.getString(R.string.class_group));
        }
        if (!ListUtils.isEmpty(mDiscussGroupList)) {
            mListViewGroupNameList.add(mContext.getString(R.string.discuss_group));
        }
        if (!ListUtils.isEmpty(mUserList)) {
            mListViewGroupNameList.add(mContext.getString(R.string.friend));
        }
    }

    public void updateListView(List<UserVo> userList) {
        this.mUserList = userList;
        notifyDataSetChanged();
    }

    public void updateGroupListView(List<GroupInfo> groupVoList) {
        splitGroup(groupVoList);
        notifyDataSetChanged();
    }

    /**
     * Every refresh passes through here, so the headers are rebuilt before the list asks for
     * counts again.
     */
    @Override
    public void notifyDataSetChanged() {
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
        // convertView is ignored and a new view is inflated on every call, so the arrow is always
        // set fresh from isExpanded.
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
        // Finds the section by comparing the header text with the localized strings, so the three
        // strings must differ from each other. Any other header returns null.
        String groupType = mListViewGroupNameList.get(groupPosition);
        if (mContext.getString(R.string.class_group).equals(groupType)) {
            return mClassGroupList.get(childPosition);
        } else if (mContext.getString(R.string.discuss_group).equals(groupType)) {
            return mDiscussGroupList.get(childPosition);
        } else if (mContext.getString(R.string.friend).equals(groupType)) {
            return mUserList.get(childPosition);
        }
        return null;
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
            holder.gap = convertView.findViewById(R.id.gap);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may have shown the other kind of item before. Each branch therefore
        // resets the icon, the signature visibility, the gap and the listener.
        Object info = getChild(groupPosition, childPosition);
        if (info instanceof GroupInfo) {
            final GroupInfo group = (GroupInfo) info;
            // The default icon is set first so a recycled row never keeps another item's picture.
            // A photo URL takes priority. Otherwise a class id or room type 2 or 3 gets the class
            // icon, and any other group keeps the default.
            holder.contactsIcon.setImageResource(R.drawable.ic_interaction_group);
            if (!StringUtil.isEmpty(group.getPhotoUrl())) {
                ImageLoaderUtils.displayHead(mContext, group.getPhotoUrl(), holder.contactsIcon, 0);
            } else if (!StringUtil.isEmpty(group.getClassId()) || group.getRoomType() == 2 || group.getRoomType() == 3) {
                holder.contactsIcon.setImageResource(R.drawable.ic_interaction_class);
            }
            holder.contactsName.setText(group.getName());
            holder.tvSignature.setVisibility(View.GONE);
            // Only the last group in a section hides its gap. With 3 groups, children 0 and 1 show
            // the gap and child 2 hides it. Friend rows always show it.
            if (childPosition < getChildrenCount(groupPosition) - 1) {
                holder.gap.setVisibility(View.VISIBLE);
            } else {
                holder.gap.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind so a click reports the item bound now, not one
            // from an earlier use of this row.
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
            holder.contactsName.setText(user.getRealName());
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

    /**
     * Uses the same header-text matching as getChild, so the two must stay in step. An unknown
     * header gives 0 children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        String groupType = mListViewGroupNameList.get(groupPosition);
        if (mContext.getString(R.string.class_group).equals(groupType)) {
            result = mClassGroupList.size();
        } else if (mContext.getString(R.string.discuss_group).equals(groupType)) {
            result = mDiscussGroupList.size();
        } else if (mContext.getString(R.string.friend).equals(groupType)) {
            if (!ListUtils.isEmpty(mUserList))
                result = mUserList.size();
        }
        return result;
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
