/*
 * Base for RecyclerView adapters that show either a data list or a single placeholder row for
 * loading, error or empty states. mState selects the mode: notifyLoading and notifyError switch to
 * a placeholder state, and notifyDataListChanged returns to the data list. getItemCount and
 * getItemViewType then report either the data rows or exactly one TYPE_EMPTY_VIEW row.
 * onCreateViewHolder and onBindViewHolder route that type to the shared ProgressView placeholder
 * and every other type to the subclass's ForData methods.
 */
package com.bratanor.xst.ui.common.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bratanor.util.L;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.ui.common.ProgressView;

import java.util.List;

public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    protected final String TAG = getClass().getSimpleName();
    /**
     * These are the placeholder view type and the state codes. getItemViewTypeForData must not
     * return 10000, or the row is handled as the placeholder.
     */
    protected static final int TYPE_EMPTY_VIEW = 10000;
    protected static final int STATE_LOADING = 10001;
    protected static final int STATE_ERROR = 10002;

    protected List<T> mDataList;
    public Button mBtnRetry;
    protected String mStrLoading = EduSunApp.getInstance().getString(R.string.please_wait);//正在加载数据，请稍后
    protected String mStrEmpty = EduSunApp.getInstance().getString(R.string.no_data);//暂无数据
    protected String mStrErr = EduSunApp.getInstance().getString(R.string.bad_net);//不良的网络环境
    protected int mIconLoading = R.drawable.anim_loading_view_yw;
    protected int mIconEmpty = R.drawable.img_notice_empty;
    protected int mIconErr = R.drawable.img_error_other;
    /**
     * 0 means normal data display; otherwise the value is STATE_LOADING or STATE_ERROR.
     */
    protected int mState;
    protected boolean mScrolling = false;//是否正在滚动
    protected ProgressView mEmptyView;
    private View.OnClickListener mRetryListener;

    /**
     * 初始化数据
     *
     * @param dataList
     */
    public BaseRvAdapter(List<T> dataList)
    {
        mDataList = dataList;

    }

    public void notifyDataListChanged()
    {
        // Resetting to 0 leaves any loading or error state, so the placeholder then shows only
        // when the list is empty.
        mState = 0;
        notifyDataSetChanged();
    }

    public void notifyLoading()
    {
        // From the error state the placeholder row is already on screen, so it is switched to
        // loading in place instead of rebinding the whole list.
        if (mState == STATE_ERROR)
        {
            mState = STATE_LOADING;
            mEmptyView.showLoading();
        }
        else
        {
            mState = STATE_LOADING;
            notifyDataSetChanged();
        }
    }

    public void notifyError(String strError)
    {
        notifyError(strError, null);
    }

    public void notifyError(String err, View.OnClickListener listener)
    {
        // The error text and listener are stored first, so a later bindEmptyViewHolder shows the
        // same error. When loading with a placeholder present, that placeholder is updated in
        // place.
        mStrErr = err;
        mRetryListener = listener;
        if (mState == STATE_LOADING && mEmptyView != null)
        {
            mState = STATE_ERROR;
            mEmptyView.showError(3, mStrErr, mRetryListener);
        }
        else
        {
            mState = STATE_ERROR;
            notifyDataSetChanged();
        }
    }

    protected int getItemCountForData()
    {
        return mDataList != null ? mDataList.size() : 0;
    }

    protected T getItem(int position)
    {
        return mDataList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_EMPTY_VIEW)
            return createEmptyViewHolder(parent, viewType);
        else
            return onCreateViewHolderForData(parent, viewType);
    }

    protected abstract VH onCreateViewHolderForData(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast to VH relies on the view type: every non-placeholder holder came from
        // onCreateViewHolderForData.
        int type = getItemViewType(position);
        if (type != TYPE_EMPTY_VIEW)
            onBindViewHolderForData((VH) holder, position);
        else
            bindEmptyViewHolder(holder);
    }

    protected abstract void onBindViewHolderForData(VH holder, int position);

    @Override
    public int getItemViewType(int position)
    {
        // Loading, error, and an empty or null list all map every position to the placeholder
        // type, matching getItemCount reporting one row.
        if (mState == STATE_LOADING || mState == STATE_ERROR || getItemCountForData() <= 0)
        {
            return TYPE_EMPTY_VIEW;
        }
        else
            return getItemViewTypeForData(position);
    }

    protected int getItemViewTypeForData(int position)
    {
        return 0;
    }

    @Override
    public int getItemCount()
    {
        if (mState == STATE_LOADING || mState == STATE_ERROR)
        {
            return 1;
        }
        else
        {
            int count = getItemCountForData();
            // An empty list still yields one row, so the empty placeholder can be shown.
            if (count == 0)
            {
                count = 1;
            }
            return count;
        }
    }

    protected RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, int viewType)
    {
        // The created placeholder is kept in mEmptyView so the notify methods can update it
        // without a rebind.
        mEmptyView = (ProgressView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false);
        ViewGroup.LayoutParams layoutParams = mEmptyView.getLayoutParams();
        //设置宽高
        int[] padding = getClipPadding(parent);
        if (parent.getMeasuredWidth() > 0)
        {
            int w = parent.getMeasuredWidth() - padding[0] - padding[2];
            if (w > 0)
                layoutParams.width = w;
        }
        if (parent.getMeasuredHeight() > 0)
        {
            // Height is the parent's measured height minus vertical padding, capped at 250dp.
            // Example: measured 1000px with 20px top and bottom padding gives 960px; if 250dp
            // converts to 750px, the placeholder is 750px tall. An unmeasured parent leaves the
            // inflated size.
            int h = parent.getMeasuredHeight() - padding[1] - padding[3];
            if (h > 0)
            {
                int h2 = UIUtils.dp2px(250);
                layoutParams.height = h > h2 ? h2 : h;
            }
        }
        mBtnRetry = mEmptyView.mBtnRetry;
        return new EmptyViewHolder(mEmptyView);
    }

    protected void bindEmptyViewHolder(RecyclerView.ViewHolder holder)
    {
        if (!(holder instanceof EmptyViewHolder))
            return;
        final EmptyViewHolder h = (EmptyViewHolder) holder;

        if (mState == STATE_LOADING)
        {
            h.mPv.showLoading();
        }
        else if (mState == STATE_ERROR)
        {
            h.mPv.showError(3, mStrErr, mRetryListener);
        }
        else
        {
            h.mPv.showEmpty(mStrEmpty);

        }
    }

    private int[] getClipPadding(ViewGroup parent)
    {
        // Order is left, top, right, bottom. Padding is returned only on API 21 and up when the
        // parent does not clip to its padding; otherwise, or on any exception, all values stay 0.
        int[] padding = {0, 0, 0, 0};
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if (!parent.getClipToPadding())
                {
                    padding[0] = parent.getPaddingLeft();
                    padding[1] = parent.getPaddingTop();
                    padding[2] = parent.getPaddingRight();
                    padding[3] = parent.getPaddingBottom();
                }
            }
        }
        catch (Exception e)
        {
            L.e(TAG, "getClipPadding", e);
        }
        return padding;
    }

    public void setScrolling(boolean state)
    {
        mScrolling = state;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressView mPv;

        public EmptyViewHolder(View itemView)
        {
            super(itemView);
            mPv = (ProgressView) itemView;
        }
    }
}
