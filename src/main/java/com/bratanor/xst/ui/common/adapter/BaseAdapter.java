/*
 * Base list adapter that surrounds subclass data rows with a single placeholder row for the
 * loading, error and empty states. mState picks the mode: notifyLoading and notifyError switch to
 * STATE_LOADING or STATE_ERROR, and notifyDataListChanged sets it back to 0, where rows come from
 * mDataList or, if that list is empty, from one empty row. getCount, getItemViewType and getView
 * all read mState, so a notify call has to follow any change to the data or the mode. One
 * ProgressView is inflated lazily, sized to the parent and reused for every placeholder row, while
 * subclasses build data rows in getViewForData and may override the count and view-type hooks.
 */
package com.bratanor.xst.ui.common.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bratanor.util.L;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.ProgressView;

import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected final String TAG = getClass().getSimpleName();
    //没有数据
    protected ProgressView mEmptyView;
    /**
     * These ids sit above the data view types, which run from 0 to getViewTypeCountForData() - 1;
     * with the default of 1 they are 2, 3 and 4. They are computed while the object is being
     * constructed, so an override of getViewTypeCountForData cannot rely on subclass fields.
     */
    protected final int TYPE_EMPTY_VIEW = getViewTypeCountForData() + 1;

    //加载中，或者出错
    protected final int STATE_LOADING = getViewTypeCountForData() + 2;
    protected final int STATE_ERROR = getViewTypeCountForData() + 3;

    //圆圈加载中、无数据、错误显示背景图
    protected int mIconWaiting = R.drawable.anim_loading_view_yw;
    protected int mIconEmpty = R.drawable.img_notice_empty;
    protected int mIconErr = R.drawable.img_error_other;

    protected String mStrWaiting;//加载圆圈下方文字
    protected String mStrEmpty;//无数据时显示
    protected String mStrErr;//出错时显示
    protected List<T> mDataList;

    protected boolean mScrolling = false;//正在滚动中

    /**
     * 0 means data rows (or the empty row); otherwise it holds STATE_LOADING or STATE_ERROR.
     */
    protected int mState;//状态标识

    protected Context mContext;
    protected LayoutInflater mInflater;
    private View.OnClickListener mRetryListener;
    public Button mBtnRetry;

    public BaseAdapter(Context context, List<T> list) {
        mContext = context;
        mDataList = list;
        mStrWaiting = mContext.getString(R.string.please_wait);
        mStrEmpty = mContext.getString(R.string.no_data);
        mStrErr=mContext.getString(R.string.bad_net);
        mInflater = LayoutInflater.from(mContext);
    }

    public void setStrEmpty(String strEmpty) {
        this.mStrEmpty = strEmpty;
    }

    /**
     * 通过数据改变，调用adapter中的notifyDataSetChanged
     */
    public void notifyDataListChanged() {
        // Clearing the state makes getCount fall back to the data size, or to one empty row when
        // there is no data.
        mState = 0;
        notifyDataSetChanged();
    }

    public void notifyLoading() {
        // If the error placeholder is already showing, the shared view is switched to loading in
        // place with no data-set refresh; otherwise the list is refreshed so getView builds or
        // refills the placeholder.
        if (mState == STATE_ERROR) {
            mState = STATE_LOADING;
            mEmptyView.showLoading();
        } else {
            mState = STATE_LOADING;
            notifyDataSetChanged();
        }
    }

    public void notifyError(String strError) {
        notifyError(strError, null);
    }

    public void notifyError(String strError, View.OnClickListener retryListener) {
        mStrErr=strError;
        mRetryListener=retryListener;
        // The in-place switch happens only from loading with an existing placeholder; any other
        // state re-renders, and fillEmptyView then shows the stored message and retry listener.
        if (mState == STATE_LOADING && mEmptyView != null) {
            mState = STATE_ERROR;
            mEmptyView.showError(3,mStrErr,mRetryListener);
        } else {
            mState = STATE_ERROR;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // Placeholder modes report exactly one row, and a data state with an empty list also
        // reports one row, for the empty message.
        if (mState == STATE_LOADING || mState == STATE_ERROR) {
            return 1;
        } else {
            int count = getCountForData();
            return count == 0 ? 1 : count;
        }
    }

    @Override
    public T getItem(int i) {
        // Indexes mDataList directly, so it is only valid for positions that are data rows; in a
        // placeholder mode, position 0 maps to no item.
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        if (mState == STATE_LOADING || mState == STATE_ERROR) {
            return TYPE_EMPTY_VIEW;
        } else if (getCountForData() > 0) {
            return getItemViewTypeForData(position);
        } else {
            return TYPE_EMPTY_VIEW;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three extra types are reserved above the data types so TYPE_EMPTY_VIEW stays in range;
        // for example, the default single data type gives 4 types with TYPE_EMPTY_VIEW = 2.
        return getViewTypeCountForData() + 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY_VIEW) {
            // The first placeholder request inflates and fills mEmptyView. Later requests with no
            // convertView reuse that same instance and attach a new holder without refilling,
            // while a recycled convertView is refilled for the current state.
            if (convertView == null) {
                EmptyViewHolder holder;
                if (mEmptyView==null){
                    createEmptyView(parent);
                    holder = new EmptyViewHolder(mEmptyView);
                    fillEmptyView(holder, type);
                } else {
                    holder = new EmptyViewHolder(mEmptyView);
                }
                convertView = mEmptyView;
                convertView.setTag(holder);
            } else {
                fillEmptyView((EmptyViewHolder) convertView.getTag(), type);
            }
        } else {
            convertView = getViewForData(position, convertView, parent);
        }
        return convertView;
    }

    protected int getCountForData() {
        return mDataList == null ? 0 : mDataList.size();
    }

    protected int getItemViewTypeForData(int position) {
        return 0;
    }

    protected int getViewTypeCountForData() {
        return 1;
    }

    protected abstract View getViewForData(int posistion, View convertView, ViewGroup parent);

    protected  void createEmptyView(ViewGroup parent) {
        // The parent is passed only for layout params and the view is not attached; it is kept in
        // mEmptyView for reuse.
        mEmptyView = (ProgressView) mInflater.inflate(R.layout.item_empty_view, parent, false);

        ViewGroup.LayoutParams lp = mEmptyView.getLayoutParams();
        int[] padding = getClipPadding(parent);
        // Sizing applies only once the parent has been measured; before that, the layout's own
        // params stay.
        if (parent.getMeasuredWidth() > 0) {
            lp.width = parent.getMeasuredWidth() - padding[0] - padding[2];
        }
        if (parent.getMeasuredHeight() > 0) {
                int height = parent.getMeasuredHeight() - padding[1] - padding[3];
            // ListView header rows take part of the height, so the measured height of each header
            // view is subtracted.
            if (parent instanceof ListView) {
                ListView lv = (ListView) parent;
                if (lv.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter hva = (HeaderViewListAdapter) lv.getAdapter();
                    int count = hva.getHeadersCount();
                    for (int i = 0; i < count; i++) {
                        View v = hva.getView(i, null, null);
                        height -= v.getMeasuredHeight();
                    }
                }
            }
            // Example: a 900px parent with a 200px header leaves 700px; if dp2px(250f) gives 500,
            // lp.height becomes 500, while a remainder of 400 would be kept.
            int h = UIUtils.dp2px(250f);
            lp.height = height <= h ? height : h;
        }
        mEmptyView.setLayoutParams(lp);
        mEmptyView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
    }

    protected void fillEmptyView(EmptyViewHolder holder, int type) {
        ProgressView emptyHolder = holder.mPv;
        // Loading takes priority over error, and the empty message appears only in a data state
        // whose row type is TYPE_EMPTY_VIEW.
        if (mState == STATE_LOADING) {
            emptyHolder.showLoading();
        } else if (mState == STATE_ERROR) {
            emptyHolder.showError(3,mStrErr,mRetryListener);
        } else if (type == TYPE_EMPTY_VIEW) {
            emptyHolder.showEmpty(mStrEmpty);
        }
    }

    /**
     * Returns left, top, right, bottom padding only when the parent clips to its padding.
     * Otherwise, and below Lollipop where getClipToPadding is unavailable, all are 0.
     */
    private int[] getClipPadding(ViewGroup parent) {
        int[] padding = new int[]{0, 0, 0, 0};
        // Any exception is logged and the zero array is returned, so callers subtract nothing.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (parent.getClipToPadding()) {
                    padding[0] = parent.getPaddingLeft();
                    padding[1] = parent.getPaddingTop();
                    padding[2] = parent.getPaddingRight();
                    padding[3] = parent.getPaddingBottom();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getClipPadding", e);
        }
        return padding;
    }

    /**
     * Holds the placeholder cast to ProgressView; it is set as the tag of the shared view so
     * recycled rows can be refilled.
     */
    public static class EmptyViewHolder {
        public ProgressView mPv;
        EmptyViewHolder(View view) {
            mPv = (ProgressView) view;
        }
    }

    public void setScrolling(boolean isScrolling) {
        this.mScrolling = isScrolling;
    }
}
