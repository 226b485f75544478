/*
 * Builds a two-level ExpandableListView preview from an AssessTableVo. addTable walks the table's
 * aspects and collects each option's mDesc into a list. addGroup then appends the aspect name to
 * mGroups and that list to mChildren. The two lists are parallel, so entry i of one belongs with
 * entry i of the other, and subclasses can append further groups through addGroup after the
 * constructor. Group rows are numbered from 1, and child rows show the plain description.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.AssessTableVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only preview of an assessment table: one group per aspect (its name), one child per
 * option of the aspect (its description).
 */
public class CreateAssessTablePreviewAdapter extends BaseExpandableListAdapter {

    protected Context mContext;
    /**
     * mGroups and mChildren must only grow together through addGroup, or group and child indexes
     * stop matching.
     */
    protected List<String> mGroups = new ArrayList<>();
    protected List<List<String>> mChildren = new ArrayList<>();

    public CreateAssessTablePreviewAdapter(Context context, AssessTableVo tableVo) {
        mContext = context;
        addTable(tableVo);
    }

    protected void addTable(AssessTableVo tableVo) {
        // A null table or a null aspect list leaves the preview with zero groups.
        if (tableVo == null || tableVo.mList == null) {
            return;
        }
        for (AssessTableVo.AspectDetailVo aspect : tableVo.mList) {
            List<String> options = new ArrayList<>();
            // An aspect whose option list is null still gets a group, with an empty child list.
            if (aspect.mList != null) {
                for (AssessTableVo.AspectDetailVo.LessonAssessTemplateOptionVo option : aspect.mList) {
                    options.add(option.mDesc);
                }
            }
            // Groups keep the order of the table's aspects.
            addGroup(aspect.mName, options);
        }
    }

    protected void addGroup(String name, List<String> children) {
        mGroups.add(name);
        mChildren.add(children);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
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
        // Only a null convertView inflates a new row, and a recycled row is only retitled. Titles
        // are numbered from 1, so group 0 named "Reading" shows "1、Reading".
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assess_table_preview_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText((groupPosition + 1) + "、" + getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assess_table_preview_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected because the list is only a preview.
        return false;
    }
}
