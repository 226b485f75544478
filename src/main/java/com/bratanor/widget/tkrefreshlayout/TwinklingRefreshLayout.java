/*
 * Pull-down refresh and pull-up load-more around one content child. The header and footer are
 * FrameLayout containers whose layout height is how far they are open, and the content is
 * translated by the same amount. Touch handling picks a direction past the touch slop, then
 * follows the finger at half speed up to the max height. A release past the threshold holds there,
 * sets isRefreshing or isLoadingmore and calls the listener. While either flag is set, pulls and
 * start calls are ignored until finishRefreshing, finishLoadmore or a cancel clears it. One shared
 * animator moves either container.
 */
package com.bratanor.widget.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bratanor.util.DensityUtil;
import com.bratanor.widget.tkrefreshlayout.footer.YwLoadingView;
import com.bratanor.widget.tkrefreshlayout.header.YwRefreshView;
import com.bratanor.xst.R;

/**
 * Pull down to refresh, pull up (or scroll to the end) to load more.
 * <p>
 * The content (the one child that is not the header or footer) moves with the finger while the
 * header on top or the footer below grows. Released past the header/footer height, the layout
 * holds there, runs the view's animation and calls the listener; finishRefreshing /
 * finishLoadmore close it again.
 */
public class TwinklingRefreshLayout extends FrameLayout {
	public static final String TAG = "TwinklingRefreshLayout";
	/** Finger moves are damped by this factor. */
	private static final float DRAG_RATE = 0.5f;
	/**
	 * Duration in milliseconds of every open and close animation.
	 */
	private static final int ANIM_DURATION = 250;

	/**
	 * Starts at height 0. The current height is read back both as a release offset and as an
	 * animation start.
	 */
	private final FrameLayout mHeadLayout;
	private final FrameLayout mBottomLayout;
	private IHeaderView mHeadView;
	private IBottomView mBottomView;
	private OnRefreshListener mRefreshListener;
	/**
	 * An inner instance that shares this layout's fields, so its setters change the same state.
	 */
	private final CoContext cp = new CoContext();

	/**
	 * In pixels. mHeadHeight is both the release threshold and the height the header holds during
	 * a refresh; mMaxHeadHeight caps the drag. The defaults are 60 dp, 120 dp, 50 dp and 100 dp.
	 */
	protected float mHeadHeight;
	protected float mMaxHeadHeight;
	protected float mBottomHeight;
	protected float mMaxBottomHeight;

	protected boolean enableRefresh = true;
	protected boolean enableLoadmore = true;
	protected boolean enableOverScroll = true;
	protected boolean enableKeepIView = true;
	/** Load more when the content scrolls to its end, without a pull. */
	protected boolean autoLoadMore = false;

	private boolean isRefreshing;
	private boolean isLoadingmore;

	private final int mTouchSlop;
	/**
	 * The y position at the start of the gesture. Every pull offset is measured from it, so the
	 * slop distance counts toward the pull.
	 */
	private float mTouchY;
	/** 1 while pulling down, -1 while pulling up, 0 otherwise. */
	private int mPullDirection;
	/**
	 * Holds only one animation at a time. Starting another cancels it, so the header and footer
	 * never animate together.
	 */
	private ValueAnimator mAnimator;

	public TwinklingRefreshLayout(Context context) {
		this(context, null);
	}

