/*
 * Base RecyclerView adapter that shows either a subclass's data rows or a single placeholder row
 * for waiting, error or an empty list. The mode lives in mType, which notifyDataSet, notifyWaiting
 * and notifyError each set before refreshing the whole list. getItemCount and getItemViewType read
 * that mode first and only then look at the data size. Placeholder rows use the reserved view
 * types 10000 to 10002, while data rows go to the subclass through onCreateViewHolderForData and
 * onBindViewHolderForData. Placeholders come from a default layout unless a custom empty view was
 * passed to the constructor.
 */
package com.bratanor.xst.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;

import java.util.List;

/*
 * 通用适配器-recyclerview
 */
public abstract class YGRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Reserved view types; a subclass must not return these from getItemViewTypeForData, or its
     * rows are handled as placeholders and cast to EmptyViewHolder.
     */
    protected static final int TYPE_EMPTY_VIEW = 10000;
    protected static final int TYPE_WAITING = 10001;
    protected static final int TYPE_ERROR = 10002;

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * May be null, in which case getItemCountForData counts zero and the empty placeholder is
     * shown.
     */
    protected List<V> mDataList;//数据集合

    protected View mEmptyView;
    protected String mStrEmpty = EduSunApp.getInstance().getString(R.string.no_data);
    protected String mStrErr = EduSunApp.getInstance().getString(R.string.bad_net);
    /**
     * Display mode: 0 shows data or the empty placeholder, while TYPE_WAITING or TYPE_ERROR shows
     * one placeholder row; TYPE_EMPTY_VIEW is never stored here.
     */
    protected int mType;

    public YGRecyclerViewAdapter(List<V> dataList) {
        mDataList = dataList;
    }

    public YGRecyclerViewAdapter(List<V> dataList, View emptyView) {
        mDataList = dataList;
        mEmptyView = emptyView;
    }

    public void notifyDataSet() {
        mType = 0;
        notifyDataSetChanged();
    }

    public void notifyWaiting() {
        mType = TYPE_WAITING;
        notifyDataSetChanged();
    }

    public void notifyError(String err) {
        mType = TYPE_ERROR;
        // Kept so that later binds of the error row show this message instead of the default
        // network text.
        mStrErr = err;
        notifyDataSetChanged();
    }

    protected int getItemCountForData() {
        return (mDataList != null) ? mDataList.size() : 0;
    }

    /**
     * The default gives every data row type 0; override it when rows need several layouts.
     */
    protected int getItemViewTypeForData(int position) {
        return 0;
    }

    protected abstract void onBindViewHolderForData(VH holder, int position);

    protected abstract VH onCreateViewHolderForData(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_WAITING || viewType == TYPE_ERROR) {
            vh = genEmptyViewHolder(parent, viewType);
        } else if (viewType == TYPE_EMPTY_VIEW) {
            // A supplied empty view is wrapped as is, so it needs a TextView with id tv_error for
            // showEmptyView to fill.
            if (mEmptyView != null) {
                vh = new EmptyViewHolder(mEmptyView);
            } else {
                vh = genEmptyViewHolder(parent, viewType);
            }
        } else {
            vh = onCreateViewHolderForData(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_EMPTY_VIEW:
            case TYPE_WAITING:
            case TYPE_ERROR:
                // Rebinding refreshes the icon and text, for example to show a new message from
                // notifyError on an error row that already exists.
                showEmptyView((EmptyViewHolder) holder, type);
                break;
            default:
                onBindViewHolderForData((VH) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Waiting and error take priority over the data: with 5 items and mType set to TYPE_ERROR,
        // position 0 gets TYPE_ERROR.
        if (mType == TYPE_WAITING) {
            type = TYPE_WAITING;
        } else if (mType == TYPE_ERROR) {
            type = TYPE_ERROR;
        } else if (getItemCountForData() > 0) {
            type = getItemViewTypeForData(position);
        } else {
            type = TYPE_EMPTY_VIEW;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int len;
        // Example: 3 items in data mode gives 3, and 0 items or a null list gives 1 for the empty
        // row; waiting or error always gives 1.
        if (mType == TYPE_WAITING || mType == TYPE_ERROR) {
            len = 1;
        } else {
            len = getItemCountForData();
            if (len == 0) {
                len = 1;
            }
        }
        return len;
    }

    protected EmptyViewHolder genEmptyViewHolder(ViewGroup parent, int type) {
        View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_default, parent, false);
        EmptyViewHolder vh = new EmptyViewHolder(emptyView);
        // Filled at creation as well as on bind, so the row already looks right before its first
        // bind.
        showEmptyView(vh, type);
        return vh;
    }

    protected void showEmptyView(EmptyViewHolder viewHolder, int type) {
        if (type == TYPE_WAITING) {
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

    private int getClipPadding(ViewGroup parent) {//未裁剪内边距时返回上下内边距之和
        int result = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && !parent.getClipToPadding()) {
                result = parent.getPaddingTop() + parent.getPaddingBottom();
            }
        } catch (Exception e) {
            L.e(TAG, "getClipPadding", e);
        }
        return result;
    }

    //---------空白界面-----------
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv_error);
        }
    }

}
