/*
 * Feeds an expandable list of contact groups in which each child row shows one user with a head
 * image, a name and a check box. Group names come from mGroupNameList. mUserIdList holds the user
 * ids for each group, and getChild resolves them through mUserMap. Each bind reads the row's check
 * box state from mCkbMap by user id. A click is only reported through the Callback given to
 * setCallback, and nothing in the adapter writes back to the map.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 成员选择
 * </p>
 */
public class SelectContactsAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    /**
     * Lookup from user id to the user shown in a child row.
     */
    private Map<String, UserVo> mUserMap;

    private List<String> mGroupNameList;

    /**
     * One list of user ids per group, in the same order as mGroupNameList; when it is null every
     * group has zero children.
     */
    private List<List<String>> mUserIdList;

    /**
     * Selection flag per user id: 2 gives a disabled, checked box, 1 an enabled, checked box, and
     * a missing or other value an enabled, unchecked one.
     */
    private Map<String, Integer> mCkbMap;

    private Callback mCallback;

    public interface Callback {
        /**
         * Receives the positions, the user and the check box state after the click has toggled it.
         */
        void onUserSelect(int groupPosition, int childPosition, UserVo userInfo, boolean isChecked);
    }

    public SelectContactsAdapter(Context mContext, Map<String, UserVo> mUserMap, List<String> mGroupNameList,
            List<List<String>> mUserIdList, Map<String, Integer> mapCkb) {
        super();
        this.mContext = mContext;
        this.mUserMap = mUserMap;
        this.mGroupNameList = mGroupNameList;
        this.mUserIdList = mUserIdList;
        this.mCkbMap = mapCkb;
    }

    public String getGroup(int groupPosition) {
        return mGroupNameList.get(groupPosition);
    }

    public int getGroupCount() {
        return mGroupNameList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_group, parent, false);
        ImageView icon = (ImageView) convertView.findViewById(R.id.contactsItemGroupIcon);
        if (isExpanded) {
            icon.setImageResource(R.drawable.row_arrow_exp);
        } else {
            icon.setImageResource(R.drawable.row_arrow_nor);
        }
        TextView group = (TextView) convertView.findViewById(R.id.contactsItemGroupName);
        group.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public UserVo getChild(int groupPosition, int childPosition) {
        if (mUserIdList != null) {
            String userId = mUserIdList.get(groupPosition).get(childPosition);
            return mUserMap.get(userId);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Cached in the row's tag so a recycled convertView skips the findViewById lookups.
     */
    private static class ViewHolder {
        RelativeLayout contactsRelativeLayout;

        ImageView contactsIcon;

        TextView contactsName;

        CheckBox contactsCheckBox;

        // 分段间隔
        View gap;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_select_contacts_child, parent,
                    false);
            viewHolder.contactsRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.contactsRelativeLayout);
            viewHolder.contactsIcon = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.contactsName = (TextView) convertView.findViewById(R.id.contactsName);
            viewHolder.contactsCheckBox = (CheckBox) convertView.findViewById(R.id.contactsCheckBox);
            viewHolder.gap = convertView.findViewById(R.id.gap);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = viewHolder;
        // Listeners are set again on every bind so that a recycled row does not keep the positions
        // and user it showed before. A row click is forwarded to the check box only while the box
        // is enabled, so a locked row does not toggle.
        viewHolder.contactsRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.contactsCheckBox.isEnabled()) {
                    holder.contactsCheckBox.performClick();
                }
            }
        });

        final UserVo userInfo = getChild(groupPosition, childPosition);
        String photoUrl = userInfo.getHeadUrl();
        ImageLoaderUtils.displayHead(mContext, photoUrl, viewHolder.contactsIcon, userInfo.getRoleId());

        // Teachers and researchers get the same suffix; every other role shows the bare real name.
        String name = userInfo.getRealName();
        if (userInfo.getRoleId() == CurrUserData.ROLE_TEACHER) { // 教师
            name += "(老师)";
        } else if (userInfo.getRoleId() == CurrUserData.ROLE_RESEARCHER) {
            name += "(老师)";
        }
        viewHolder.contactsName.setText(name);
        // performClick has already toggled the box when this runs, so isChecked() gives the new
        // state; with no callback set the toggle is only visual.
        viewHolder.contactsCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.contactsCheckBox.isEnabled() && mCallback != null) {
                    mCallback.onUserSelect(groupPosition, childPosition, userInfo, holder.contactsCheckBox.isChecked());
                }
            }
        });

        // Comparing through Integer.valueOf(...).equals sends a user missing from the map (null)
        // to the last branch instead of failing on unboxing.
        if (Integer.valueOf(2).equals(mCkbMap.get(userInfo.getId()))) { // 创建者
            viewHolder.contactsCheckBox.setEnabled(false);
            viewHolder.contactsCheckBox.setChecked(true); // 所有人已选中
        } else if (Integer.valueOf(1).equals(mCkbMap.get(userInfo.getId()))) { // 已选择人
            viewHolder.contactsCheckBox.setEnabled(true);
            viewHolder.contactsCheckBox.setChecked(true); // 已选择人已选中
        } else {
            viewHolder.contactsCheckBox.setEnabled(true);
            viewHolder.contactsCheckBox.setChecked(false);
        }

        // 每组人最后一个用户项下面不需要显示间隔分割线
        if (groupPosition < (getGroupCount() - 1) && childPosition == (getChildrenCount(groupPosition) - 1)) {
            // Only the last child of a group that is not the last group loses its gap. For
            // example, with 3 groups the last child of groups 0 and 1 has no gap, while every
            // child of group 2 keeps it.
            viewHolder.gap.setVisibility(View.GONE);
        } else {
            viewHolder.gap.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        int childrenSize = 0;
        if (mUserIdList != null) {
            childrenSize = mUserIdList.get(groupPosition).size();
        }
        return childrenSize;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

}
