/*
 * Shows question responses in a RecyclerView. Each row shows the question text plus either a
 * not-yet-answered notice or the reply and its author, chosen by the item's status. Binding stores
 * the row position as a tag on the root layout. The shared click handler reads that tag back,
 * looks up the item and forwards its status, position and description to the constructor's
 * listener. Long-pressing the question or reply text copies it to the clipboard.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonResponseVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;

public class MicroLessonResponseAdapter extends BaseRvAdapter<MicroLessonResponseAdapter.ViewHolder, MicroLessonResponseVo.ResponseVo> implements View.OnClickListener, View.OnLongClickListener {
    OnItemClickListener mOnItemClickListener;

    /**
     * The context is neither stored nor used. The list goes to the base adapter, whose mDataList
     * the other methods read.
     */
    public MicroLessonResponseAdapter(Context context, ArrayList<MicroLessonResponseVo.ResponseVo> vos, OnItemClickListener onItemClickListener) {
        super(vos);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_lesson_response, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        holder.tvResponse.setText(mDataList.get(position).getDescription());
        // Status 1 shows the unanswered notice and hides the reply views, and any other status
        // does the reverse. Both branches set all three visibilities because a reused holder may
        // still carry another row's state.
        if (mDataList.get(position).getStatus() == 1) {
            holder.tvReplyContent.setVisibility(View.GONE);
            holder.tvReplyPerson.setVisibility(View.GONE);
            holder.tvUnsponseDesc.setVisibility(View.VISIBLE);
        } else {
            holder.tvUnsponseDesc.setVisibility(View.GONE);
            holder.tvReplyContent.setVisibility(View.VISIBLE);
            holder.tvReplyPerson.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(mDataList.get(position).getReplyContent());
            // A null or empty reply name gives an empty label. Otherwise a full-width colon is
            // appended, so "teacher" becomes "teacher：".
            holder.tvReplyPerson.setText(TextUtils.isEmpty(mDataList.get(position).getReplyName()) ? "" : mDataList.get(position).getReplyName() + "：");
        }
        // onClick reads this tag to find the item, so the stored index is the one from the last
        // bind.
        holder.llRootView.setTag(R.id.tag_item, position);
        holder.llRootView.setOnClickListener(this);
        holder.tvResponse.setOnLongClickListener(this);
        holder.tvReplyContent.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rootView:
                // The listener receives true only when the item's status equals 2.
                boolean isUnReplied = mDataList.get((Integer) v.getTag(R.id.tag_item)).getStatus() == 2;
                String quesDesc = mDataList.get((Integer) v.getTag(R.id.tag_item)).getDescription();
                mOnItemClickListener.onItemClick(isUnReplied, (Integer) v.getTag(R.id.tag_item),quesDesc);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tv_response:
            case R.id.tv_reply_content:
                ClipboardManager cmb = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(((TextView)v).getText());
                T.show("已复制");
                break;
        }
        // Returns true for every view, so the long press is consumed.
        return true;
    }

    public interface OnItemClickListener {
        public void onItemClick(boolean isUnReplied, int position, String quesDesc);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_unsponse_desc)
        TextView tvUnsponseDesc;
        @InjectView(R.id.tv_response)
        TextView tvResponse;
        @InjectView(R.id.tv_reply_person)
        TextView tvReplyPerson;
        @InjectView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * 删除答疑
     */
    public void removeData(int position) {
        // Deletes by index, then calls the base adapter's notifyDataListChanged so the rows follow
        // the shortened list.
        mDataList.remove(position);
        notifyDataListChanged();
    }
}
