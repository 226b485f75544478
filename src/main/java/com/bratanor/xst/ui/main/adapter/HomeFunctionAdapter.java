/*
 * Feeds a list of FirstMenuItem entries to an AdapterView, one cell per item with an icon, a label
 * and an unread badge. getView reuses the tagged ViewHolder of a recycled view, fills it from the
 * item at position and forwards cell clicks to that item's own onClick.
 */
package com.bratanor.xst.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.FirstMenuItem;

import java.util.List;

/**
 * 主页的功能mgv
 */
public class HomeFunctionAdapter extends BaseAdapter {
	private Context mContext;
	private List<FirstMenuItem> firstMenuItems;

	public HomeFunctionAdapter(Context context, List<FirstMenuItem> mFunctions) {
		this.firstMenuItems = mFunctions;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells.
		return firstMenuItems != null ? firstMenuItems.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder viewHolder;
		// A new view is inflated only when there is none to recycle; the holder is stored as its
		// tag so later calls skip the view lookups.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_fuction, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.ivFuction
				.setImageResource(firstMenuItems.get(position).mIconResId);
		viewHolder.tvFuctionDescri.setText(firstMenuItems.get(position).mLabel);

		// The badge is hidden for zero or negative counts; both branches are needed because a
		// recycled cell may still show an earlier count.
		if (firstMenuItems.get(position).mUnreadNum > 0) {
			viewHolder.mTvUnread.setVisibility(View.VISIBLE);
			viewHolder.mTvUnread.setText(String.valueOf(firstMenuItems.get(position).mUnreadNum));
		} else {
			viewHolder.mTvUnread.setVisibility(View.GONE);
		}
		// The listener is replaced on every call, so a recycled cell acts for its current
		// position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstMenuItems.get(position).onClick();
			}
		});
		return view;
	}

	class ViewHolder {

		@InjectView(R.id.iv_fuction)
		ImageView ivFuction;
		@InjectView(R.id.tv_fuction_descri)
		TextView tvFuctionDescri;
		@InjectView(R.id.tv_unread)
		TextView mTvUnread;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
