package com.bratanor.widget.swipemenulistview;

import android.content.Context;

/**
 * The menu a SwipeMenuCreator fills for one list row.
 */
public class SwipeMenu {
    private final Context mContext;
    private final int mViewType;

    public SwipeMenu(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    public Context getContext() {
        return mContext;
    }

    public int getViewType() {
        return mViewType;
    }
}
