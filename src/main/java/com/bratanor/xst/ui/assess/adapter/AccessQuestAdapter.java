/*
 * Feeds an ExpandableListView with one group per assessment question and one child row per teacher
 * comment under that question. The list is held by reference and can be replaced through setList,
 * which calls notifyDataSetChanged so the view redraws. Group rows keep a GroupHolder in the
 * view's tag and reuse it when a row is recycled. Child rows are inflated anew on every call.
 */
package com.bratanor.xst.ui.assess.adapter;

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
    private Context mContext;
    /**
     * Each element is one group, and its getTeacherComment list supplies that group's children.
     */
    List<SynthesiscommentListVo> objectiveAspectsVo;

    public AccessQuestAdapter(Context mContext, List<SynthesiscommentListVo> objectiveAspectsVo) {
        this.mContext = mContext;
        this.objectiveAspectsVo = objectiveAspectsVo;
    }

    public List<SynthesiscommentListVo> getList() {
        return this.objectiveAspectsVo;
    }

    /**
     * Stores the passed list itself rather than a copy of its items.
     */
    public void setList(List<SynthesiscommentListVo> objectiveAspectsVo) {
        this.objectiveAspectsVo = objectiveAspectsVo;
        notifyDataSetChanged();//要把更改体现出来啊
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so an adapter built with null shows an empty list.
        return objectiveAspectsVo == null ? 0 : this.objectiveAspectsVo.size();
    }

    @Override
    public int getChildrenCount(int i) {
        List<SynthesiscommentListVo.TeacherCommentBean> teacherComment = this.objectiveAspectsVo.get(i).getTeacherComment();
        // A group whose teacher comment list is null reports zero children.
        return teacherComment == null ? 0 : teacherComment.size();
    }

    @Override
    public SynthesiscommentListVo getGroup(int i) {
        return objectiveAspectsVo.get(i);
    }

    @Override
    public SynthesiscommentListVo.TeacherCommentBean getChild(int groupPosition, int childPosition) {
        return objectiveAspectsVo.get(groupPosition).getTeacherComment().get(childPosition);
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // The first call for a row inflates the layout and stores the holder in the tag. A
        // recycled row takes its holder back from the tag instead of looking its views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_access_quest_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tvQuest.setText(getGroup(groupPosition).getQuestion());
        // Joins the top answer and its content. The summary is visible only while the group is
        // collapsed and the joined text is non-empty: collapsed with text gives VISIBLE, and
        // expanded gives GONE.
        String answerTop = getGroup(groupPosition).getTopAnswers() + getGroup(groupPosition).getTopAnswersContent();
        if (!TextUtils.isEmpty(answerTop) && !isExpanded) {
            holder.tvAnswerTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvAnswerTop.setVisibility(View.GONE);
        }
        // Arrow points down when the group is expanded and up when it is collapsed.
        holder.ivArrow.setImageResource(isExpanded ? R.drawable.img_arrow_down : R.drawable.img_arrow_up);
        holder.tvAnswerTop.setText(answerTop);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_access_quest_child, null);
        TextView tvAnswer = (TextView) convertView.findViewById(R.id.tv_answer);
        // Teacher name and comment are joined with no separator, and an empty result hides the
        // text view.
        String answer = getChild(groupPosition, childPosition).getTeacherName() + getChild(groupPosition, childPosition).getComment();
        if (TextUtils.isEmpty(answer)) {
            tvAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer.setVisibility(View.VISIBLE);
        }
        tvAnswer.setText(answer);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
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
