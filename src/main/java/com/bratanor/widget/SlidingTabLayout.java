/*
 * Builds one tab per title inside a LinearLayout held by a horizontal scroll view and keeps the
 * tabs in step with a ViewPager. Tab clicks change the pager's page, and the pager calls back
 * onPageSelected. That call stores mCurrentTab, recolours the titles, scrolls the tab to the
 * middle and, through invalidate, moves the indicator drawn in onDraw. setViewPager must come
 * first, because it stores the titles and the pager that notifyDataSetChanged and the click
 * handlers use. Each tab is a FrameLayout whose child 0 is the title and child 1 is the badge, an
 * order that updateTabSelection and getBadge rely on.
 */
package com.bratanor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.xst.R;

/**
 * A strip of text tabs bound to a ViewPager, with an indicator under the current tab and an
 * optional number badge per tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private String[] mTitles;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private boolean mTabSpaceEqual = true;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSize;
    private int mIndicatorHeight;
    private int mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tab container to at least the view's width, so weighted tabs
        // can share it. setWillNotDraw(false) is needed for onDraw, and so the indicator, to run.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mTextSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, 0xFF3F8EF7);
        mTextUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xFF666666);
        // Without its own attribute, the indicator takes the selected text colour.
        mIndicatorPaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, mTextSelectColor));
        mIndicatorHeight = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_indicator_height, (int) (2 * density));
        // The 15sp default is turned into px here, and titles later apply the size as
        // COMPLEX_UNIT_PX, so both the default and the attribute end up in pixels.
        mTextSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 15 * getResources().getDisplayMetrics().scaledDensity);
        mTabSpaceEqual = a.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, true);
        a.recycle();
        mTabPadding = (int) (15 * density);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per title and follows the pager's page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mViewPager = vp;
        mTitles = titles;
        // Removing first keeps repeated calls from registering this listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Starts on the pager's current page, so a pager that has already moved keeps its tab
        // highlighted.
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilding clears the old tabs, so any badges shown before are lost.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(mTitles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            title.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setBackgroundResource(R.drawable.bg_tab_msg);
            // Hidden until showMsg, and placed at the tab's top-right corner.
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem leads to onPageSelected, which updates mCurrentTab and the
                    // highlight; the listener is told afterwards. Tapping the current tab changes
                    // nothing and only reports a reselect.
                    if (mCurrentTab != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Equal spacing gives each tab zero width and weight 1; otherwise tabs wrap their
            // titles and the strip may scroll.
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, i, lp);
        }
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((FrameLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // Sets the index before moving the pager; if the page changes, onPageSelected then runs
        // with the same index.
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        // Before setViewPager there are no titles and nothing to rebuild, so the flag applies when
        // the tabs are first built.
        if (mTitles != null) {
            notifyDataSetChanged();
        }
    }

    /** Shows num in the badge of the tab; 0 or less shows a plain dot. */
    public void showMsg(int position, int num) {
        TextView badge = getBadge(position);
        if (badge == null) {
            return;
        }
        // A num of 7 shows 7, and a num of 150 shows 99+.
        badge.setText(num > 0 ? (num > 99 ? "99+" : String.valueOf(num)) : "");
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        TextView badge = getBadge(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    private TextView getBadge(int position) {
        // Out-of-range positions give null, so showMsg and hideMsg ignore them.
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with a tab left of 600, a tab width of 100 and a view width of 400,
            // the target is 600 - 150 = 450. HorizontalScrollView keeps the target within its
            // scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any tabs exist, or with mCurrentTab out of range, no indicator is drawn.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        // The indicator runs along the bottom edge, is mIndicatorHeight tall, and is inset by
        // mTabPadding from each side of the tab.
        canvas.drawRect(tab.getLeft() + mTabPadding, height - mIndicatorHeight, tab.getRight() - mTabPadding, height, mIndicatorPaint);
    }
}
