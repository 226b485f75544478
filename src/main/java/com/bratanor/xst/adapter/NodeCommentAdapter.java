/*
 * Shows a class's node comments in a RecyclerView, one row per NodeassessBean kept in the base
 * adapter's mDataList. Every holder's clickable views share this adapter as their click listener.
 * Each bind writes the row position into the tag_item tag of those views, and onClick reads it
 * back to tell the OnItemClickListener which item was hit. The delete and edit buttons show only
 * on comments whose teacher id equals the signed-in user's id. changeComment replaces an item's
 * text in place and then calls notifyDataSet.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.NodeAssessVo.NodeassessBean;
import com.bratanor.ygbase.utils.StringUtils;

import java.util.ArrayList;

/**
 * 班级节点评语列表
 */
public class NodeCommentAdapter extends YGRecyclerViewAdapter<NodeCommentAdapter.ViewHolder, NodeassessBean> implements View.OnClickListener {

    /**
     * This listener receives every row click; while it is null, onClick ignores all clicks.
     */
    OnItemClickListener mOnItemClickListener;

    public NodeCommentAdapter(ArrayList<NodeassessBean> asessNodeVos, OnItemClickListener onItemClickListener) {
        super(asessNodeVos);
        addItemClickListener(onItemClickListener);
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_myclasscomment_node, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Listeners are attached once per holder, not on each bind. Because one listener serves
        // all rows, the row position has to come from the view tag set in onBindViewHolderForData.
        viewHolder.iv_classcommentnode_del.setOnClickListener(this);
        viewHolder.iv_classcommentnode_change.setOnClickListener(this);
        viewHolder.llRootView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        holder.tv_classcommentnode_content.setText(mDataList.get(position).getComtent());

        // The time and teacher name are joined into one string, and the teacher name is passed
        // again on its own, together with color_333333 and 16dp converted to pixels.
        StringUtils.StringInterceptionChange(holder.tv_classcommentnode_time, null,
                mDataList.get(position).getAssessTime() + mDataList.get(position).getTeacherName(),
                UIUtils.getColor(R.color.color_333333), UIUtils.dp2px(16),
                mDataList.get(position).getTeacherName());

        // The isEmpty check keeps equals from being called on a null teacher id. The else branch
        // is needed because a recycled holder may still show the buttons from an earlier row.
        // INVISIBLE keeps the space the buttons take up.
        if (!TextUtils.isEmpty(mDataList.get(position).getTeacherId())
                && mDataList.get(position).getTeacherId().equals(CurrUserData.getInstance().getUserID())) {
            holder.iv_classcommentnode_del.setVisibility(View.VISIBLE);
            holder.iv_classcommentnode_change.setVisibility(View.VISIBLE);
        } else {
            holder.iv_classcommentnode_del.setVisibility(View.INVISIBLE);
            holder.iv_classcommentnode_change.setVisibility(View.INVISIBLE);
        }

        // onClick casts these tags straight to int, so all three views must be tagged here before
        // they can be clicked.
        holder.iv_classcommentnode_del.setTag(R.id.tag_item, position);
        holder.iv_classcommentnode_change.setTag(R.id.tag_item, position);
        holder.llRootView.setTag(R.id.tag_item, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_classcommentnode_time)
        TextView tv_classcommentnode_time;
        @InjectView(R.id.tv_classcommentnode_content)
        TextView tv_classcommentnode_content;
        @InjectView(R.id.iv_classcommentnode_del)
        ImageView iv_classcommentnode_del;
        @InjectView(R.id.iv_classcommentnode_change)
        ImageView iv_classcommentnode_change;
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.ll_rootView: {
                    mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item));
                }
                break;
                case R.id.iv_classcommentnode_del: {
                    mOnItemClickListener.onItemDel((int) v.getTag(R.id.tag_item));
                }
                break;
                case R.id.iv_classcommentnode_change: {
                    // Unlike the other two callbacks, the edit callback also receives the clicked
                    // view.
                    mOnItemClickListener.onItemChange((int) v.getTag(R.id.tag_item), v);
                }
                break;
            }
        }
    }

    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDel(int position);

        void onItemChange(int position, View change);
    }

    /**
     * 修改评论咯
     *
     * @param position
     * @param changeComment
     */
    public void changeComment(int position, String changeComment) {
        // An empty list, or a position at or past the end, leaves the data untouched. For example,
        // with 3 items, position 3 fails the size check and nothing is refreshed.
        if (!ListUtils.isEmpty(mDataList) && mDataList.size() > position) {
            mDataList.get(position).setComtent(changeComment);
            notifyDataSet();
        }
    }
}
