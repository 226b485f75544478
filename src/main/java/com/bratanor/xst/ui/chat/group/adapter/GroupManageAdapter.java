/*
 * Lists group admins and adds one extra row at the end for adding an admin, with both kinds of row
 * using the same item layout. The row count is the data size plus one, and any position at or past
 * the data size is the add row. Binding switches the image, text, remove button and click
 * listeners between the two cases. Requests to add or remove an admin are passed to the Callback.
 */
package com.bratanor.xst.ui.chat.group.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

/**
 * 群管理员列表：每个管理员一行(可移除)，最后一行"添加管理员"
 */
public class GroupManageAdapter extends BaseRvAdapter<GroupManageAdapter.ViewHolder, GroupMemberInfo> {
    /**
     * TYPE_ADMIN is used for positions inside the admin list, and TYPE_ADD for the trailing row.
     */
    private static final int TYPE_ADMIN = 0, TYPE_ADD = 1;

    private Activity mContext;
    private Callback mCallback;

    public GroupManageAdapter(Activity context, List<GroupMemberInfo> adminList, Callback callback) {
        super(adminList);
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected int getItemCountForData() {
        // Example: 3 admins give 4 rows, with positions 0 to 2 holding admins and position 3 the
        // add row. An empty list still shows the add row.
        return super.getItemCountForData() + 1;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        // This uses the base class count, not this class's override, so the added row is excluded
        // and the last position becomes TYPE_ADD.
        return position < super.getItemCountForData() ? TYPE_ADMIN : TYPE_ADD;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Both row types share one layout, so viewType is ignored here.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_manage, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        if (getItemViewTypeForData(position) == TYPE_ADD) {
            holder.head.setImageResource(R.drawable.btn_add_2);
            holder.name.setText(R.string.add_group_admin);
            // This branch hides the remove button and makes the whole row clickable, and the admin
            // branch reverses both, because holders are recycled between the two kinds of row.
            holder.remove.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onAdd();
                }
            });
            return;
        }
        final GroupMemberInfo member = getItem(position);
        ImageLoaderUtils.displayHead(mContext, member.getHeadUrl(), holder.head, member.getRoleId());
        holder.name.setText(member.getMemberDisplayName());
        holder.remove.setVisibility(View.VISIBLE);
        // Clears the add listener that a recycled add-row holder may still carry, so tapping an
        // admin row itself does nothing.
        holder.itemView.setOnClickListener(null);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onRemove(member);
            }
        });
    }

    public interface Callback {
        void onAdd();

        void onRemove(GroupMemberInfo member);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        TextView remove;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            remove = (TextView) itemView.findViewById(R.id.tv_remove);
        }
    }
}
