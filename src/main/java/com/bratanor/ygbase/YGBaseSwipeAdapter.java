package com.bratanor.ygbase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are swipe layouts: generateView makes a row once, fillValues binds
 * it to the item at each position.
 */
public abstract class YGBaseSwipeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDataList;

    public YGBaseSwipeAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /** The id of the swipe layout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView == null ? generateView(position, parent) : convertView;
        fillValues(position, v);
        return v;
    }
}
