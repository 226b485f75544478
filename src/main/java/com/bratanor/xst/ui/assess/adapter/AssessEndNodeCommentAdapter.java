/*
 * Shows node-level assessment comments in a RecyclerView as a timeline, one row per
 * NodeassessBean. Each row has three click targets: delete, edit and the whole row. All three use
 * the adapter itself as listener, and at bind time each stores the row's position under
 * R.id.tag_item. onClick reads that position back and forwards it to the OnItemClickListener.
 * changeComment updates an item's text in place and refreshes the list.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;
import java.util.Date;

public class AssessEndNodeCommentAdapter extends BaseRvAdapter<AssessEndNodeCommentAdapter.ViewHolder, NodeAssessVo.NodeassessBean> implements View.OnClickListener {

    /**
     * May be null, in which case every click is ignored.
     */
    OnItemClickListener mOnItemClickListener;

    public AssessEndNodeCommentAdapter(ArrayList<NodeAssessVo.NodeassessBean> list, OnItemClickListener onItemClickListener) {
        super(list);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_node_comment, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Listeners are set once per holder; only the position tag changes on rebind, so a
        // recycled holder reports its new position.
        holder.mIvDel.setOnClickListener(this);
        holder.mIvChange.setOnClickListener(this);
        holder.mRoot.setOnClickListener(this);//整个条目
        return holder;
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, final int position) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.mLine.getLayoutParams();
        // Only the first row's line is anchored to the top round marker; every other row sets the
        // constraint to 0, which clears it.
        params.topToTop = position == 0 ? R.id.iv_top_round : 0;
        holder.mIvDel.setTag(R.id.tag_item, position);
        holder.mIvChange.setTag(R.id.tag_item, position);
        holder.mRoot.setTag(R.id.tag_item, position);
        NodeAssessVo.NodeassessBean item = mDataList.get(position);
        holder.mTvContent.setText(item.getComtent());
        // Edit and delete stay hidden unless the comment's teacher id equals the signed-in user's
        // id. INVISIBLE keeps their space, so the row layout does not shift between a user's own
        // comments and other comments.
        if (TextUtils.isEmpty(item.getTeacherId()) || !item.getTeacherId().equals(CurrUserData.getInstance().getUserID())) {
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.mIvChange.setVisibility(View.INVISIBLE);
        } else {//自己的点评，才可以删除和修改
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvChange.setVisibility(View.VISIBLE);
        }
        String assessTime = item.getAssessTime();
        // Only strings that contain a dash are parsed and reformatted through
        // DateUtil.getTimeDisplay2. If parsing throws, the raw string is shown unchanged.
        if (!TextUtils.isEmpty(assessTime) && assessTime.contains("-")) {
            Date date;
            try {
                date = DateUtil.SDF.parse(assessTime);
                assessTime = DateUtil.getTimeDisplay2(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.mTvTime.setText(assessTime);
        holder.mTvTchName.setText(item.getTeacherName());
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener == null) return;
        switch (v.getId()) {
            case R.id.iv_assess_node_comment_del:
                // The tag was stored as an Integer, and the cast unboxes it. The edit case also
                // passes the clicked view.
                mOnItemClickListener.onItemDel((int) v.getTag(R.id.tag_item));
                break;
            case R.id.iv_assess_node_comment_change:
                mOnItemClickListener.onItemChange((int) v.getTag(R.id.tag_item), v);
                break;
            case R.id.root_assess_node_comment://整个条目
                mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item));
                break;
        }
    }

    public void changeComment(int position, String comment) {
        // Returns without changing anything for an empty list or a position at or past the end;
        // for example, size 3 with position 3 does nothing.
        if (ListUtils.isEmpty(mDataList) || mDataList.size() <= position) return;//参数不对，直接return
        mDataList.get(position).setComtent(comment);//修改成功
        notifyDataListChanged();
    }

    /**
     * Receives the adapter positions from row clicks.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

        void onItemChange(int position, View view);

        void onItemDel(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mLine;
        TextView mTvTime;
        TextView mTvTchName;
        TextView mTvContent;
        ImageView mIvDel;
        ImageView mIvTopRound;
        ImageView mIvChange;
        ViewGroup mRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
