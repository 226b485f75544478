package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

/**
 * List adapter for user search results. It keeps the given list reference and does not copy it.
 */
public class SearchAdapter extends BaseAdapter {
	
	static class ViewHolder {
		ImageView            head;			//头像
		TextView            name;			//姓名
	}

	private Context        mContext;
	private List<UserVo>   mUserList;		//搜索出来的人列表
	private Callback mCallback;		//回调
	
	public SearchAdapter(Context context, List<UserVo> userList) {
		mContext = context;
		mUserList = userList;
	}
	/**
	 * Swaps in the new list and redraws; a null or empty list yields zero rows.
	 */
	public void update(List<UserVo> userList){
		this.mUserList = userList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return !ListUtils.isEmpty(mUserList) ? mUserList.size() : 0;
	}
	
	@Override
	public UserVo getItem(int position) {
		return !ListUtils.isEmpty(mUserList) ? mUserList.get(position) : null;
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
		final UserVo user = getItem(position);
		ImageLoaderUtils.displayHead(mContext, user.getHeadUrl(), viewHolder.head,user.getRoleId());
		viewHolder.name.setText(user.getRealName());
		// Replaced on every bind, so a recycled row reports its current position and user.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the callback may be set after the rows are shown.
                if(null != mCallback){
                    mCallback.onItemClick(position,user);
                }
            }
        });

		return convertView;
	}

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback{
        void onItemClick(int position,UserVo user);
    }
}
