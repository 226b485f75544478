package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The chat message list: pulling down at the top shows XChatListViewHeader and, released past
 * its height, asks the refresh listener for older messages.
 */
public class XChatListView extends ListView {
    private static final float OFFSET_RADIO = 1.8f;
    private XChatListViewHeader mHeaderView;
    private int mHeaderViewHeight;
    private IXListViewRefreshListener mRefreshListener;
    private boolean mEnablePullRefresh;
    private boolean mPullRefreshing;
    private float mLastY = -1;

    public XChatListView(Context context) {
        this(context, null);
    }

    public XChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new XChatListViewHeader(context);
        addHeaderView(mHeaderView);
        mHeaderViewHeight = (int) (50 * getResources().getDisplayMetrics().density);
    }

    /** Turns pull-to-refresh on with the listener told on each refresh. */
    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        mRefreshListener = listener;
        mEnablePullRefresh = true;
    }

    /** This list never loads more at its end; kept for the screens that say so. */
    public void disablePullLoad() {
    }

    /** Ends a refresh and hides the header; the argument (a time text) is not shown. */
    public void stopRefresh(String time) {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderView.setState(XChatListViewHeader.STATE_NORMAL);
        mHeaderView.setVisiableHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    mHeaderView.setVisiableHeight((int) (deltaY / OFFSET_RADIO) + mHeaderView.getVisiableHeight());
                    mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                            ? XChatListViewHeader.STATE_READY : XChatListViewHeader.STATE_NORMAL);
                }
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XChatListViewHeader.STATE_REFRESHING);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    } else {
                        mHeaderView.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
