/*
 * Filters the caller's friend and group lists by a search key into one mixed result list, and
 * shows each match as a row with an image and a name. Only notifyDataListChanged rebuilds the
 * results. getView tells friends from groups by type and reports a click to the Callback through
 * the matching overload.
 */
package com.bratanor.xst.ui.chat.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for user search results. It keeps the given list reference and does not copy it.
 * The rows are the friends whose shown name holds the key, then the groups whose name holds it.
 */
public class SearchAdapter extends BaseAdapter {
	
	static class ViewHolder {
		ImageView            head;			//头像
		TextView            name;			//姓名
	}

	private Context        mContext;
	private List<UserVo>   mUserList;		//全部好友
	private List<GroupInfo> mGroupList;		//全部群
	/**
	 * Holds UserVo and GroupInfo objects together, friends before groups; it is cleared and
	 * refilled, never replaced.
	 */
	private final List<Object> mResultList = new ArrayList<>();	//搜索出来的人和群
	private Callback mCallback;		//回调
	
	public SearchAdapter(Context context, List<UserVo> userList, List<GroupInfo> groupList, Callback callback) {
		mContext = context;
		mUserList = userList;
		mGroupList = groupList;
		mCallback = callback;
	}
	/**
	 * Searches the lists again and redraws; a null or empty key yields zero rows.
	 */
	public void notifyDataListChanged(String key){
		mResultList.clear();
		// The key test sits in the loop condition, so an empty key skips both loops. Matching is
		// case-sensitive: the key "Li" finds "Li Lei" but not "li lei". String.valueOf lets a null
		// name be compared without a null check.
		for (int i = 0; !StringUtil.isEmpty(key) && i < mUserList.size(); i++) {
			if (String.valueOf(mUserList.get(i).getDisplayName()).contains(key)) {
				mResultList.add(mUserList.get(i));
			}
		}
		for (int i = 0; !StringUtil.isEmpty(key) && i < mGroupList.size(); i++) {
			if (String.valueOf(mGroupList.get(i).getName()).contains(key)) {
				mResultList.add(mGroupList.get(i));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The result list is created with the adapter, so it is never null; an empty list gives 0.
		return !ListUtils.isEmpty(mResultList) ? mResultList.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return mResultList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.friendlist_row_nick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Object item = getItem(position);
		// Anything that is not a UserVo is treated as a GroupInfo; notifyDataListChanged adds only
		// these two types.
		final UserVo user = item instanceof UserVo ? (UserVo) item : null;
		if (user != null) {
			ImageLoaderUtils.displayHead(mContext, user.getHeadUrl(), viewHolder.head,user.getRoleId());
			viewHolder.name.setText(user.getDisplayName());
		} else {
			// Groups use a fixed drawable instead of a loaded head image.
			viewHolder.head.setImageResource(R.drawable.ic_interaction_group);
			viewHolder.name.setText(((GroupInfo) item).getName());
		}
		// The listener is set again on every bind, so a recycled row reports the item it now
		// shows, held in the final user and item.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, clicks are ignored.
                if(null != mCallback){
                    if (user != null) {
                        mCallback.onItemClick(user);
                    } else {
                        mCallback.onItemClick((GroupInfo) item);
                    }
                }
            }
        });

		return convertView;
	}

    /**
     * Replaces the callback given to the constructor; null turns click reporting off.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback{
        void onItemClick(UserVo user);

        void onItemClick(GroupInfo group);
    }
}
