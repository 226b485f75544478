/*
 * Feeds a two-level expandable list: each SynthesiscommentListVo is a group row showing a
 * question, and its teacher comments are the child rows. The caller's list is held by reference
 * and swapped through setList, which triggers a redraw. Group rows reuse recycled views through a
 * GroupHolder kept in the view's tag, while child rows are inflated fresh on every call. The
 * expansion state passed in by the list widget picks the arrow icon and decides whether the
 * top-answer preview shows.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.SynthesiscommentListVo;

import java.util.List;

public class AccessQuestAdapter extends BaseExpandableListAdapter {

    List<SynthesiscommentListVo> objectiveAspectsVo;

    private Context mContext;

    public AccessQuestAdapter(Context context, List<SynthesiscommentListVo> objectiveAspectsVo) {
        mContext = context;
        this.objectiveAspectsVo = objectiveAspectsVo;
    }

    public List<SynthesiscommentListVo> getList() {
        return objectiveAspectsVo;
    }

    /**
     * Stores the given list reference without copying it and asks attached views to redraw.
     */
    public void setList(List<SynthesiscommentListVo> data) {
        objectiveAspectsVo = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the widget requests no group data.
        return objectiveAspectsVo == null ? 0 : objectiveAspectsVo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose teacher comment list is null reports zero children, so getChild is not
        // called for it.
        List<SynthesiscommentListVo.TeacherCommentBean> childreData = this.objectiveAspectsVo.get
                (groupPosition).getTeacherComment();
        return childreData == null ? 0 : childreData.size();
    }

    @Override
    public SynthesiscommentListVo getGroup(int groupPosition) {
        return objectiveAspectsVo.get(groupPosition);
    }

    @Override
    public SynthesiscommentListVo.TeacherCommentBean getChild(int groupPosition, int
            childPosition) {
        return this.objectiveAspectsVo.get(groupPosition).getTeacherComment().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Child ids repeat across groups, so the first child of every
        // group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        // A row is inflated and tagged only when no recycled view is given. A recycled view must
        // already carry a GroupHolder tag from an earlier call.
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_accessquest_list,
                    parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tvQuest.setText(getGroup(groupPosition).getQuestion());
        // The preview is the top answer directly followed by its content, so "A" and "good" give
        // "Agood".
        String content = getGroup(groupPosition).getTopAnswers() + getGroup(groupPosition)
                .getTopAnswersContent();

        // The preview shows only for a collapsed group with non-empty text.
        if (TextUtils.isEmpty(content) || isExpanded) {
            holder.tvAnswerTop.setVisibility(View.GONE);
        } else {
            holder.tvAnswerTop.setVisibility(View.VISIBLE);
        }
        holder.ivArrow.setImageResource(isExpanded ? R.drawable.img_arrow_down : R
                .drawable.img_arrow_up);
        holder.tvAnswerTop.setText(content);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated with no parent, so the item layout's
        // root layout params are not resolved against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_accessquest_list, null);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        // The row text is the teacher name followed by the comment, with no separator.
        String content = getChild(groupPosition, childPosition).getTeacherName() + getChild
                (groupPosition, childPosition).getComment();
        if (TextUtils.isEmpty(content)) {
            tvAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer.setVisibility(View.VISIBLE);
        }
        tvAnswer.setText(content);


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {

        @InjectView(R.id.tv_quest)
        TextView tvQuest;
        @InjectView(R.id.iv)
        ImageView ivArrow;
        @InjectView(R.id.tv_answer_top)
        TextView tvAnswerTop;

        GroupHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
