/*
 * Lists menu labels from a string array as a bottom menu, one TextView row per label. getView
 * inflates a row only when no recycled view is passed, keeping its TextView in a private holder
 * stored as the view's tag, and fills it through getItem. setList swaps the array and asks the
 * list to redraw.
 */
package com.bratanor.xst.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratanor.xst.R;

/**
 * 底部菜单
 */
public class BottomMenuAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private String[] mMenuList; //菜单名称

    public BottomMenuAdapter(Context context, String[] menuList) {
        this.mContext = context;
        this.mMenuList = menuList;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(String[] data) {
        this.mMenuList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bottom_menu, parent, false);
            holder = new ViewHolder();
            holder.mTvMenu = (TextView) convertView.findViewById(R.id.tv_bottom_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        String menu = getItem(position);
        holder.mTvMenu.setText(menu);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no rows are requested from getView or getItem.
        return mMenuList == null ? 0 : mMenuList.length;
    }

    @Override
    public String getItem(int position) {
        return mMenuList[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its label across setList.
        return position;
    }

    public String[] getList() {
        return mMenuList;
    }

    private static class ViewHolder {
        TextView mTvMenu;
    }
}
