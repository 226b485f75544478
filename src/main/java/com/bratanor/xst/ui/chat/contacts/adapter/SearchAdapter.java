package com.bratanor.xst.ui.chat.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search results over the given user and group lists: users whose display name or pinyin contains
 * the key, then groups whose name contains it. It keeps the given list references and filters
 * them again on each notifyDataListChanged.
 */
public class SearchAdapter extends BaseAdapter {

	static class ViewHolder {
		ImageView            head;			//头像
		TextView            name;			//姓名
	}

	private Context        mContext;
	private List<UserVo>   mUserList;		//全部好友
	private List<GroupInfo> mGroupList;		//全部群
	private final List<Object> mResultList = new ArrayList<>();	//搜索出来的人和群
	private Callback mCallback;		//回调

	public SearchAdapter(Context context, List<UserVo> userList, List<GroupInfo> groupList, Callback callback) {
		mContext = context;
		mUserList = userList;
		mGroupList = groupList;
		mCallback = callback;
	}

	/**
	 * 按关键字重新搜索；关键字为空时没有结果
	 */
	public void notifyDataListChanged(String key) {
		mResultList.clear();
		if (!StringUtil.isEmpty(key)) {
			String k = key.trim().toUpperCase(Locale.ROOT);
			for (UserVo user : mUserList) {
				String name = user.getDisplayName();
				if ((name != null && name.toUpperCase(Locale.ROOT).contains(k))
						|| (user.getNamePy() != null && user.getNamePy().contains(k))) {
					mResultList.add(user);
				}
			}
			for (GroupInfo group : mGroupList) {
				if (group.getName() != null && group.getName().toUpperCase(Locale.ROOT).contains(k)) {
					mResultList.add(group);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mResultList.size();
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
		if (item instanceof UserVo) {
			UserVo user = (UserVo) item;
			ImageLoaderUtils.displayHead(mContext, user.getHeadUrl(), viewHolder.head, user.getRoleId());
			viewHolder.name.setText(user.getDisplayName());
		} else {
			GroupInfo group = (GroupInfo) item;
			viewHolder.head.setImageResource(R.drawable.ic_interaction_group);
			if (!StringUtil.isEmpty(group.getPhotoUrl())) {
				ImageLoaderUtils.displayHead(mContext, group.getPhotoUrl(), viewHolder.head, 0);
			}
			viewHolder.name.setText(group.getName());
		}
		// Replaced on every bind, so a recycled row reports its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback == null) {
					return;
				}
				if (item instanceof UserVo) {
					mCallback.onItemClick((UserVo) item);
				} else {
					mCallback.onItemClick((GroupInfo) item);
				}
			}
		});

		return convertView;
	}

	public interface Callback {
		void onItemClick(UserVo user);

		void onItemClick(GroupInfo group);
	}
}
