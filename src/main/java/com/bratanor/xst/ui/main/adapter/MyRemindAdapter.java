/*
 * Backs a list of RemindVo entries, each row showing a title and a time, with a tappable text that
 * reports the entry to OnItemClickListener.onCancel.
 */
package com.bratanor.xst.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.List;

/**
 * 我的提醒列表
 *
 */
public class MyRemindAdapter extends BaseAdapter<RemindVo>
{
	private OnItemClickListener mListener;

	public MyRemindAdapter(Context context, List<RemindVo> list, OnItemClickListener mListener)
	{
		super(context, list);
		this.mListener = mListener;
	}

	@Override
	protected View getViewForData(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Reuses convertView when given; the holder is stored in its tag on first inflation and
		// read back afterwards, so view lookups happen once per row view.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_my_remind, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final RemindVo vo = getItem(position);
		holder.mTvTitle.setText(vo.getTitle());
		// The body line shows the entry's time, not a separate body text.
		holder.mTvBody.setText(vo.getTime());
		// Rebound on each call so a reused view cancels the entry now shown; the listener passed
		// in must be non-null before any tap.
		holder.mTvRemind.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mListener.onCancel(vo);
			}
		});
		return convertView;
	}

	static class ViewHolder
	{
		@InjectView(R.id.tv_title)
		TextView mTvTitle;
		@InjectView(R.id.tv_body)
		TextView mTvBody;
		@InjectView(R.id.tv_remind)
		TextView mTvRemind;

		ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}

	public static interface OnItemClickListener
	{
		void onCancel(RemindVo vo);
	}
}
