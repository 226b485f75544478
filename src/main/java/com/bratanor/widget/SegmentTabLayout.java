/*
 * Builds a row of equal-width TextView tabs from setTabData and marks the one at mCurrentTab with
 * a filled blue background and white text. A click on another tab selects it through setCurrentTab
 * and then calls onTabSelect; a click on the current tab calls only onTabReselect.
 */
package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Segmented tabs side by side; tapping one selects it and tells the OnTabSelectListener.
 */
public class SegmentTabLayout extends LinearLayout {
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        // Rebuilding drops the old tabs, and the stored current index is reapplied to the new ones
        // at the end.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Does not call the listener, and an index outside the tabs leaves every tab unselected. Every
     * child is cast to TextView, so only tabs made by setTabData may be children.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? 0xFFFFFFFF : 0xFF04A0FA);
            tab.setBackgroundColor(i == currentTab ? 0xFF04A0FA : 0x00000000);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
}
