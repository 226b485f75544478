/*
 * Side panel layout that slides a RecyclerView in from the right edge and parks it in one of three
 * places: fully expanded at its laid-out left, collapsed with only a strip of mCollapseWidth
 * showing, or pushed off the right edge. Two movers share the list. ViewDragHelper handles finger
 * drags and flings through ViewDragCallback, while setState animates programmatic moves with a
 * Scroller. computeScroll advances whichever mover is active, and once both are idle,
 * idleCountdown queues delayed handler messages that step the panel from expanded to collapsed to
 * invisible, three seconds apart. onLayout re-applies the parked offset after each layout pass,
 * and swipe listeners receive edge touches, drag percentages and state changes.
 */
package com.bratanor.xst.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向切换栏目Layout 基于ViewDragHelper，实现横向拉动滑动（滑动到最右边无用） 可获取到拖动中的实时百分比
 */
public class SwitchClsLayout extends RelativeLayout implements Handler.Callback {

    /**
     * Message codes for the delayed automatic steps. handleMessage maps both collapse codes to
     * STATE_RV_COLLAPSE.
     */
    private static final int WHAT_RV_INVISIBLE = 2;
    private static final int WHAT_RV_COLLAPSE = 3;
    private static final int WHAT_RV_FIRST_COLLAPSE = 4;

    private boolean mEnable = true;
    private int mCurrentSwipeOrientation;
    private ViewDragHelper mHelper;
    private int mEdgeFlag;
    private List<OnSwipeListener> mListeners;
    private RecyclerView mRv;
    /**
     * Starts invisible, so the first layout pass pushes the list off-screen.
     */
    private int mState = STATE_RV_INVISIBLE;
    /**
     * Laid-out left of the list, captured after each layout. It is the expanded position and the
     * lower bound for horizontal drags.
     */
    private int mRvLeft;
    private float mScrollPercent;
    /**
     * True only while super.onLayout runs, so requestLayout ignores requests raised during the
     * pass.
     */
    private boolean mInLayout;
    private int mRvTop;
    /**
     * Visible width of the list when collapsed, which is 47dp converted to pixels.
     */
    private int mCollapseWidth;
    private SafeHandler mHandler;
    private Scroller mScroller;
    private boolean mFirstCollapse = true;
    /**
     * Result of the last intercept check, shared with onTouchEvent to decide whether the gesture
     * is consumed.
     */
    private boolean mInterceptToucheEvent;

    public SwitchClsLayout(Context context) {
        this(context, null);
    }

