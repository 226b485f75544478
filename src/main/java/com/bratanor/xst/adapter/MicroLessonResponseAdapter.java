/*
 * Lists MicroLessonResponseVo feedback entries, each showing its description and, depending on its
 * status, either a no-reply notice or the replier's name and the reply text. Bind tags each root
 * layout with its position and registers the adapter as its click listener. onClick looks up the
 * entry again by that tag and reports to the OnItemClickListener whether it counts as replied,
 * along with its position and its description. removeData deletes one entry and refreshes through
 * the base class.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonResponseVo;

import java.util.ArrayList;

public class MicroLessonResponseAdapter extends YGRecyclerViewAdapter<MicroLessonResponseAdapter.ViewHolder, MicroLessonResponseVo> implements View.OnClickListener {
    OnItemClickListener mOnItemClickListener;

    public MicroLessonResponseAdapter(Context context, ArrayList<MicroLessonResponseVo> asessNodeVos, OnItemClickListener mOnItemClickListener) {
        super(asessNodeVos);
        addItemClickListener(mOnItemClickListener);
    }



    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microlessonresponse, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        holder.tvResponse.setText(mDataList.get(position).getDescription());
        int status = mDataList.get(position).getStatus();
        // Only the first row shows the leading space; the else branch is needed because holders
        // are recycled.
        if (position == 0){
            holder.space.setVisibility(View.VISIBLE);
        }
        else {
            holder.space.setVisibility(View.GONE);
        }
        // Status 1 shows only the no-reply notice; any other value, not just 2, shows the reply
        // views.
        if (status == 1) {
            holder.tvReplyContent.setVisibility(View.GONE);
            holder.tvReplyPerson.setVisibility(View.GONE);
            holder.tvUnsponseDesc.setVisibility(View.VISIBLE);
        }
        else{
            holder.tvUnsponseDesc.setVisibility(View.GONE);
            holder.tvReplyContent.setVisibility(View.VISIBLE);
            holder.tvReplyPerson.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(mDataList.get(position).getReplyContent());
            // A null or empty name gives an empty label; otherwise the name is followed by a
            // full-width colon, so a name "A" becomes "A：".
            holder.tvReplyPerson.setText(TextUtils.isEmpty(mDataList.get(position).getReplyName())?"":mDataList.get(position).getReplyName()+"："+"");
        }
        holder.llRootView.setTag(R.id.tag_item,position);
        // The listener is set on every bind, and the same adapter instance handles all rows.
        holder.llRootView.setOnClickListener(this);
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

        @InjectView(R.id.space)
        Space space;


        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_rootView:
                // isReply is true only for status 2, so a row with a status such as 3 shows the
                // reply views in bind yet is reported as not replied.
                boolean isReply = mDataList.get((Integer)v.getTag(R.id.tag_item)).getStatus() == 2?true:false;
                String content = mDataList.get((Integer)v.getTag(R.id.tag_item)).getDescription();
                mOnItemClickListener.onItemClick(isReply,(Integer)v.getTag(R.id.tag_item),content);
                break;
            default:
                break;
        }
    }

    public void removeData(int position) {
        // The index must lie within the list; removal shifts later entries down by one, so their
        // stored tags are stale until those rows are bound again.
        mDataList.remove(position);
        notifyDataSet();
    }

    public interface OnItemClickListener {
        public void onItemClick( boolean isReply,int position,String content);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
