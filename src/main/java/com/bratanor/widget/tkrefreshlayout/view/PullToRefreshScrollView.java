/*
 * PullToRefreshBase subclass whose refreshable content is a ScrollView inflated from a layout into
 * itself and found by id. setHasMoreData switches scroll-triggered loading and load-more on or off
 * together through the base class.
 */
package com.bratanor.widget.tkrefreshlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.xst.R;

/**
 * 同时支持上拉，下拉
 * 
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    private ScrollView mScrollView;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching with true makes the ScrollView a descendant, so findViewById on this view can
        // find it.
        LayoutInflater.from(context).inflate(R.layout.pulltorefresh_scrollview, this, true);
        mScrollView = (ScrollView) findViewById(R.id.refresh_lv);
    }

    @Override
    public ScrollView getRefreshableView() {
        return mScrollView;
    }

    public void setHasMoreData(boolean hasMoreData) {
        setScrollLoadEnabled(hasMoreData);
        setEnableLoadmore(hasMoreData);
    }
}
