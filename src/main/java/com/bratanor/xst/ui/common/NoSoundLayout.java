/*
 * Shows a no-sound badge, an icon plus text, that expands, stays for five seconds and collapses
 * again. Three ValueAnimators each run from 0 to 1, and their update listeners read mExpand to
 * decide direction: expanding scales the whole layout up and spins the icon, then widens the text,
 * then fades it in, while collapsing runs these steps in reverse. The end of the expanding text
 * animation posts the collapse runnable, which flips mExpand and starts the sequence again.
 * Listeners are reattached on attach and dropped on detach, where reset() also cancels everything.
 */
package com.bratanor.xst.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;

/**
 * 无声音提示
 *
 */
public class NoSoundLayout extends RelativeLayout {
    private ValueAnimator mAnimIcon;
    private ValueAnimator mAnimWidth;
    private ValueAnimator mAnimText;
    private ImageView mIv;
    private TextView mTv;
    /**
     * Full text width including horizontal padding, measured once in init, so later text changes
     * are not reflected.
     */
    private int mTvWidth;
    private boolean mExpand = true;//是否在展开状态
    private ValueAnimator.AnimatorUpdateListener mIconListener, mWidthListener, mTextListener;
    private AnimatorListenerAdapter mTextEndListener;
    private static final float SCALE = 0.9f;
    private Runnable mCollapseRunnable;
    private boolean mInLayout;

    public NoSoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registered these listeners, so each is removed before being added;
        // otherwise the first attach would run every update twice.
        mAnimIcon.removeUpdateListener(mIconListener);
        mAnimIcon.addUpdateListener(mIconListener);
        mAnimWidth.removeUpdateListener(mWidthListener);
        mAnimWidth.addUpdateListener(mWidthListener);
        mAnimText.removeUpdateListener(mTextListener);
        mAnimText.addUpdateListener(mTextListener);
        mAnimText.removeListener(mTextEndListener);
        mAnimText.addListener(mTextEndListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are dropped before reset() because cancel() reports onAnimationEnd, and with
        // the end listener still registered an expanding text animation would post the collapse
        // runnable again.
        mAnimIcon.removeAllUpdateListeners();
        mAnimWidth.removeAllUpdateListeners();
        mAnimText.removeAllListeners();
        mAnimText.removeAllUpdateListeners();
        reset();
        super.onDetachedFromWindow();
    }

    public NoSoundLayout(Context context) {
        this(context, null);
    }

    public NoSoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_sound, this, true);

        setBackgroundResource(R.drawable.bg_living);
        mIv = (ImageView) findViewById(R.id.iv_no_sound);
        mTv = (TextView) findViewById(R.id.tv_no_sound);
        mTvWidth = (int) (mTv.getPaint().measureText(mTv.getText().toString()) + mTv.getPaddingLeft() + mTv.getPaddingRight());

        mAnimIcon = new ValueAnimator();
        mAnimIcon.setFloatValues(0, 1);
        mAnimIcon.setDuration(300);

        mAnimWidth = new ValueAnimator();
        mAnimWidth.setFloatValues(0, 1);
        mAnimWidth.setDuration(1000);

        mAnimText = new ValueAnimator();
        mAnimText.setFloatValues(0, 1);
        mAnimText.setDuration(1000);

        mIconListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (mExpand) {
                    // Expanding scales from SCALE to 1, e.g. value 0.5 gives 0.9 + 0.1 * 0.5 =
                    // 0.95, and turns the icon one full turn; collapsing scales from 1 back to 0.9
                    // without rotating.
                    setScaleX(SCALE + (1 - SCALE) * value);
                    setScaleY(SCALE + (1 - SCALE) * value);
                    mIv.setRotation(360 * value);
                } else {
                    setScaleX(1 - (1 - SCALE) * value);
                    setScaleY(1 - (1 - SCALE) * value);
                }
            }
        };

        mWidthListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (mExpand) {
                    mTv.setWidth((int) (value * mTvWidth));
                } else {
                    mTv.setWidth((int) ((1 - value) * mTvWidth));
                }
            }
        };

        mTextListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (mExpand) {
                    mTv.setAlpha(value);
                } else {
                    mTv.setAlpha(1 - value);
                }
            }
        };

        mAnimIcon.addUpdateListener(mIconListener);
        mAnimWidth.addUpdateListener(mWidthListener);
        mAnimText.addUpdateListener(mTextListener);

        mCollapseRunnable = new Runnable() {
            @Override
            public void run() {
                mExpand = false;
                startAnim();
            }
        };

        mTextEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mExpand) {
                    // Only the end of an expanding run schedules the collapse, so a collapse does
                    // not trigger another one.
                    postDelayed(mCollapseRunnable, 5 * 1000);
                }
            }
        };
        mAnimText.addListener(mTextEndListener);

        // Scaling pivots about a point 10dp from the top-left corner. The starting state set below
        // is the collapsed look: scaled to 0.9, with the text at zero width and transparent.
        float piovt = DensityUtil.dp2px(getContext(),10);
        setPivotX(piovt);
        setPivotY(piovt);
        setScaleX(SCALE);
        setScaleY(SCALE);
        mTv.setWidth(0);
        mTv.setAlpha(0);
    }

    public void startAnim() {
        // isStarted is true during a start delay too, so calls made while any step is pending or
        // running are ignored. Expand timeline: icon 0-300 ms, width 300-1300 ms, text 1300-2300
        // ms; collapse: text 0-1000 ms, width 1000-2000 ms, icon 2000-2300 ms. mExpand stays false
        // after collapsing, so expanding again needs reset() first.
        if (!mAnimIcon.isStarted() && !mAnimWidth.isStarted() && !mAnimText.isStarted()) {
            if (mExpand) {
                mAnimIcon.setStartDelay(0);
                mAnimIcon.start();

                mAnimWidth.setStartDelay(300);
                mAnimWidth.start();

                mAnimText.setStartDelay(1300);
                mAnimText.start();
            } else {
                mAnimText.setStartDelay(0);
                mAnimText.start();

                mAnimWidth.setStartDelay(1000);
                mAnimWidth.start();

                mAnimIcon.setStartDelay(2000);
                mAnimIcon.start();
            }
        }
    }

    /**
     * Cancels the animators and the pending collapse but does not restore scale, width or alpha;
     * the view keeps whatever values the animators last set.
     */
    public void reset() {
        mAnimIcon.cancel();
        mAnimWidth.cancel();
        mAnimText.cancel();
        removeCallbacks(mCollapseRunnable);
        mExpand = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // requestLayout calls made while this view runs its own onLayout are dropped; calls at
        // other times, such as from the width animator's setWidth, still go through.
        mInLayout = true;
        super.onLayout(changed, l, t, r, b);
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
