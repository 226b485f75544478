/*
 * Shows each FirstMenuItem of the base class's data list as a menu cell with an icon, an unread
 * badge and a label, handing each click back to the item's own onClick.
 */
package com.bratanor.xst.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.FirstMenuItem;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class MainMenuAdapter extends BaseRvAdapter<MainMenuAdapter.ViewHolder, FirstMenuItem>
{
	public MainMenuAdapter(List<FirstMenuItem> dataList)
	{
		super(dataList);
	}

	/**
	 * 真实数据时holder的值
	 */
	@Override
	protected MainMenuAdapter.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_menu, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolderForData(MainMenuAdapter.ViewHolder holder, int position)
	{
		// Every view is set on each bind because holders are recycled across items.
		final FirstMenuItem item = mDataList.get(position);
		holder.mIvMenuIcon.setImageResource(item.mIconResId);

		if (item.mUnreadNum > 0)
		{
			holder.mTvMenuUnread.setVisibility(View.VISIBLE);
			// Counts above 99 are capped at the text 99, so 150 shows 99; zero or negative hides
			// the badge.
			holder.mTvMenuUnread.setText(item.mUnreadNum > 99 ? "99" : String.valueOf(item.mUnreadNum));
		}
		else
		{
			// INVISIBLE rather than GONE keeps the badge's space, so the cell layout does not
			// shift.
			holder.mTvMenuUnread.setVisibility(View.INVISIBLE);
		}

		holder.mTvMenuName.setText(item.mLabel);

		// A new listener per bind makes the click reach the item now shown in this recycled
		// holder.
		holder.mRootMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				item.onClick();
			}
		});
	}

	static class ViewHolder extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.root_menu)
		ViewGroup mRootMenu;
		@InjectView(R.id.iv_menu_icon)
		ImageView mIvMenuIcon;
		@InjectView(R.id.tv_menu_unread)
		TextView mTvMenuUnread;
		@InjectView(R.id.tv_menu_name)
		TextView mTvMenuName;

		ViewHolder(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}
}
