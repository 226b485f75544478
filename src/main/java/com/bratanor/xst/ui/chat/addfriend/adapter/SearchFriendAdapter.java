/*
 * Shows user search results as rows with an avatar, a name, a role tag and an optional signature.
 * The list is held by reference and can be swapped through setList. getView reuses a holder kept
 * in the row's tag and resolves a relative avatar path against the current user's file server. It
 * then turns the numeric role string into a label, or hides the label.
 */
package com.bratanor.xst.ui.chat.addfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.chat.addfriend.activity.SearchFriendActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchFriendActivity.SearchUserInfo> mList;

    public SearchFriendAdapter(Context context, List<SearchFriendActivity.SearchUserInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SearchFriendActivity.SearchUserInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_friend, parent, false);
            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.name = (TextView) convertView.findViewById(R.id.userName);
            holder.role = (TextView) convertView.findViewById(R.id.userRole);
            holder.signature = (TextView) convertView.findViewById(R.id.userSignature);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchFriendActivity.SearchUserInfo info = getItem(position);
        // A path starting with "/" gets the file server URL prefixed and written back into the
        // item, so later binds see the full URL and do not prefix it again.
        if (info.getHEADURL().startsWith("/")) {
            info.setHEADURL(CurrUserData.getInstance().getFileServerUrl() + info.getHEADURL());
        }

        // A missing or non-numeric role becomes 0, e.g. "abc" gives 0, which hides the role tag
        // and is what displayHead receives.
        int roleNum = 0;
        if (!StringUtil.isEmpty(info.getUSERROLE())) {
            try {
                roleNum = Integer.parseInt(info.getUSERROLE());
            } catch (NumberFormatException e) {
                roleNum = 0;
            }
        }

        ImageLoaderUtils.displayHead(mContext, info.getHEADURL(), holder.head, roleNum);
        holder.name.setText(info.getUSERNAME());

        // Roles 2 and 5 share the "(老师)" label, 4 shows "(家长)" and 1 shows "(管理员)"; any other
        // value hides the tag.
        if (roleNum == 2) {
            holder.role.setText("(老师)");
            holder.role.setVisibility(View.VISIBLE);
        } else if (roleNum == 5) {
            holder.role.setText("(老师)");
            holder.role.setVisibility(View.VISIBLE);
        } else if (roleNum == 4) {
            holder.role.setText("(家长)");
            holder.role.setVisibility(View.VISIBLE);
        } else if (roleNum == 1) {
            holder.role.setText("(管理员)");
            holder.role.setVisibility(View.VISIBLE);
        } else {
            holder.role.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(info.getSIGN())) {
            holder.signature.setText(info.getSIGN());
            holder.signature.setVisibility(View.VISIBLE);
        } else {
            holder.signature.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<SearchFriendActivity.SearchUserInfo> getList() {
        return mList;
    }

    /**
     * Only the reference is swapped and no notifyDataSetChanged is called here, so the list
     * redraws only when the caller triggers it.
     */
    public void setList(List<SearchFriendActivity.SearchUserInfo> list) {
        this.mList = list;
    }

    /**
     * Caches the four views found in getView so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        ImageView head;
        TextView name;
        TextView role;
        TextView signature;
    }
}
