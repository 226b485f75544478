package com.bratanor.xst.ui.chat.group.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members as a grid: each member's avatar and name (a muted member gets a mark), then an
 * "add" cell when members may be added and a "remove" cell when they may be removed. Tapping a
 * member opens their detail page. notifyDataListChanged(query) filters by name.
 */
public class GroupMemberAdapter extends BaseRvAdapter<GroupMemberAdapter.ViewHolder, GroupMemberInfo> {
    private static final int TYPE_MEMBER = 0, TYPE_ADD = 1, TYPE_DELETE = 2;

    private Activity mContext;
    private List<GroupMemberInfo> mMemberList;
    private List<String> mMutedIdList;
    private OperateCallback mCallback;
    private boolean mCanAdd;
    private boolean mCanKick;
    private String mQuery;

    public GroupMemberAdapter(Activity context, List<GroupMemberInfo> memberList, List<String> mutedIdList, OperateCallback callback) {
        super(new ArrayList<GroupMemberInfo>());
        mContext = context;
        mMemberList = memberList;
        mMutedIdList = mutedIdList;
        mCallback = callback;
    }

    public void setCanAdd(boolean canAdd) {
        mCanAdd = canAdd;
    }

    public void setCanKick(boolean canKick) {
        mCanKick = canKick;
    }

    /**
     * 不显示等待图标：成员加载中时列表留空
     */
    public void removeWaitingIcon() {
        mIconLoading = 0;
        mStrLoading = "";
    }

    @Override
    public void notifyDataListChanged() {
        notifyDataListChanged(mQuery);
    }

    /**
     * 按名称过滤成员后刷新
     */
    public void notifyDataListChanged(String query) {
        mQuery = query;
        mDataList.clear();
        for (GroupMemberInfo member : mMemberList) {
            String name = member.getMemberDisplayName();
            if (TextUtils.isEmpty(query) || (name != null && name.contains(query))) {
                mDataList.add(member);
            }
        }
        super.notifyDataListChanged();
    }

    @Override
    protected int getItemCountForData() {
        // The add and remove cells are shown only with the members, not on an empty list.
        if (mDataList.isEmpty()) {
            return 0;
        }
        return mDataList.size() + (mCanAdd ? 1 : 0) + (mCanKick ? 1 : 0);
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        if (position < mDataList.size()) {
            return TYPE_MEMBER;
        }
        return position == mDataList.size() && mCanAdd ? TYPE_ADD : TYPE_DELETE;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        int type = getItemViewTypeForData(position);
        if (type == TYPE_ADD) {
            holder.head.setImageResource(R.drawable.btn_add_2);
            holder.name.setText("");
            holder.muted.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onAdd();
                }
            });
            return;
        }
        if (type == TYPE_DELETE) {
            holder.head.setImageResource(R.drawable.btn_del_member);
            holder.name.setText("");
            holder.muted.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onDelete();
                }
            });
            return;
        }
        final GroupMemberInfo member = getItem(position);
        ImageLoaderUtils.displayHead(mContext, member.getHeadUrl(), holder.head, member.getRoleId());
        holder.name.setText(member.getMemberDisplayName());
        holder.muted.setVisibility(mMutedIdList != null && mMutedIdList.contains(member.getMemberId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.startAty(mContext, member.getMemberId(), member.getGroupId());
            }
        });
    }

    public interface OperateCallback {
        void onAdd();

        void onDelete();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        ImageView muted;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            muted = (ImageView) itemView.findViewById(R.id.iv_muted);
        }
    }
}
