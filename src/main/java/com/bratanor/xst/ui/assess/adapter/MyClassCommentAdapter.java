/*
 * Displays a read-only list of question and comment pairs in a RecyclerView. Each row shows one
 * item's question as its title and its comment as its body. The list is given only in the
 * constructor and nothing here replaces it or notifies the view of changes.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AssessDetialMyCommentVo;

import java.util.ArrayList;

/**
 * 描述：班级评价适配器
 */
public class MyClassCommentAdapter extends RecyclerView.Adapter<MyClassCommentAdapter.ViewHolder> {
    private LayoutInflater mInflater;

    Context context;
    ArrayList<AssessDetialMyCommentVo> assessDetialMyCommentVos;
    /**
     * The list is kept by reference, so later changes to it appear only after the owner notifies
     * the adapter.
     */
    public MyClassCommentAdapter(Context context, ArrayList<AssessDetialMyCommentVo> assessDetialMyCommentVos) {
        this.context = context;
        this.assessDetialMyCommentVos = assessDetialMyCommentVos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_myclasscomment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The question becomes the row title and the comment its body, read fresh on every bind.
        holder.tv_myclasscomment_title.setText( assessDetialMyCommentVos.get(position).getQuestion());
        holder.tv_myclasscomment_content.setText( assessDetialMyCommentVos.get(position).getComment());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never reached with no data.
        return ListUtils.isEmpty(assessDetialMyCommentVos) ? 0 : assessDetialMyCommentVos.size();
    }
    /**
     * 自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_myclasscomment_title)
        TextView tv_myclasscomment_title;
        @InjectView(R.id.tv_myclasscomment_content)
        TextView tv_myclasscomment_content;

        /**
         * Filling the two TextViews here lets binding set only text, with no view lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
