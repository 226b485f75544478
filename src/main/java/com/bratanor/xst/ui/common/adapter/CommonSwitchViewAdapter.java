/*
 * Single-choice list adapter: each row shows a caption from the subclass's fillItem and is drawn
 * highlighted when its position equals mChoosePosition. notifyDataChanged moves the highlight and
 * refreshes the list.
 */
package com.bratanor.xst.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;

import java.util.List;

/**
 * 通用的一键式切换控件Adapter
 */

public abstract class CommonSwitchViewAdapter<T> extends BaseAdapter<T>
{

    /**
     * Starts at 0, so the first row is highlighted until notifyDataChanged is called.
     */
    private int mChoosePosition;

    public CommonSwitchViewAdapter(Context context, List<T> dataList)
    {
        super(context, dataList);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent)
    {
        MyHolder holder;
        View result = convertView;
        // Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
        // that holder.
        if (convertView == null)
        {
            holder = new MyHolder();
            result = LayoutInflater.from(mContext).inflate(R.layout.item_common_switch_view, parent, false);
            holder.rlBg = (RelativeLayout) result.findViewById(R.id.rl_bg);
            holder.ivChoosed = (ImageView) result.findViewById(R.id.iv_choosed);
            holder.tvName = (TextView) result.findViewById(R.id.tv_name);
            result.setTag(holder);
        }
        else
        {
            holder = (MyHolder) convertView.getTag();
        }
        // Both branches set background, icon and text colour, because a recycled row may still
        // carry the other style. Example: after notifyDataChanged(2), row 2 gets #efeff4 with the
        // check icon and the main blue text, and every other row is white with #333333 text.
        if (position == mChoosePosition)
        {
            holder.rlBg.setBackgroundColor(Color.parseColor("#efeff4"));
            holder.ivChoosed.setImageResource(R.drawable.img_yes);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.common_main_blue));
        }
        else
        {
            holder.ivChoosed.setImageResource(android.R.color.white);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.rlBg.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }

        holder.tvName.setText(fillItem(position));

        return result;
    }

    public void notifyDataChanged(int curPos)
    {
        mChoosePosition = curPos;
        notifyDataListChanged();
    }

    public abstract String fillItem(int position);

    class MyHolder
    {
        RelativeLayout rlBg;
        ImageView ivChoosed;
        TextView tvName;
    }
}