	public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwinklingRefreshLayout, defStyleAttr, 0);
		try {
			mHeadHeight = a.getDimensionPixelSize(R.styleable.TwinklingRefreshLayout_tr_head_height, DensityUtil.dp2px(context, 60));
			mMaxHeadHeight = a.getDimensionPixelSize(R.styleable.TwinklingRefreshLayout_tr_max_head_height, DensityUtil.dp2px(context, 120));
			mBottomHeight = a.getDimensionPixelSize(R.styleable.TwinklingRefreshLayout_tr_bottom_height, DensityUtil.dp2px(context, 50));
			mMaxBottomHeight = a.getDimensionPixelSize(R.styleable.TwinklingRefreshLayout_tr_max_bottom_height, DensityUtil.dp2px(context, 100));
			enableRefresh = a.getBoolean(R.styleable.TwinklingRefreshLayout_tr_enable_refresh, true);
			enableLoadmore = a.getBoolean(R.styleable.TwinklingRefreshLayout_tr_enable_loadmore, true);
			enableOverScroll = a.getBoolean(R.styleable.TwinklingRefreshLayout_tr_enable_overscroll, true);
			autoLoadMore = a.getBoolean(R.styleable.TwinklingRefreshLayout_tr_autoLoadMore, false);
		} finally {
			// The TypedArray is recycled even when reading an attribute throws.
			a.recycle();
		}

		// Both containers are added in the constructor. Children from XML are added after them,
		// and getTargetView skips these two.
		mHeadLayout = new FrameLayout(context);
		addView(mHeadLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, android.view.Gravity.TOP));
		mBottomLayout = new FrameLayout(context);
		addView(mBottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, android.view.Gravity.BOTTOM));
		// Default views are set so mHeadView and mBottomView are not null after construction. The
		// setters ignore null.
		setHeaderView(new YwRefreshView(context));
		setBottomView(new YwLoadingView(context));
	}

	public void setHeaderView(IHeaderView headerView) {
		if (headerView == null) {
			return;
		}
		mHeadLayout.removeAllViewsInLayout();
		// The header view keeps its full mHeadHeight and sits at the bottom of the container, so
		// while the container is shorter only its lower part shows.
		mHeadLayout.addView(headerView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mHeadHeight, android.view.Gravity.BOTTOM));
		mHeadView = headerView;
	}

	public void setBottomView(IBottomView bottomView) {
		if (bottomView == null) {
			return;
		}
		mBottomLayout.removeAllViewsInLayout();
		// The footer view sits at the top of its container, so a short pull shows its upper part.
		// It then gets the current load-more flag.
		mBottomLayout.addView(bottomView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mBottomHeight, android.view.Gravity.TOP));
		mBottomView = bottomView;
		mBottomView.setEnableLoadmore(enableLoadmore);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setEnableRefresh(boolean enableRefresh) {
		this.enableRefresh = enableRefresh;
	}

	/** false: a pull-up only shows the footer's no-more text and the listener is not called. */
	public void setEnableLoadmore(boolean enableLoadmore) {
		this.enableLoadmore = enableLoadmore;
		if (mBottomView != null) {
			mBottomView.setEnableLoadmore(enableLoadmore);
		}
	}

	/** false: no pull beyond the content when there is nothing to refresh or load. */
	public void setEnableOverScroll(boolean enableOverScroll) {
		this.enableOverScroll = enableOverScroll;
	}

	/** false: the header is closed as soon as a refresh starts. */
	public void setEnableKeepIView(boolean enableKeepIView) {
		this.enableKeepIView = enableKeepIView;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	public boolean isLoadingmore() {
		return isLoadingmore;
	}

	public CoContext getCoContext() {
		return cp;
	}

	/** The content view: the child that is neither header nor footer. */
	protected View getTargetView() {
		// The first other child wins. Without one, null is returned and pulls only resize the
		// containers.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeadLayout && child != mBottomLayout) {
				return child;
			}
		}
		return null;
	}

	// ---- starting and finishing ----

	/** Opens the header and refreshes, as if pulled. */
	public void startRefresh() {
		if (isRefreshing || isLoadingmore) {
			return;
		}
		// Reports a full pull, fraction 1, so the header looks as it would when a pull just
		// reaches the threshold.
		mHeadView.onPullingDown(1f, mMaxHeadHeight, mHeadHeight);
		animHead(mHeadHeight);
		beginRefresh();
	}

	/** Opens the footer and loads more, as if pulled; nothing when load-more is off. */
	public void startLoadMore() {
		// Unlike startRefresh, this also checks the enable flag.
		if (isRefreshing || isLoadingmore || !enableLoadmore) {
			return;
		}
		animBottom(mBottomHeight);
		beginLoadmore();
	}

	private void beginRefresh() {
		// The flag is set before the listener runs, so a listener that calls finishRefreshing at
		// once is not ignored.
		isRefreshing = true;
		mHeadView.startAnim(mMaxHeadHeight, mHeadHeight);
		// With keep-view off, this animHead(0) cancels the open animation the caller just started
		// and closes the header instead.
		if (!enableKeepIView) {
			animHead(0);
		}
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void beginLoadmore() {
		isLoadingmore = true;
		mBottomView.startAnim(mMaxBottomHeight, mBottomHeight);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	/** Ends a refresh: the header shows its result, then closes. */
	public void finishRefreshing() {
		// isRefreshing stays true until the header calls back, so pulls remain blocked during its
		// result animation and the header must call onAnimEnd.
		if (!isRefreshing) {
			return;
		}
		mHeadView.onFinish(new OnAnimEndListener() {
			@Override
			public void onAnimEnd() {
				cp.finishRefreshAfterAnim();
			}
		});
	}

	/** Ends a load-more and closes the footer. */
	public void finishLoadmore() {
		if (!isLoadingmore) {
			return;
		}
		// Unlike a refresh, load-more ends at once. The flag is cleared, then the footer is
		// finished, reset, given the current flag again and closed.
		isLoadingmore = false;
		mBottomView.onFinish();
		mBottomView.reset();
		mBottomView.setEnableLoadmore(enableLoadmore);
		animBottom(0);
	}

	public void onRefreshCanceled() {
		// The listener hears about the cancel even when no refresh was running.
		if (isRefreshing) {
			isRefreshing = false;
			mHeadView.reset();
			animHead(0);
		}
		if (mRefreshListener != null) {
			mRefreshListener.onRefreshCanceled();
		}
	}

	public void onLoadmoreCanceled() {
		if (isLoadingmore) {
			isLoadingmore = false;
			mBottomView.reset();
			mBottomView.setEnableLoadmore(enableLoadmore);
			animBottom(0);
		}
		if (mRefreshListener != null) {
			mRefreshListener.onLoadmoreCanceled();
		}
	}

	/** Called by subclasses when their list has scrolled to its last item. */
	protected void onScrolledToEnd() {
		// Both flags and an idle layout are required; startLoadMore checks most of this again.
		if (autoLoadMore && enableLoadmore && !isRefreshing && !isLoadingmore) {
			startLoadMore();
		}
	}

	// ---- touch ----

	protected boolean canChildScrollUp() {
		View target = getTargetView();
		// A missing content view counts as unable to scroll, so pulling stays possible.
		return target != null && target.canScrollVertically(-1);
	}

	protected boolean canChildScrollDown() {
		View target = getTargetView();
		return target != null && target.canScrollVertically(1);
	}

	private boolean canPullDown() {
		// With refresh off but over-scroll on, a pull is still allowed; on release the header only
		// springs back because enableRefresh is checked there.
		return (enableRefresh || enableOverScroll) && !canChildScrollUp();
	}

	private boolean canPullUp() {
		return (enableLoadmore || enableOverScroll) && !canChildScrollDown();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing or loading, touches go to the children as usual and no new pull can
		// start.
		if (isRefreshing || isLoadingmore || !isEnabled()) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mTouchY = ev.getY();
				mPullDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mTouchY;
				// For example, with an 8 px slop, a 10 px move down with the content at its top
				// steals the gesture, and later events come to onTouchEvent.
				if (dy > mTouchSlop && canPullDown()) {
					mPullDirection = 1;
					return true;
				} else if (dy < -mTouchSlop && canPullUp()) {
					mPullDirection = -1;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isRefreshing || isLoadingmore || !isEnabled()) {
			return super.onTouchEvent(ev);
		}
		// A DOWN only arrives here when no child consumed it. Returning true keeps the rest of the
		// gesture coming to this view.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// No child took the touch (e.g. an empty list): follow the finger from here.
			mTouchY = ev.getY();
			mPullDirection = 0;
			return true;
		}
		// The direction is still undecided, so it is chosen here on moves. Undecided UP and CANCEL
		// events are consumed with no effect.
		if (mPullDirection == 0) {
			float dy = ev.getY() - mTouchY;
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
				if (dy > mTouchSlop && canPullDown()) {
					mPullDirection = 1;
				} else if (dy < -mTouchSlop && canPullUp()) {
					mPullDirection = -1;
				}
			}
			return true;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Half the finger distance. With a 120 px head height and a 240 px max, a 200 px
				// drag opens 100 px (fraction ≈ 0.83), and 300 px opens 150 px (fraction 1.25).
				float dy = (ev.getY() - mTouchY) * DRAG_RATE;
				if (mPullDirection > 0) {
					// Moving back above the start clamps to 0, so the offset never goes negative
					// or past the max.
					float offset = Math.max(0, Math.min(dy, mMaxHeadHeight));
					setHeadOffset(offset);
					mHeadView.onPullingDown(offset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
				} else {
					float offset = Math.max(0, Math.min(-dy, mMaxBottomHeight));
					setBottomOffset(offset);
					mBottomView.onPullingUp(offset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL always springs back and never starts a refresh or load.
				boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
				if (mPullDirection > 0) {
					// This is the last height set by setHeadOffset, truncated to an int.
					float offset = mHeadLayout.getLayoutParams().height;
					if (released && enableRefresh && offset >= mHeadHeight) {
						// The order matters: beginRefresh may replace this open animation with a
						// close when keep-view is off.
						animHead(mHeadHeight);
						beginRefresh();
					} else {
						mHeadView.onPullReleasing(offset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
						animHead(0);
					}
				} else {
					float offset = mBottomLayout.getLayoutParams().height;
					if (released && enableLoadmore && offset >= mBottomHeight) {
						animBottom(mBottomHeight);
						beginLoadmore();
					} else {
						mBottomView.onPullReleasing(offset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
						animBottom(0);
					}
				}
				// Clearing the direction makes the next gesture decide afresh.
				mPullDirection = 0;
				return true;
			default:
				return true;
		}
	}

	// ---- moving header, footer and content ----

	private void setHeadOffset(float offset) {
		// The height change needs requestLayout to take effect. The content moves by the
		// untruncated offset.
		mHeadLayout.getLayoutParams().height = (int) offset;
		mHeadLayout.requestLayout();
		View target = getTargetView();
		if (target != null) {
			target.setTranslationY(offset);
		}
	}

	private void setBottomOffset(float offset) {
		mBottomLayout.getLayoutParams().height = (int) offset;
		mBottomLayout.requestLayout();
		View target = getTargetView();
		if (target != null) {
			// A negative translation lifts the content to uncover the footer below it.
			target.setTranslationY(-offset);
		}
	}

	private void animHead(float to) {
		animOffset(mHeadLayout.getLayoutParams().height, to, true);
	}

	private void animBottom(float to) {
		animOffset(mBottomLayout.getLayoutParams().height, to, false);
	}

	private void animOffset(float from, final float to, final boolean head) {
		// Cancelling also runs the old animator's end listener, which sets that animation's own
		// target offset.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// For example, animHead(0) on a closed header does nothing beyond the cancel above.
		if (from == to) {
			return;
		}
		mAnimator = ValueAnimator.ofFloat(from, to);
		mAnimator.setDuration(ANIM_DURATION);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				if (head) {
					setHeadOffset(value);
				} else {
					setBottomOffset(value);
				}
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The target is set exactly on completion, and also when the animation is
				// cancelled midway.
				if (head) {
					setHeadOffset(to);
				} else {
					setBottomOffset(to);
				}
			}
		});
		mAnimator.start();
	}

	/**
	 * Gives processors (and screens that move the list themselves) the layout's state and parts.
	 */
	public class CoContext {
		/** The header container; its height is how far it is open. */
		public View getHeader() {
			return mHeadLayout;
		}

		public View getFooter() {
			return mBottomLayout;
		}

		public View getTargetView() {
			return TwinklingRefreshLayout.this.getTargetView();
		}

		public boolean isRefreshing() {
			return isRefreshing;
		}

		/**
		 * This only flips the flag; the header is not moved and the listener is not called.
		 */
		public void setRefreshing(boolean refreshing) {
			isRefreshing = refreshing;
		}

		public boolean isLoadingmore() {
			return isLoadingmore;
		}

		public void setLoadingmore(boolean loadingmore) {
			isLoadingmore = loadingmore;
		}

		/** Closes the header at once and makes it ready for the next pull. */
		public void finishRefreshAfterAnim() {
			// Any running animation is stopped before the header is forced shut. Its end listener
			// runs first, then the offset is set to 0.
			if (mAnimator != null) {
				mAnimator.cancel();
			}
			isRefreshing = false;
			setHeadOffset(0);
			mHeadView.reset();
		}
	}
}
