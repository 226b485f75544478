/*
 * Base ListView adapter that shows either the subclass's data rows or a single status row for
 * loading, error or empty. notifyWaiting, notifyError and notifyDataSet set mType and refresh the
 * list. getCount and getItemViewType then read mType and the data size. getView sends status rows
 * to one shared, reused empty view and data rows to the subclass's getViewForData. The status view
 * type numbers sit above the data types so both ranges stay within getViewTypeCount, and a layout
 * listener stretches the empty view to the parent's visible height.
 */
package com.bratanor.ygbase;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratanor.edusunlib.R;
import com.bratanor.util.L;

import java.util.List;

/**
 * listview基类
 */
public abstract class YGBaseAdapter<M> extends BaseAdapter {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Status types come after the data types: with the default getViewTypeCountForData of 1, empty
     * is 2, waiting 3 and error 4, all below getViewTypeCount of 5. These values are computed
     * during construction by calling the overridable method.
     */
    protected final int TYPE_EMPTY_VIEW = 1 + getViewTypeCountForData();

    protected final int TYPE_WAITING = 2 + getViewTypeCountForData();

    protected final int TYPE_ERROR = 3 + getViewTypeCountForData();

    /** 加载中默认type为0，未加载为0，加载中为TYPE_WAITING，加载失败为TYPE_ERROR */
    protected int mType = 0;

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<M> mDataList;

    /** 空视图 */
    protected View mEmptyView;

    protected String mStrEmpty = null;

    /**
     * Starts as the bad-network string and is overwritten by each notifyError call.
     */
    protected String mStrErr = null;

    public YGBaseAdapter(Context context, List<M> dataList) {
        mContext = context;
        mDataList = dataList;
        mInflater = LayoutInflater.from(mContext);
        mStrEmpty = mContext.getString(R.string.no_data);
        mStrErr = mContext.getString(R.string.bad_net);
    }

    /**
     * 使用自定义的空视图
     */
    public void setEmptyView(View view) {
        mEmptyView = view;
    }

    /**
     * 自定义空视图文字描述
     */
    public void setStrEmpty(String str) {
        mStrEmpty = str;
    }

    /** 通知数据已经准备好 */
    public void notifyDataSet() {
        // 0 is the data state, where getCount and getItemViewType fall back to the list size and
        // show the empty row only when the list has no items.
        mType = 0;
        notifyDataSetChanged();
    }

    /** 通知数据正在加载 */
    public void notifyWaiting() {
        mType = TYPE_WAITING;
        notifyDataSetChanged();
    }

    /** 通知错误信息 */
    public void notifyError(String err) {
        mType = TYPE_ERROR;
        mStrErr = err;
        notifyDataSetChanged();
    }

