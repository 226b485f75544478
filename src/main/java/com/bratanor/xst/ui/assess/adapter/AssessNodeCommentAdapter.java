/*
 * Lists the comments on an assessment node with a connecting line down the rows. When editing is
 * enabled, the current user can delete or edit their own comments. Click listeners are attached
 * once per holder at creation, while each bind writes the row's current position into the tags of
 * the delete, change and root views. onClick reads that tag and routes it to the matching listener
 * method. changeComment edits an item's text in place and redraws the list.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;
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
import com.bratanor.xst.model.AssessNodeVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;

public class AssessNodeCommentAdapter extends BaseRvAdapter<AssessNodeCommentAdapter.ViewHolder, AssessNodeVo> implements View.OnClickListener {

    private Context mContext;
    private boolean mChange;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Builds an adapter with no listener, so onClick returns early and clicks do nothing.
     */
    public AssessNodeCommentAdapter(Context context, boolean change, ArrayList<AssessNodeVo> nodeVos) {
        this(context, change, nodeVos, null);
    }

    public AssessNodeCommentAdapter(Context context, boolean change, ArrayList<AssessNodeVo> nodeVos, OnItemClickListener onItemClickListener) {
        super(nodeVos);
        mContext = context;
        mChange = change;
        mOnItemClickListener = onItemClickListener;
        // Reads the string resource through mContext, so this line must follow that field's
        // assignment.
        mStrEmpty = mContext.getString(R.string.content_empty_lesson_notecommentlist);
    }

    /**
     * Ignores positions past the end: with 3 items, position 3 returns at once, and an empty list
     * gives size 0 and ignores every position. Otherwise the item's text is replaced and every row
     * is rebound.
     */
    public void changeComment(int position, String content) {
        int size;
        if (ListUtils.isEmpty(mDataList)) {
            size = 0;
        } else {
            size = mDataList.size();
        }
        if (size <= position) {
            return;
        }
        mDataList.get(position).setComtent(content);
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_node_comment, parent, false);
        AssessNodeCommentAdapter.ViewHolder holder = new AssessNodeCommentAdapter.ViewHolder(itemView);
        holder.mIvDel.setOnClickListener(this);
        holder.mIvChange.setOnClickListener(this);
        holder.mRoot.setOnClickListener(this);
        return holder;
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mLine.getLayoutParams();
        // The first row's line starts at the top round marker. Later rows get 0, which is
        // ConstraintLayout's parent id, so their line runs from the top of the row.
        layoutParams.topToTop = position == 0 ? R.id.iv_top_round : 0;
        holder.mIvDel.setTag(R.id.tag_item, position);
        holder.mIvChange.setTag(R.id.tag_item, position);
        holder.mRoot.setTag(R.id.tag_item, position);
        final AssessNodeVo assessNodeVo = mDataList.get(position);
        // The edit buttons need both the change flag from the constructor and a teacher id equal
        // to the current user's id; an empty teacher id never matches.
        boolean isAssessNodeMyComment = mChange && !TextUtils.isEmpty(assessNodeVo.getTeacherId()) && assessNodeVo.getTeacherId().equals(CurrUserData.getInstance().getUserID());
        if (isAssessNodeMyComment) {
            //出现删除、修改按钮。特征：是我的评课。
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvChange.setVisibility(View.VISIBLE);
        } else {
            //隐藏掉删除、修改按钮
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.mIvChange.setVisibility(View.INVISIBLE);
        }
        holder.mTvContent.setText(assessNodeVo.getComtent());
        String time = assessNodeVo.getAssessTime();
        // Only times containing "-" are parsed and reformatted, and other times are shown as
        // given. A parse failure logs the error and keeps the raw text.
        if (!TextUtils.isEmpty(time) && time.contains("-"))
            try {
                time = DateUtil.getTimeDisplay2(DateUtil.SDF.parse(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        holder.mTvTime.setText(time);
        holder.mTvTchName.setText(assessNodeVo.getTeacherName());
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener == null) return;
        switch (v.getId()) {
            case R.id.iv_assess_node_comment_del:
                mOnItemClickListener.onItemDel((Integer) v.getTag(R.id.tag_item));
                break;
            case R.id.iv_assess_node_comment_change:
                mOnItemClickListener.onItemChange((Integer) v.getTag(R.id.tag_item), v);
                break;
            case R.id.root_assess_node_comment:
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item));
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mLine;
        ImageView mIvTopRound;
        TextView mTvTime;
        TextView mTvTchName;
        TextView mTvContent;
        ImageView mIvDel;
        ImageView mIvChange;
        ViewGroup mRoot;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemChange(int posi, View v);

        void onItemDel(int posi);

        void onItemClick(int posi);
    }
}
