/*
 * Each group comes from one MicroLessonPublishListVo. View type 1 draws the free switch row with
 * its price box, and any other type draws a header whose children are options. Tapping an option
 * stores its index in mSelected under the group's position and reports it through
 * OnItemDataListener. The typed price is kept in mLessonData under key 3 and the switch state in
 * isFree, which the page reads or sets through the public methods.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonCuttingVo;
import com.bratanor.xst.model.MicroLessonPublishListVo;

import java.util.Arrays;
import java.util.List;

/**
 * 发布微课页的分组选项：发布范围、年级、科目展开后列出可选项，点选的项标为选中并交给页面；
 * “是否免费”一组是免费开关，收费时有价格（课程数据第 3 项）和免费人群。
 */
public class MicroLessonPublishListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<MicroLessonPublishListVo> mList;
    private OnItemDataListener mListener;
    private SparseArray<String> mLessonData = new SparseArray<>();//3 价格，5 发布范围id
    private int[] mSelected = {0, 0, 0};//发布范围、年级、科目各组选中的项
    /**
     * Starts true, so the paid section stays hidden until the switch is turned off or
     * openSwitch(false) is called.
     */
    private boolean isFree = true;

    public MicroLessonPublishListAdapter(Context context, List<MicroLessonPublishListVo> list, MicroLessonCuttingVo cuttingVo, OnItemDataListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public List<MicroLessonPublishListVo> getList() {
        return mList;
    }

    /**
     * Returns null for a key never set. Here only key 3 is written by the adapter itself, from the
     * price box.
     */
    public String getLessonData(int key) {
        return mLessonData.get(key);
    }

    public void setLessonData(int key, String value) {
        mLessonData.put(key, value);
    }

    /**
     * Values are child indexes for the first three groups, in that order. A value of -1, or any
     * index past a group's options, shows no check.
     */
    public void initSelectedItem(int shareType, int grade, int subject) {
        mSelected = new int[]{shareType, grade, subject};
    }

    public void cleanCheckViewStatus() {
        // Clears every group's choice without a redraw. Headers fall back to their selected names,
        // and options to the plain color, only when the list next binds its views.
        Arrays.fill(mSelected, -1);
    }

    public void openSwitch(boolean open) {
        isFree = open;
        notifyDataSetChanged();
    }

    /**
     * Swaps the groups but keeps mSelected, so the kept indexes now point into the new groups'
     * options.
     */
    public void setList(List<MicroLessonPublishListVo> list, MicroLessonCuttingVo cuttingVo) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null type list counts as zero options, so such a group expands to nothing.
        List<MicroLessonPublishListVo.TypeBean> type = mList.get(groupPosition).getType();
        return type == null ? 0 : type.size();
    }

    @Override
    public MicroLessonPublishListVo getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public MicroLessonPublishListVo.TypeBean getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getType().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public int getGroupTypeCount() {
        // Must cover the values getViewType returns, 0 or 1, since recycling hands a row back only
        // to a group of the same type. That is why getSwitchView always receives a switch row or
        // null.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return mList.get(groupPosition).getViewType();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MicroLessonPublishListVo group = getGroup(groupPosition);
        if (group.getViewType() == 1) {
            return getSwitchView(group, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_microlessonpublish_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getName());
        // The checked option, once one is picked; until then the page's selected name.
        int checked = groupPosition < mSelected.length ? mSelected[groupPosition] : -1;
        ((TextView) convertView.findViewById(R.id.tv_selected_name)).setText(checked >= 0 && checked < getChildrenCount(groupPosition)
                ? getChild(groupPosition, checked).getName() : group.getSelectedName());
        return convertView;
    }

    /**
     * 是否免费：关掉开关后填价格、选免费人群。
     */
    private View getSwitchView(MicroLessonPublishListVo group, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_microlessonpublish_switch, parent, false);
            ((EditText) convertView.findViewById(R.id.et_price)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mLessonData.put(3, s.toString().trim());
                }
            });
            convertView.findViewById(R.id.tv_free_crowd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFreeShare();
                }
            });
        }
        ((TextView) convertView.findViewById(R.id.tv_free_name)).setText(group.getName());
        final View paid = convertView.findViewById(R.id.ll_paid);
        paid.setVisibility(isFree ? View.GONE : View.VISIBLE);
        EditText etPrice = (EditText) convertView.findViewById(R.id.et_price);
        String price = mLessonData.get(3) == null ? "" : mLessonData.get(3);
        // Setting the text only when it differs keeps the cursor in place while typing. A setText
        // here also fires the watcher, which writes the same value back.
        if (!price.equals(etPrice.getText().toString())) {
            etPrice.setText(price);
        }
        ((TextView) convertView.findViewById(R.id.tv_free_crowd)).setText(group.getSelectedName());
        SwitchCompat swFree = (SwitchCompat) convertView.findViewById(R.id.sw_free);
        // The old listener is removed before setChecked, so syncing the switch to isFree on rebind
        // does not call mListener.isFree.
        swFree.setOnCheckedChangeListener(null);
        swFree.setChecked(isFree);
        swFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFree = isChecked;
                // The paid section changes at once, without notifyDataSetChanged, and then the
                // page is told the new state.
                paid.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mListener.isFree(isChecked);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_microlessonpublish_child, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_child_name);
        tvName.setText(getChild(groupPosition, childPosition).getName());
        // Only the first three groups are tracked, so options of later groups are always drawn
        // unselected.
        boolean selected = groupPosition < mSelected.length && mSelected[groupPosition] == childPosition;
        tvName.setTextColor(UIUtils.getColor(selected ? R.color.color_04A0FA : R.color.color_333333));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupPosition < mSelected.length) {
                    // Records the choice but does not redraw. The new color and header text appear
                    // when the list next binds its views.
                    mSelected[groupPosition] = childPosition;
                }
                // Passes the group's own getGroupId as type, not its position, together with both
                // positions.
                mListener.onItemOnclick(mList.get(groupPosition).getGroupId(), groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnItemDataListener {
        void onItemOnclick(int type, int groupPosition, int childPosition);

        void onFreeShare();

        void isFree(boolean isFree);
    }
}
