/*
 * Binds each GroupSmsVo into one item_group_sms row through the BaseRvAdapter hooks. The date is
 * shown as the string the record already holds, with no formatting. The rows have a single view
 * type and no click handling.
 */
package com.bratanor.xst.ui.chat.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupSmsVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

/**
 * 群短信记录：发送人、时间、内容
 */
public class GroupSmsAdapter extends BaseRvAdapter<GroupSmsAdapter.ViewHolder, GroupSmsVo> {

    public GroupSmsAdapter(List<GroupSmsVo> dataList) {
        super(dataList);
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no Context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_sms, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        GroupSmsVo vo = getItem(position);
        holder.name.setText(vo.getUsername());
        holder.date.setText(vo.getDate());
        holder.content.setText(vo.getContent());
    }

    /**
     * Looks up the three text views once when the row is created, so binding only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView date;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
