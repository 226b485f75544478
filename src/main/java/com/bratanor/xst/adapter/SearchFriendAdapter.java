/*
 * Shows friend-search results as list rows, each with a head image, a name, an optional role label
 * and an optional signature. getView reuses recycled rows through the ViewHolder kept as the row
 * tag, makes a relative head URL absolute in place and maps the numeric role to a label. The list
 * is held by reference.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.addfriend.SearchFriendActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {

	/**
	 * Cached child views of one row, stored as the row's tag so findViewById runs only when the
	 * row is first inflated.
	 */
	private static class ViewHolder {
		ImageView    head;				//头像
		TextView    name;				//姓名
		TextView    role;				//身份
		TextView    signature;			//签名
	}

	//上下文对象
    private Context                                    mContext;
    //数据
    private List<SearchFriendActivity.SearchUserInfo> mList;


    /**
     * 构造方法
     * 
     * @param context
     *            上下文对象
     * @param list
     *            数据
     */
    public SearchFriendAdapter(Context context, List<SearchFriendActivity.SearchUserInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero rows.
        return mList.size();
    }

    @Override
    public SearchFriendActivity.SearchUserInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

    	// With no row to reuse, a new one is inflated and its holder attached; otherwise the
    	// holder saved in the tag is used.
    	if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addclass_search_friend, parent, false);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.userName);
			holder.role = (TextView) convertView.findViewById(R.id.userRole);
			holder.signature = (TextView) convertView.findViewById(R.id.userSignature);
			convertView.setTag(holder);
		}
    	else {
			holder = (ViewHolder) convertView.getTag();
		}

        SearchFriendActivity.SearchUserInfo conversation = getItem(position);

        // A head URL that starts with "/" gets the file server URL put in front, e.g.
        // "/head/1.png" becomes the server URL + "/head/1.png". The item itself is changed, so
        // later binds see the full URL. The URL must not be null.
        if (conversation.getHEADURL().startsWith("/")) {
        	conversation.setHEADURL(CurrUserData.getInstance().getFileServerUrl() + conversation.getHEADURL());
        }

        //设置角色
		int roleId = 0;
		// roleId stays 0 when the role is empty or not a number, and 0 hides the role label below.
		if (!StringUtil.isEmpty(conversation.getUSERROLE())) {
			try {
				roleId = Integer.parseInt(conversation.getUSERROLE());
			}
			catch (NumberFormatException e) {}
		}

        ImageLoaderUtils.displayHead(mContext, conversation.getHEADURL(), holder.head, roleId);
        holder.name.setText(conversation.getUSERNAME());

		// Roles 2 and 5 both show the teacher label, 4 shows the parent label and 1 the
		// administrator label; any other id hides the label.
		if (roleId == 2) {
			holder.role.setText("(老师)");
			holder.role.setVisibility(View.VISIBLE);
		}
		else if (roleId == 5) {
			holder.role.setText("(老师)");
			holder.role.setVisibility(View.VISIBLE);
		}
		else if (roleId == 4) {
			holder.role.setText("(家长)");
			holder.role.setVisibility(View.VISIBLE);
		}
		else if (roleId == 1) {
			holder.role.setText("(管理员)");
			holder.role.setVisibility(View.VISIBLE);
		}
		else {
			holder.role.setVisibility(View.GONE);
		}
		//设置签名资料
		if (!StringUtil.isEmpty(conversation.getSIGN())) {
			holder.signature.setText(conversation.getSIGN());
			holder.signature.setVisibility(View.VISIBLE);
		}
		else {
			holder.signature.setVisibility(View.GONE);
		}

        return convertView;
    }

    public List<SearchFriendActivity.SearchUserInfo> getList() {
        return mList;
    }

    /**
     * This only swaps the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setList(List<SearchFriendActivity.SearchUserInfo> list) {
        this.mList = list;
    }
}
