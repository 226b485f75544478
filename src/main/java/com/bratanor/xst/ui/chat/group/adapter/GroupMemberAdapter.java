/*
 * Feeds a RecyclerView of group members, filtered by display name, with an add cell and a delete
 * cell appended as null entries. The full member list is kept by reference, and
 * `notifyDataListChanged(query)` rebuilds the inherited `mDataList` from it, remembering the query
 * so the no-argument call reapplies it. `setCanAdd` and `setCanKick` take effect only at the next
 * rebuild. The constructor's callback handles taps on the trailing cells. A second callback,
 * passed to `notifyDataSetChanged(callback)`, turns on each member's own delete button.
 */
package com.bratanor.xst.ui.chat.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists group members with the avatar, an owner badge, and an optional
 * delete button.
 */
public class GroupMemberAdapter extends BaseRvAdapter<GroupMemberAdapter.ViewHolder, GroupMemberInfo> {
    private Context mContext;
    private List<GroupMemberInfo> mGroupMemberInfoList;
    /**
     * While null, the per-member delete buttons stay hidden.
     */
    private OperateCallback mCallback;
    /**
     * Receives taps on the trailing add and delete cells.
     */
    private OperateCallback mOperateCallback;
    private boolean mCanAdd, mCanKick;
    /**
     * Null means no filter.
     */
    private String mQuery;


    /**
     * Starts with an empty data list, so nothing shows until `notifyDataListChanged` runs.
     */
    public GroupMemberAdapter(Context context, List<GroupMemberInfo> mInfoList, List<String> mutedIdList, OperateCallback callback) {
        super(new ArrayList<>());
        this.mContext = context;
        this.mGroupMemberInfoList = mInfoList;
        this.mOperateCallback = callback;
    }

    /**
     * Stores the callback before refreshing, so the rebind sees it; passing null hides the delete
     * buttons.
     */
    public void notifyDataSetChanged(OperateCallback callback) {
        this.mCallback = callback;
        super.notifyDataSetChanged();
    }

    public void setCanAdd(boolean canAdd) {
        mCanAdd = canAdd;
    }

    public void setCanKick(boolean canKick) {
        mCanKick = canKick;
    }

    /**
     * Clears the base adapter's loading icon to 0 and its loading text to empty.
     */
    public void removeWaitingIcon() {
        mIconLoading = 0;
        mStrLoading = "";
    }

    @Override
    public void notifyDataListChanged() {
        notifyDataListChanged(mQuery);
    }

    public void notifyDataListChanged(String query) {
        mQuery = query;
        mDataList.clear();
        for (GroupMemberInfo member : mGroupMemberInfoList) {
            // The match is case-sensitive, for example "an" matches "Dan" but not "Andy".
            // `String.valueOf` turns a null name into "null".
            if (query == null || String.valueOf(member.getMemberDisplayName()).contains(query)) {
                mDataList.add(member);
            }
        }
        // Then the add and delete cells, as null items.
        if (!mDataList.isEmpty()) {
            if (mCanAdd) {
                mDataList.add(null);
            }
            if (mCanKick) {
                mDataList.add(null);
            }
        }
        super.notifyDataListChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(final ViewHolder holder, final int position) {
        View convertView = holder.itemView;
        // Child views are looked up once per holder, on its first bind.
        if (holder.head == null) {
            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.del = (ImageView) convertView.findViewById(R.id.img_del);
            holder.owner = (ImageView) convertView.findViewById(R.id.img_owner);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
        }
        final GroupMemberInfo member = getItem(position);
        if (member != null) {
            ImageLoaderUtils.displayHead(mContext, member.getHeadUrl(), holder.head, member.getRoleId());
            // The delete button hidden here for the owner can be shown again by the check below,
            // which decides its final state.
            if (member.getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER) {//群主显示
                holder.del.setVisibility(View.GONE);
                holder.owner.setVisibility(View.VISIBLE);
            } else {
                holder.owner.setVisibility(View.GONE);
            }
            // The name is rendered as HTML; appending "" makes a null name print as "null".
            holder.name.setText(Html.fromHtml(member.getMemberDisplayName() + ""));

            final String uid = member.getMemberId();

            // The per-member delete button appears only when `mCallback` is set and the member is
            // not the current user.
            if (mCallback != null && !CurrUserData.getInstance().getUserID().equals(uid)) {
                holder.del.setVisibility(View.VISIBLE);
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onDelete(uid);
                    }
                });
            } else {
                holder.del.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailActivity.startAty(mContext, uid, member.getGroupId());
                }
            });
        } else {
            // When `mCanKick` is true the delete cell is last, so an earlier null entry is the add
            // cell. With 5 members and both flags set the size is 7: position 5 is add (5 < 6) and
            // position 6 is delete. With only kick set, position 5 gives 5 < 5, which is false, so
            // it is delete.
            final boolean add = !mCanKick || position < mDataList.size() - 1;
            holder.head.setImageResource(add ? R.drawable.btn_add_2 : R.drawable.btn_del_member);
            holder.name.setText(add ? R.string.add : R.string.delete);
            holder.del.setVisibility(View.GONE);
            holder.owner.setVisibility(View.GONE);
            // The delete cell passes a null uid.
            convertView.setOnClickListener(add ? v -> mOperateCallback.onAdd() : v -> mOperateCallback.onDelete(null));
        }
    }

    public interface OperateCallback {
        void onAdd();

        /** uid is the member whose own delete button was tapped, null for the delete cell. */
        void onDelete(String uid);
    }

    /**
     * Child view fields are filled lazily by `onBindViewHolderForData`.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView head;
        ImageView del;
        ImageView owner;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
