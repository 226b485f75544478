/*
 * Header view whose visible height is set from outside and whose progress bar is toggled through
 * setState. It wraps an inflated container that starts at height 0 inside a bottom-aligned
 * LinearLayout, so growing the container reveals its content from the bottom up. mState remembers
 * the last state applied.
 */
package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bratanor.xst.R;

public class XChatListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private int mState = STATE_NORMAL;

    public XChatListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XChatListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        // The container is inflated without a parent, so the layout's own root params are dropped.
        // The params passed to addView (full width, height 0) apply instead, and setVisiableHeight
        // later casts them back to LinearLayout.LayoutParams.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xchat_listview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        // Searched from this view, so the bar is found inside the container added above; this
        // lookup has to come after addView.
        mProgressBar = (ProgressBar) findViewById(R.id.chat_header_pb);
    }

    /**
     * Returns early when the state is unchanged; mState is updated only after the visibility has
     * been applied.
     */
    public void setState(int state) {
        if (state == mState)
            return;

        if (state == STATE_REFRESHING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_READY:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESHING:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
        }

        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which can lag behind a value just passed to
        // setVisiableHeight until the next layout pass.
        return mContainer.getHeight();
    }

}
