package com.bratanor.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * RecyclerView 头部视图
 */
public class RecyclerViewUtils {

    /**
     * Adds the header to the list's HeaderAndFooterRecyclerViewAdapter, replacing an earlier one.
     * The adapter must be set first.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        if (adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }
}
