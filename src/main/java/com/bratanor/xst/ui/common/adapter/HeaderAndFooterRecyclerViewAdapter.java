/*
 * Places header views, then the inner adapter's items, then footer views in one list, shifting
 * inner positions by the header count. Headers and footers get view types counted up from two very
 * negative bases, and each such type maps back to exactly one fixed view. An observer forwards
 * changes reported by the inner adapter with the header offset added, and moves fall back to a
 * full refresh.
 */
package com.bratanor.xst.ui.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows header views above and footer views below its items.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header k has type MIN_VALUE + k and footer k has type MIN_VALUE / 2 + k. Example: 2 headers
     * get MIN_VALUE and MIN_VALUE + 1.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    /**
     * Registered on the inner adapter in the constructor, so inner changes reach the list at
     * shifted positions. Example: with 2 headers, an insert at inner position 0 becomes an insert
     * at position 2.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        fullWidth(header);
        mHeaderViews.add(header);
        // A full refresh is needed because adding a header moves every inner item and footer down
        // by one.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        fullWidth(footer);
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    /** Header and footer views span the list's width. */
    private static void fullWidth(View view) {
        // Only fills in missing layout params, so a view that already has its own keeps them.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position < getHeaderViewsCount()) {
            return TYPE_HEADER_BASE + position;
        }
        if (position < getHeaderViewsCount() + innerCount) {
            return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
        }
        // Example: with 1 header and 5 inner items, position 7 is footer 1 and gets type
        // TYPE_FOOTER_BASE + 1.
        return TYPE_FOOTER_BASE + position - getHeaderViewsCount() - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type below the end of the header range is treated as a header, so an inner type that
        // falls inside the header or footer range would be taken for a fixed view.
        if (viewType < TYPE_HEADER_BASE + getHeaderViewsCount()) {
            // Each fixed view is wrapped directly, so at any one time it can be shown by only one
            // holder.
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + getFooterViewsCount()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeaderViewsCount();
        // Headers and footers need no binding, so only inner positions are passed on, shifted back
        // by the header count.
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