    public SwitchClsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchClsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHelper = ViewDragHelper.create(this, new ViewDragCallback());
        setEdgeOrientation(ViewDragHelper.EDGE_RIGHT);//拖动右侧
        mHandler = new SafeHandler(this);
        mCollapseWidth = UIUtils.dp2px(47f);
        mScroller = new Scroller(getContext());
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        mRv = (RecyclerView) findViewById(R.id.rv_switch_cls);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
    }

    public void setAdapter(SwitchClsAdapter adapter) {
        mRv.setAdapter(adapter);
    }

    public int getState() {
        return mState;
    }

    /**
     * Cancels the pending first automatic collapse so that it cannot undo the expansion requested
     * here.
     */
    public void expand() {
        mHandler.removeMessages(WHAT_RV_FIRST_COLLAPSE);
        setState(STATE_RV_EXPAND);
    }

    /**
     * findViewByPosition returns null for items that are not currently laid out, so clicks on
     * positions off-screen are skipped.
     */
    public void performClick(int pos) {
        if (mRv.getAdapter() != null) {
            View view = mRv.getLayoutManager().findViewByPosition(pos);
            if (view != null) {
                View root = view.findViewById(R.id.root_switch_cls);
                if (root != null) {
                    root.performClick();
                }
            }
        }
    }

    public void updateSelectedPos(int pos) {
        if (mRv.getAdapter() != null) {
            SwitchClsAdapter adapter = (SwitchClsAdapter) mRv.getAdapter();
            adapter.setSelectedPos(pos);
            adapter.notifyDataListChanged();
        }
    }

    public ViewDragHelper getViewDragHelper() {
        return mHelper;
    }

    public void setEdgeOrientation(int edgeFlag) {
        mEdgeFlag = edgeFlag;
        mHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    public void addSwipeListener(OnSwipeListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<OnSwipeListener>();
        }
        mListeners.add(listener);
    }

    public void removeSwipeListener(OnSwipeListener listener) {
        if (mListeners == null) {
            return;
        }
        mListeners.remove(listener);
    }

    /**
     * super.onLayout puts children back at their layout positions, so the parked offset for the
     * invisible and collapsed states has to be applied again here each time.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mInLayout = true;
        super.onLayout(changed, l, t, r, b);
        mInLayout = false;
        mRvLeft = mRv.getLeft();
        mRvTop = mRv.getTop();
        if (mState == STATE_RV_INVISIBLE && !isInvisibleLoc()) {//不可见状态但不在不可见位置
            // Shifts the list so its left edge sits one pixel inside the right edge. For example,
            // with a width of 1080 and a laid-out left of 680, the offset is 399.
            ViewCompat.offsetLeftAndRight(mRv, getMeasuredWidth() - mRv.getLeft() - 1);//不可见
            invalidate();
            if (mFirstCollapse) {
                mFirstCollapse = false;
                // Queues the first automatic slide to the collapsed strip three seconds after the
                // list is first parked off-screen.
                mHandler.sendEmptyMessageDelayed(WHAT_RV_FIRST_COLLAPSE, 3000);//3秒钟后 自动收缩
            }
        } else if (mState == STATE_RV_COLLAPSE && !isCollapseLoc()) {//收缩状态
            // With a width of 1080 and a collapse width of 141 pixels, this moves the list's left
            // edge to 939.
            ViewCompat.offsetLeftAndRight(mRv, getMeasuredWidth() - mCollapseWidth - mRv.getLeft());//移到收缩位置
            invalidate();
        }
    }

    /**
     * While a Scroller animation runs, the check uses its target, so a list already heading
     * off-screen counts as there. Otherwise it uses the current x.
     */
    private boolean isInvisibleLoc() {
        return (!mScroller.isFinished() && mScroller.getFinalX() == getMeasuredWidth()) ||
                (mScroller.isFinished() && mRv.getX() == getMeasuredWidth());
    }

    private boolean isCollapseLoc() {
        return (!mScroller.isFinished() && mScroller.getFinalX() == getMeasuredWidth() - mCollapseWidth)
                || (mScroller.isFinished() && mRv.getX() == getMeasuredWidth() - mCollapseWidth);
    }

    @Override public void requestLayout() {
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    /**
     * Drag settling takes priority, Scroller moves from setState run only after it, and the idle
     * countdown starts only when neither is animating.
     */
    @Override public void computeScroll() {
        if (mHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mScroller.computeScrollOffset()) {
            computeAlpha(mScroller.getCurrX());
            ViewCompat.offsetLeftAndRight(mRv, mScroller.getCurrX() - mRv.getLeft());
            invalidate();
        } else {//滚动结束
            idleCountdown();
        }
    }

    /**
     * Alpha stays 1 until less than mCollapseWidth of the list remains on screen, then falls
     * linearly to 0.5 at the right edge. With a collapse width of 141 and 70 pixels showing, alpha
     * is about 0.75.
     */
    private void computeAlpha(int currX) {
        float alpha = 1;
        if (getMeasuredWidth() - currX < mCollapseWidth) {
            alpha = (float) (getMeasuredWidth() - currX) * 0.5f / mCollapseWidth + 0.5f;
        }
        mRv.setAlpha(alpha);
    }

    @Override protected void onDetachedFromWindow() {
        // Drops all pending automatic steps so that none of them runs after the view leaves the
        // window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        /**
         * Touching the list itself always captures it and cancels pending automatic steps, so an
         * auto collapse cannot start in the middle of a drag.
         */
        @Override public boolean tryCaptureView(View child, int pointerId) {
            if (child == mRv) {
                mHandler.removeCallbacksAndMessages(null);
                return true;
            }
            // Other children are considered only through the tracked edge, and listeners are told
            // which edge was touched.
            boolean edgeTouched = mHelper.isEdgeTouched(mEdgeFlag, pointerId);
            if (edgeTouched) {
                if (mHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)) {
                    mCurrentSwipeOrientation = ViewDragHelper.EDGE_LEFT;
                } else if (mHelper.isEdgeTouched(ViewDragHelper.EDGE_RIGHT, pointerId)) {
                    mCurrentSwipeOrientation = ViewDragHelper.EDGE_RIGHT;
                }
                if (mListeners != null) {
                    for (OnSwipeListener l : mListeners) {
                        l.onEdgeTouch(mCurrentSwipeOrientation);
                    }
                }
            }
            return edgeTouched;
        }

        @Override public int getViewHorizontalDragRange(View child) {
            // Any nonzero range lets the helper treat children as draggable, while the actual
            // bounds come from the clamp methods.
            return 1;//设置拖拽范围
        }

        @Override public int getViewVerticalDragRange(View child) {
            return 1;
        }

        @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the list between its expanded left and fully off the right edge. Any other
            // captured child is pinned at zero.
            return child == mRv ? Math.min(Math.max(left, mRvLeft), getMeasuredWidth()) : 0;
        }

        @Override public int clampViewPositionVertical(View child, int top, int dy) {
            return mRvTop;
        }

        @Override public void onViewPositionChanged(View changedView, int left, int top, int dx,
                int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Fraction of the list still on screen. For a width of 1080, a list width of 400 and a
            // left of 880, it is 200/400 = 0.5.
            mScrollPercent = Math.abs((float) (getMeasuredWidth() - left) / changedView.getMeasuredWidth());
            computeAlpha(left);
            if (mListeners != null && mHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING
                    && mScrollPercent <= 1f && mScrollPercent > 0f) {//横向直接回调百分比，不做缩放/or左右相减计算操作
                for (OnSwipeListener l : mListeners) {
                    l.onDragScrolled(mScrollPercent);
                }
            }
            // Zero means the list has left the screen entirely, which is reported to listeners as
            // STATE_RV_INVISIBLE.
            if (mScrollPercent <= 0f) {
                onDragFinished();
            }
        }

        @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int finalLeft = 0, finalTop = mRvTop;
            if (releasedChild == mRv) {
                // A rightward fling hides the list and a leftward fling expands it. With no
                // velocity, the list hides when less than half of it is showing.
                boolean invisible = xvel > 0 || (xvel == 0 && mScrollPercent < 0.5f);
                finalLeft = invisible ? getMeasuredWidth() : mRvLeft;
                // mState is set directly here rather than through setState, because ViewDragHelper
                // performs the settle animation itself.
                mState = invisible ? STATE_RV_INVISIBLE : STATE_RV_EXPAND;
            }
            mHelper.settleCapturedViewAt(finalLeft, finalTop);
            invalidate();
        }

        @Override public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            if (mListeners != null) {
                for (OnSwipeListener l : mListeners) {
                    l.onDragStateChange(state);
                }
            }
        }

        @Override public void onEdgeTouched(int edgeFlags, int pointerId) {
            if ((mEdgeFlag & edgeFlags) != 0) {
                mCurrentSwipeOrientation = edgeFlags;
            }
        }

        @Override public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Dragging from the right edge captures the list even when the touch started outside
            // it, which lets a hidden list be pulled back in.
            if ((mCurrentSwipeOrientation & ViewDragHelper.EDGE_RIGHT) != 0) {
                mHelper.captureChildView(mRv, pointerId);
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void onDragFinished() {
        if (mListeners != null) {
            for (OnSwipeListener l : mListeners) {
                // onDragStateChange carries both the helper states 0 to 2 and this class's states
                // 3 to 5, and the constants are kept distinct so listeners can tell them apart.
                l.onDragStateChange(STATE_RV_INVISIBLE);//拖动完成直接回调不可见
            }
        }
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(event);
        }
        // Both fields are reset on every event, and onEdgeTouched may set the orientation again
        // while the helper inspects this event.
        mInterceptToucheEvent = false;
        mCurrentSwipeOrientation = 0;
        try {
            mInterceptToucheEvent = mHelper.shouldInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mInterceptToucheEvent;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        boolean processTouchEvent = false;
        try {
            // The gesture is consumed when the helper is intercepting, or when a hidden list is
            // being pulled from the right edge.
            if ((mState == STATE_RV_INVISIBLE && mCurrentSwipeOrientation == ViewDragHelper.EDGE_RIGHT)
                    || mInterceptToucheEvent) {//拖动中||当前是不可见状态直接从右侧边缘拖动
                processTouchEvent = true;
            }
            if (mInterceptToucheEvent || mState != STATE_RV_EXPAND) {//拖拽中，或者当前不是展开状态
                mHelper.processTouchEvent(event);//拖拽滑动处理
            } else {//非拖拽&&展开状态，收缩
                // When the list is fully expanded and the helper is not intercepting, a touch
                // collapses the list instead of reaching the helper.
                setState(STATE_RV_COLLAPSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return processTouchEvent;
    }

    /**
     * Cancels any running scroll and any pending auto hide or collapse, then animates from the
     * current x to the target of the new state over 300 or 800 ms. For example, collapsing from x
     * 600 with a width of 1080 and a collapse width of 141 gives a dx of 339.
     */
    public void setState(int newState) {
        mScroller.forceFinished(true);
        mHandler.removeMessages(WHAT_RV_INVISIBLE);
        mHandler.removeMessages(WHAT_RV_COLLAPSE);
        int dx = 0, dur = 0;
        switch (newState) {
            case STATE_RV_COLLAPSE:
                dx = (int) (getMeasuredWidth() - mCollapseWidth - mRv.getX());
                dur = mState == STATE_RV_EXPAND ? 300 : 800;//从展开状态收起更快
                break;
            case STATE_RV_INVISIBLE:
                dx = (int) (getMeasuredWidth() - mRv.getX());
                dur = 800;
                break;
            case STATE_RV_EXPAND:
                dx = (int) (mRvLeft - mRv.getX());
                dur = 300;
                break;
        }
        // Set before the animation finishes, so getState and onLayout already see the target
        // state.
        mState = newState;
        mScroller.startScroll((int) mRv.getX(), mRvTop, dx, 0, dur);
        invalidate();
    }

    private void idleCountdown() {
        // Expanded schedules a collapse in three seconds, collapsed schedules hiding in three
        // seconds, and invisible schedules nothing.
        if (mState == STATE_RV_EXPAND && mRv.getX() < getMeasuredWidth()) {
            mHandler.sendEmptyMessageDelayed(WHAT_RV_COLLAPSE, 3000);//3秒钟后 自动收缩
        } else if (mState == STATE_RV_COLLAPSE) {
            mHandler.sendEmptyMessageDelayed(WHAT_RV_INVISIBLE, 3000);//3秒钟后，消失
        }
    }

    public interface OnSwipeListener {
        void onDragStateChange(int state);

        void onDragScrolled(float percent);

        void onEdgeTouch(int edgeFlag);
    }

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;
    public static final int STATE_RV_INVISIBLE = 3;//不可见
    public static final int STATE_RV_COLLAPSE = 4;//收缩
    public static final int STATE_RV_EXPAND = 5;//扩展完全

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_RV_FIRST_COLLAPSE:
            case WHAT_RV_COLLAPSE:
                setState(STATE_RV_COLLAPSE);
                break;
            case WHAT_RV_INVISIBLE:
                setState(STATE_RV_INVISIBLE);
                break;
        }
        return true;
    }
}
