/*
 * Binds a list of maps to cells showing an icon and a caption inflated from chat_tool_item,
 * reusing views through a static ViewHolder.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;

import java.util.List;
import java.util.Map;

/**
 * 工具栏的适配器
 * 
 */
public class PlusAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	/**
	 * Each map must hold "plusIcon" as an Integer drawable resource and a non-null "plusText"; a
	 * missing or differently typed icon value fails when the row is drawn.
	 */
	private List<Map<String, Object>> mPlusList;
	
	public PlusAdapter(Context context, List<Map<String, Object>> plusList) 
	{
		mInflater = LayoutInflater.from(context);
		mPlusList = plusList;
	}
	
	@Override
	public int getCount() 
	{
		return mPlusList.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return mPlusList.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chat_tool_item, parent, false);
			
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.chat_tool_image);
			viewHolder.tv_text = (TextView) convertView.findViewById(R.id.chat_tool_text);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The icon is set as the view's background, not as its image source.
		viewHolder.iv_icon.setBackgroundResource((Integer) mPlusList.get(position).get("plusIcon"));
		viewHolder.tv_text.setText(mPlusList.get(position).get("plusText").toString());
		return convertView;
	}
	
	private static class ViewHolder
	{
		ImageView iv_icon;
		TextView tv_text;
	}
}
