/*
 * Lists group members for picking, filtered by a search string, and keeps the picks in a map that
 * the caller also holds. filterData copies the matching members into mDataList, the list the base
 * adapter shows, and every refresh filters again first. Each row's check box state comes from that
 * map. Tapping a row's head area toggles the pick, updates the map and reports the change through
 * Callback; in single-choice mode the previous pick is dropped and the whole list redrawn.
 */
package com.bratanor.xst.ui.chat.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @描述 所有成员
 */

public class SelGroupMemberAdapter extends BaseRvAdapter<SelGroupMemberAdapter.ViewHolder, GroupMemberInfo> {

    private Context mContext;
    private List<GroupMemberInfo> mMemberList;
    private boolean mMultiChoice;//true多选，false单选
    /**
     * Shared with the caller and changed in place by row taps: value 1 marks a picked member,
     * value 2 a member whose check box is disabled and unchecked, and no entry means unpicked and
     * enabled.
     */
    private Map<GroupMemberInfo, Integer> mCbMap;
    /**
     * Null until notifyDataListChanged(String) sets it; while it is empty, no member is filtered
     * out.
     */
    private String mSearch;
    private Callback mCallback;

    public SelGroupMemberAdapter(Context context, List<GroupMemberInfo> memberList, boolean multiChoice,
                                 Map<GroupMemberInfo, Integer> cbMap,
                                 Callback callback) {
        // The base list starts empty and filterData fills it from mMemberList, which stays the
        // full unfiltered source.
        super(new ArrayList<GroupMemberInfo>());
        this.mContext = context;
        this.mMemberList = memberList;
        this.mMultiChoice = multiChoice;
        this.mCbMap = cbMap;
        this.mCallback = callback;

        filterData();
    }

    private void filterData() {
        mDataList.clear();
        for (int i = 0; i < mMemberList.size(); i++) {
            GroupMemberInfo member = mMemberList.get(i);
            if (!StringUtil.isEmpty(mSearch)) {
                // A member stays only if either name contains the search text, case-sensitively,
                // and a null name counts as no match. Example: search "an" keeps display name
                // "Dan" but drops "ANN".
                if (!(member.getMemberDisplayName() != null && member.getMemberDisplayName().contains(mSearch)) &&
                        !(member.getMemberName() != null && member.getMemberName().contains(mSearch))) {
                    continue;
                }
            }
            mDataList.add(member);
        }
    }

    public void notifyDataListChanged(String search) {
        this.mSearch = search;
        notifyDataListChanged();
    }

    /**
     * Filters before the base refresh, so the shown list matches the current search and the
     * current contents of mMemberList.
     */
    @Override
    public void notifyDataListChanged() {
        filterData();
        super.notifyDataListChanged();
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForData(final ViewHolder holder, int position) {
        final GroupMemberInfo member = mDataList.get(position);

        holder.mCheckBox.setChecked(mCbMap.containsKey(member) && mCbMap.get(member) == 1);
        // Enabled unless the map holds 2, so a locked member cannot be toggled; the click handler
        // checks this same enabled state.
        holder.mCheckBox.setEnabled(!mCbMap.containsKey(member) || mCbMap.get(member) != 2);
        ImageLoaderUtils.displayHead(mContext, member.getHeadUrl(), holder.mIvHead, member.getRoleId());
        holder.mTvName.setText(member.getMemberDisplayName());

        ((ViewGroup) holder.mIvHead.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the check box rather than the map, relying on the bind above having set
                // both to agree.
                if (!holder.mCheckBox.isEnabled()) {
                    return;
                }
                //选中
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    mCbMap.remove(member);
                    mCallback.onSelectChange(member, false);
                } else if (mMultiChoice) {
                    //多选
                    holder.mCheckBox.setChecked(true);
                    mCbMap.put(member, 1);
                    mCallback.onSelectChange(member, true);

                } else {
                    //单选
                    Iterator<Map.Entry<GroupMemberInfo, Integer>> iterator = mCbMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getValue() == 1) {
                            iterator.remove();
                        }
                    }
                    mCbMap.put(member, 1);
                    SelGroupMemberAdapter.this.notifyDataListChanged();
                    mCallback.onSelectChange(member, true);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.cb_member)
        CheckBox mCheckBox;
        @InjectView(R.id.iv_head)
        ImageView mIvHead;
        @InjectView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface Callback {
        void onSelectChange(GroupMemberInfo cbClass, boolean check);
    }
}
