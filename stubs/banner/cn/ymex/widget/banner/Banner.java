// Stand-in for ymex banner's cn.ymex.widget.banner.Banner: a pager of image pages, one per item given
// to execute(); pages are filled by the bind callback, taps go to the click listener, and auto play
// moves to the next page (wrapping round) every few seconds.
package cn.ymex.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

/**
 * Each page is a fresh image view built in instantiateItem. Because getItemPosition returns
 * POSITION_NONE, execute() makes the pager rebuild every page. Auto play keeps rescheduling itself
 * only while mAutoPlay is set, and a detach cancels any pending step.
 */
public class Banner extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private final ViewPager mPager;
    private final List<Object> mData = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BindViewCallBack mBindViewCallBack;
    @SuppressWarnings("rawtypes")
    private OnClickBannerListener mOnClickBannerListener;
    private boolean mAutoPlay;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (mAutoPlay && count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            if (mAutoPlay) {
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new Adapter());
    }

    public <V extends View, T> Banner bindView(BindViewCallBack<V, T> callBack) {
        mBindViewCallBack = callBack;
        return this;
    }

    public <V extends View, T> Banner setOnClickBannerListener(OnClickBannerListener<V, T> listener) {
        mOnClickBannerListener = listener;
        return this;
    }

    public <T> Banner execute(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        return this;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mNextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final AppCompatImageView view = new AppCompatImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Object item = mData.get(position);
            if (mBindViewCallBack != null) {
                mBindViewCallBack.bindView(view, item, position);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickBannerListener != null) {
                        mOnClickBannerListener.onClickBanner(v, item, position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
