/*
 * filter rebuilds two parallel lists from the user map: mGroupList holds the letters that have at
 * least one match, and mChildList holds the matching users at the same index. Groups come in the
 * order the map iterates. Every notifyDataSetChanged call reruns filter before the list redraws,
 * so changes made to the shared user map or check map appear then. Child rows read their tick
 * state from the check map. A tap only flips the check box and reports through Callback, and the
 * adapter never writes to the check map itself.
 */
package com.bratanor.xst.ui.chat.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择好友(建群、拉人)：按拼音首字母分组的好友，每人一个勾选框。
 * 勾选状态在 cbMap 中：1 新勾选，2 已是群成员(勾上且不可改)，没有即未勾选。
 * notifyDataSetChanged(filter) 只显示名称或拼音含有 filter 的好友，没有好友的字母组不显示。
 */
public class SelFriendAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ExpandableListView mListView;
    private Map<String, List<UserVo>> mUserMap;
    /**
     * Keyed by user id, this map is shared with the caller, which is responsible for updating it
     * after onUserSelect.
     */
    private Map<String, Integer> mCbMap;
    /**
     * mGroupList and mChildList always have the same length, and index i in one belongs to index i
     * in the other.
     */
    private final List<String> mGroupList = new ArrayList<>();
    private final List<List<UserVo>> mChildList = new ArrayList<>();
    private String mFilter;
    private Callback mCallback;

    public SelFriendAdapter(Context context, ExpandableListView listView, Map<String, List<UserVo>> userMap, Map<String, Integer> cbMap) {
        mContext = context;
        mListView = listView;
        mUserMap = userMap;
        mCbMap = cbMap;
        filter();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void filter() {
        mGroupList.clear();
        mChildList.clear();
        for (Map.Entry<String, List<UserVo>> entry : mUserMap.entrySet()) {
            List<UserVo> list = new ArrayList<>();
            for (UserVo u : entry.getValue()) {
                // The display name is matched against the filter as typed, and the pinyin against
                // the filter upper-cased. Example: the filter "zh" matches a pinyin of "ZHANG"
                // through "ZH". A null or empty filter keeps every user.
                if (TextUtils.isEmpty(mFilter) || contains(u.getDisplayName(), mFilter) || contains(u.getNamePy(), mFilter.toUpperCase())) {
                    list.add(u);
                }
            }
            // Letters left with no matching users are dropped, which shifts the positions of all
            // later groups.
            if (!list.isEmpty()) {
                mGroupList.add(entry.getKey());
                mChildList.add(list);
            }
        }
    }

    /**
     * Null-safe, so a user with no name or no pinyin simply does not match on that field.
     */
    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    @Override
    public void notifyDataSetChanged() {
        // filter must run before the base call so that the counts the list asks for next already
        // match the new lists.
        filter();
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(String filter) {
        // The filter is kept, so later plain notifyDataSetChanged calls keep applying it. Passing
        // null or an empty string shows everyone again.
        mFilter = filter;
        notifyDataSetChanged();
    }

    /** 当前显示的字母组 */
    public List<String> getListViewGroupList() {
        return mGroupList;
    }

    /**
     * 字母组在列表中的位置；没有这个字母时返回 -1
     */
    public int getPositionForSection(char section) {
        // Only the groups currently shown are searched, so a letter hidden by the filter also
        // returns -1.
        int index = mGroupList.indexOf(String.valueOf(section));
        if (index < 0) {
            return -1;
        }
        // Converts the group index into a flat list position, which also counts the child rows of
        // expanded groups above it.
        return mListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(index));
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public UserVo getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, because filtering shifts
        // positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers are inflated fresh on every call, and convertView is not reused here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_group, parent, false);
        ((TextView) view.findViewById(R.id.contactsItemGroupName)).setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_friend, parent, false);
        }
        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_member);
        ImageView head = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final UserVo u = getChild(groupPosition, childPosition);
        ImageLoaderUtils.displayHead(mContext, u.getHeadUrl(), head, u.getRoleId());
        name.setText(u.getDisplayName());
        // A missing entry means unchecked, and both state 1 and state 2 show as checked.
        Integer state = mCbMap.get(u.getId());
        cb.setChecked(state != null);
        // Members already in the group stay ticked and cannot be changed.
        final boolean locked = state != null && state == 2;
        cb.setEnabled(!locked);
        // The whole row toggles the box, and a locked row ignores taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    return;
                }
                cb.setChecked(!cb.isChecked());
                if (mCallback != null) {
                    // The callback receives the new state. childPosition and groupPosition refer
                    // to the filtered lists, so the same user can have different positions under
                    // another filter.
                    mCallback.onUserSelect(childPosition, groupPosition, u, cb.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface Callback {
        void onUserSelect(int pos, int groupPosition, UserVo u, boolean isSelected);
    }
}