    /**
     * 返回空视图或加载中的View，其他的调用getViewForData
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_WAITING || itemViewType == TYPE_ERROR || itemViewType == TYPE_EMPTY_VIEW) {
            if (convertView == null) {
                // Only the first status row inflates the default layout. Afterwards, or when
                // setEmptyView supplied a view, the stored mEmptyView is returned, so one view
                // instance serves every status state.
                if (mEmptyView == null) {
                    convertView = mInflater.inflate(R.layout.empty_view_default, parent, false);
                    mEmptyView = convertView;
                    if (parent != null) {
                        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // Example: a parent 1000 px tall with one 200 px header and
                                // clipped padding of 20 px top and bottom gives 1000 - 200 - 40 =
                                // 760.
                                int height = bottom - top;

                                // 减去ListView头部的高度
                                if (parent instanceof ListView) {
                                    if (((ListView) parent).getAdapter() instanceof HeaderViewListAdapter) {
                                        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) parent).getAdapter();
                                        int headersCount = adapter.getHeadersCount();
                                        for (int i = 0; i < headersCount; i++) {
                                            // For a header position the wrapping adapter returns
                                            // the header view itself, so its last measured height
                                            // is subtracted.
                                            View view = adapter.getView(i, null, null);
                                            int itemHeight = view.getMeasuredHeight();
                                            height -= itemHeight;
                                        }
                                    }
                                }

                                // 5.0需要去掉上下标
                                height -= getClipPadding(parent);

                                ViewGroup.LayoutParams params = mEmptyView.getLayoutParams();
                                // Only a changed height calls setLayoutParams, which requests
                                // another layout pass.
                                if (params.height != height) {
                                    params.height = height;
                                    mEmptyView.setLayoutParams(params);
                                }
                            }
                        });
                    }
                    EmptyViewHolder emptyViewHolder = new EmptyViewHolder(convertView);
                    showEmptyView(emptyViewHolder, itemViewType);
                    // Only the default layout gets a white background; a view from setEmptyView
                    // keeps its own.
                    convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                    convertView.setTag(emptyViewHolder);
                } else {
                    convertView = mEmptyView;
                    EmptyViewHolder emptyViewHolder = new EmptyViewHolder(mEmptyView);
                    showEmptyView(emptyViewHolder, itemViewType);
                    convertView.setTag(emptyViewHolder);
                }
            } else {
                // A recycled status view still carries the holder set when it was first returned,
                // so only its icon and text are refreshed.
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) convertView.getTag();
                showEmptyView(emptyViewHolder, itemViewType);
            }
            return convertView;
        }
        return getViewForData(position, convertView, parent);
    }

    @Override
    public int getCount() {
        int count;
        // Waiting and error show exactly one row whatever the data. An empty list also yields one
        // row, the empty view.
        if (mType == TYPE_WAITING || mType == TYPE_ERROR) {
            count = 1;
        } else {
            count = getCountForData();
            if (count == 0) {
                count = 1;
            }
        }
        return count;
    }

    protected int getCountForData() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Priority: waiting, then error, then the data types when there are items, otherwise the
        // empty type.
        return mType == TYPE_WAITING ? TYPE_WAITING : mType == TYPE_ERROR ? TYPE_ERROR : getCountForData() > 0 ? getItemViewTypeForData(position) : TYPE_EMPTY_VIEW;
    }

    /**
     * Overrides must return 0 to getViewTypeCountForData() - 1 to stay below the status types.
     */
    protected int getItemViewTypeForData(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // For n data types the status types reach n + 3, so n + 4 slots are needed.
        return getViewTypeCountForData() + 4;
    }

    protected int getViewTypeCountForData() {
        return 1;
    }

    @Override
    public M getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract View getViewForData(int position, View convertView, ViewGroup parent);

    // 设置空视图
    protected void showEmptyView(EmptyViewHolder viewHolder, int type) {
        // 正在加载
        if (type == TYPE_WAITING) {
            // Each state puts its icon above the text; any other type leaves the view unchanged.
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dlg_wait, 0, 0);
            viewHolder.mTv.setText(R.string.please_wait);
        } else if (type == TYPE_ERROR) {
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dlg_fail, 0, 0);
            viewHolder.mTv.setText(mStrErr);
        } else if (type == TYPE_EMPTY_VIEW) {
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_notice_empty, 0, 0);
            viewHolder.mTv.setText(mStrEmpty);
        }
    }

    private int getClipPadding(ViewGroup parent) {
        int itemHeight = 0;
        try {
            // getClipToPadding exists from API 21. Padding is subtracted only when the parent
            // clips to it; any failure counts as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parent.getClipToPadding()) {
                itemHeight += parent.getPaddingTop() + parent.getPaddingBottom();
            }
            return itemHeight;
        } catch (Exception e) {
            L.e(TAG, "getClipPadding", e);
            return 0;
        }
    }

    protected static class EmptyViewHolder {
        public TextView mTv;

        public EmptyViewHolder(View itemView) {
            // Status text goes to the view with id tv_error, so a custom empty view needs one.
            mTv = (TextView) itemView.findViewById(R.id.tv_error);
        }
    }
}
