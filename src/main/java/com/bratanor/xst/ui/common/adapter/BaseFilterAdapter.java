/*
 * Grid adapter for a filter panel: it flattens titled groups of options into one sequence of title
 * rows and option rows and tracks each option's choice in two layers. A click only sets a pending
 * mTempSelected on a ChildItem and reports it through Callback.onChange. done commits the pending
 * marks into mSelected and reports every choice through onDone, cancel drops them, and reset
 * reloads them from each GroupItem's isChildSelected. Multi-choice groups carry an extra first
 * option meaning all, so the child indices handed to callers are shifted down by one in those
 * groups. getDataIndex turns flat positions into group and child indices for binding, view types
 * and span sizes.
 */
package com.bratanor.xst.ui.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFilterAdapter extends BaseRvAdapter<BaseFilterAdapter.ViewHolder, Void> {
    /**
     * View types for title rows and option rows; both use ViewHolder, each with its own layout.
     */
    protected static final int TYPE_GROUP = 1;
    protected static final int TYPE_CHILD = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Groups in display order; addGroupItem skips null groups and groups for which
     * ListUtils.isEmpty is true for the option list.
     */
    protected List<GroupItem> mDataList = new ArrayList<>();
    /**
     * Column count used by getSpanSize so that a title row fills a whole grid line.
     */
    protected int mColumnNum = 3;
    protected boolean mOnlyOne; //只选择一个
    protected Callback mCallback;

    public BaseFilterAdapter() {
        this(null);
    }

    public BaseFilterAdapter(Callback callback) {
        super(null);
        this.mCallback = callback;
    }

    protected void addGroupItem(GroupItem groupItem) {
        if (groupItem == null || ListUtils.isEmpty(groupItem.mList)) {
            return;
        }
        mDataList.add(groupItem);
    }


    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View item;
        if (viewType == TYPE_GROUP) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_filter_section, parent, false);
            holder = new ViewHolder(item);
        } else if (viewType == TYPE_CHILD) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_filter, parent, false);
            holder = new ViewHolder(item);
        } else {
            // Any other view type gets no holder here.
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {
        // ints holds {group, child}, where child is -1 for a title row; null means the position
        // lies past the data.
        final int[] ints = getDataIndex(position);
        if (ints == null) {
            return;
        }
        final GroupItem groupItem = mDataList.get(ints[0]);

        int viewType = getItemViewTypeForData(position);
        if (viewType == TYPE_GROUP) {
            holder.mTvName.setText(groupItem.mTitle);
        } else if (viewType == TYPE_CHILD) {
            final ChildItem childItem = groupItem.mList.get(ints[1]);
            holder.mTvName.setText(childItem.mTitle);
            holder.mTvName.setSelected(childItem.isSelected());
            holder.mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of what the row shows now, which is
                    // ChildItem.isSelected including pending marks.
                    boolean selected = !holder.mTvName.isSelected();

                    //只能在某组中选择一个
                    if (!groupItem.isMulti() && selected) {
                        // In a single-choice group, picking an option marks the others
                        // pending-deselected (2), across all groups when mOnlyOne is set, and then
                        // marks this option 1. Clicking a single-choice option that already shows
                        // as selected changes nothing.
                        if (mOnlyOne) {
                            for (GroupItem item : mDataList) {
                                for (ChildItem child : item.mList) {
                                    child.mTempSelected = 2;
                                }
                            }
                        } else {
                            for (ChildItem child : groupItem.mList) {
                                child.mTempSelected = 2;
                            }
                        }
                        childItem.mTempSelected = 1;
                        notifyDataSetChanged();
                        if (mCallback != null) {
                            mCallback.onChange(ints[0], ints[1], true, false);
                        }
                    }

                    //第一个item为全部
                    if (groupItem.isMulti() && ints[1] == 0) {
                        // For the leading all option only selecting acts: every option in the
                        // group goes to 2 and all goes to 1, reported with child -1. Clicking all
                        // while it shows as selected does nothing.
                        if (selected) {
                            for (ChildItem child : groupItem.mList) {
                                child.mTempSelected = 2;
                            }
                            childItem.mTempSelected = 1;
                            notifyDataSetChanged();
                            if (mCallback != null) {
                                mCallback.onChange(ints[0], -1, true, true);
                            }
                        }
                    } else if (groupItem.isMulti() && ints[1] > 0) {
                        // Selecting a regular option clears the all option; deselecting one turns
                        // all back on when no option from index 1 up still shows as selected.
                        boolean isMustChecked;
                        if (selected) {
                            groupItem.mList.get(0).mTempSelected = 2;
                        } else {
                            childItem.mTempSelected = 2;
                            //检测是否全部未选择时自动选择全部
                            isMustChecked = true;
                            // Example: options [all, A, B] with only A selected. Deselecting A
                            // leaves neither A nor B selected, so all becomes 1 and onChange
                            // receives child 0 with isMust true.
                            for (int i = 1; i < groupItem.mList.size(); i++) {
                                if (groupItem.mList.get(i).isSelected()) {
                                    isMustChecked = false;
                                    break;
                                }
                            }
                            if (isMustChecked) {
                                groupItem.mList.get(0).mTempSelected = 1;
                            }
                            //子节点发生改变
                            notifyDataSetChanged();
                            if (mCallback != null) {
                                mCallback.onChange(ints[0], ints[1] - 1, false, isMustChecked);
                            }
                            // The return skips the selecting path below, which would otherwise set
                            // the child to 0 and report a second time.
                            return;
                        }

                        // Only reached when selecting, so this sets 1; the reported index leaves
                        // out the all option.
                        childItem.mTempSelected = selected ? 1 : 0;
                        notifyDataSetChanged();

                        if (mCallback != null) {
                            mCallback.onChange(ints[0], ints[1] - 1, selected, false);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getItemCountForData() {
        // One row for each titled group plus one for each option; a group with an empty title adds
        // only its options. For example, a titled group of 4 and an untitled group of 2 give 7
        // rows.
        int count = 0;
        for (GroupItem mGroupItem : mDataList) {
            if (!TextUtils.isEmpty(mGroupItem.mTitle)) {
                count++;
            }
            count += mGroupItem.mList.size();
        }
        return count;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        int[] ints = getDataIndex(position);
        // A row is a title only when it maps to child -1 of a titled group; every other row,
        // including unmapped positions, is treated as an option.
        return ints != null && ints[1] == -1 && !TextUtils.isEmpty(mDataList.get(ints[0]).mTitle) ? TYPE_GROUP : TYPE_CHILD;
    }

    public int getSpanSize(int position) {
        // Title rows, and rows whose getItemViewType is 10000, span all mColumnNum columns; an
        // option takes one cell.
        if (getItemViewType(position) == 10000 || getItemViewTypeForData(position) == TYPE_GROUP) {
            return mColumnNum;
        } else {
            return 1;
        }
    }

    /**
     * Walks the groups, using up one position for each title and then one for each of the group's
     * options. With group 0 titled with 2 options and group 1 untitled with 3, position 0 gives
     * {0,-1}, 2 gives {0,1}, 3 gives {1,0} and 6 gives null.
     */
    private int[] getDataIndex(int position) {
        int i;
        for (i = 0; i < mDataList.size(); i++) {
            if (!TextUtils.isEmpty(mDataList.get(i).mTitle)) {
                if (position == 0) {
                    return new int[]{i, -1};
                } else {
                    position--;
                }
            }
            if (position < mDataList.get(i).mList.size()) {
                return new int[]{i, position};
            } else {
                position -= mDataList.get(i).mList.size();
            }
        }
        return null;
    }

    public void done() {
        // Maps a group index to its chosen option indices in group order. A group missing from the
        // map had nothing selected, and a null list means its all option was selected.
        Map<Integer, List<Integer>> map = new LinkedHashMap<>();
        //保存选择
        for (int i = 0; i < mDataList.size(); i++) {
            GroupItem groupItem = mDataList.get(i);
            for (int j = 0; j < groupItem.mList.size(); j++) {
                ChildItem childItem = groupItem.mList.get(j);
                // A pending or committed selection is committed as true, a pending deselection (2)
                // commits false, and every pending mark is then cleared. For example, multi group
                // 0 [all, A, B] with B pending 1 yields {0: [1]}.
                if (childItem.isSelected()) {
                    childItem.mSelected = true;
                    if (groupItem.isMulti() && j == 0) {
                        map.put(i, null);
                    } else {
                        List<Integer> list = map.get(i);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Multi-choice groups report indices without the all option, so j - 1;
                        // single-choice groups report j as it is.
                        if (groupItem.isMulti()) {
                            list.add(j - 1);
                        } else if (!groupItem.isMulti()) {
                            list.add(j);
                        }
                        map.put(i, list);
                    }
                }
                if (childItem.mTempSelected == 2) {
                    childItem.mSelected = false;
                }
                childItem.mTempSelected = 0;
            }
        }
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onDone(map);
        }
    }

    public void cancel() {
        // Drops every pending mark so each option shows its committed mSelected again.
        for (GroupItem groupItem : mDataList) {
            for (ChildItem childItem : groupItem.mList) {
                childItem.mTempSelected = 0;
            }
        }
        notifyDataSetChanged();
    }

    public void reset() {
        int[] groups = new int[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            groups[i] = i;
        }
        reset(groups);
    }

    public void reset(int... groups) {
        // Committed state is rebuilt from the group's own isChildSelected, and indices at or
        // beyond the group count are skipped. In a multi-choice group the all option ends up
        // selected exactly when no other option is, matching the GroupItem constructor.
        for (int g : groups) {
            if (g >= mDataList.size()) {
                continue;
            }
            GroupItem groupItem = mDataList.get(g);
            boolean needReset = true;
            for (int i = 0; i < groupItem.mList.size(); i++) {
                if (i == 0 && groupItem.isMulti()) {
                    continue;
                }
                ChildItem childItem = groupItem.mList.get(i);
                // isChildSelected works on source indices, so multi-choice groups subtract one to
                // step past the all option at index 0.
                childItem.mSelected = groupItem.isChildSelected(groupItem.isMulti() ? i - 1 : i);
                childItem.mTempSelected = 0;
                if (childItem.mSelected) {
                    needReset = false;
                }
            }
            if (groupItem.isMulti()) {
                groupItem.mList.get(0).mSelected = needReset;
            }
            groupItem.mList.get(0).mTempSelected = 0;
        }
        notifyDataListChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataListChanged();
    }

    public void remove(int group) {
        if (group < mDataList.size()) {
            mDataList.remove(group);
        }
        notifyDataListChanged();
    }

    /**
     * onChange receives the group, the option index (shifted past all in multi-choice groups, -1
     * for all itself), the new selected flag, and whether the all option is now chosen; onDone
     * receives the map built by done.
     */
    public interface Callback {
        void onDone(Map<Integer, List<Integer>> selectMap);

        void onChange(int parent, int child, boolean multiFirst, boolean isMust);
    }

    /**
     * Describes one group through abstract queries that the constructor calls, so they run before
     * the subclass's own field initializers and constructor body.
     */
    public static abstract class GroupItem {
        protected abstract CharSequence getGroupTitle();

        protected abstract boolean isMulti();

        protected abstract boolean isChildSelected(int child);

        protected abstract CharSequence getChildTitle(int child);

        protected CharSequence mTitle;
        public List<ChildItem> mList;

        protected GroupItem(List list) {
            mTitle = getGroupTitle();
            // Only list.size() is read from list, while titles and starting selection come from
            // getChildTitle and isChildSelected by index; a null list leaves mList null.
            if (list != null) {
                mList = new ArrayList<>(list.size());
                boolean clearAll = true;
                for (int i = 0; i < list.size(); i++) {
                    mList.add(new ChildItem(getChildTitle(i), isChildSelected(i)));
                    if (isChildSelected(i)) {
                        clearAll = false;
                    }
                }
                // Multi-choice groups get a leading all option that starts selected only when no
                // real option does; for example, 3 options with none selected give 4 entries with
                // all selected.
                if (isMulti()) {
                    mList.add(0, new ChildItem("全部", clearAll));
                }
            }
        }
    }

    /**
     * mSelected is the committed choice and mTempSelected a pending change: 0 none, 1 selected, 2
     * deselected.
     */
    public static class ChildItem {
        protected CharSequence mTitle;
        protected boolean mSelected;
        //各种选择状态
        protected int mTempSelected;

        ChildItem(CharSequence title, boolean selected) {
            mTitle = title;
            this.mSelected = selected;
        }

        protected boolean isSelected() {
            // A pending mark wins whenever one is set, so the grid shows clicks before they are
            // committed.
            return mTempSelected == 0 ? mSelected : mTempSelected == 1;
        }
    }
}
