/*
 * Shows a user's favourites in two tabs, micro lessons and mien, with a ViewPager kept in step
 * with a sliding tab strip. The user id arrives as an intent extra; it picks either the own or the
 * other user's title and is passed to both fragments. When a preview opened from the mien list
 * returns, onActivityReenter stores the shared element names it sent. The exit shared element
 * callback then remaps the transition onto the matching thumbnail in the mien RecyclerView.
 * Results from the lesson detail remove that lesson from the micro lesson tab.
 */
package com.bratanor.xst.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratanor.util.ObjectUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.my.fragment.MyCollectionMicroLessonFragment;
import com.bratanor.xst.ui.my.fragment.MyCollectionMienFragment;

import java.util.List;
import java.util.Map;

/**
 * 我的-收藏
 */
public class MyCollectionActivity extends BaseActivity {
    SlidingTabLayout mStl;
    ViewPager mVp;
    /**
     * The same "name_key" string is also read in onActivityResult as the lesson id. There it is
     * a different extra that happens to share this key.
     */
    private static final String EXTRA_USER_ID = "name_key";
    /**
     * Null when the screen is opened through startAty(t). initTitle fills it in.
     */
    String userId;
    private MyCollectionMicroLessonFragment mFmtMicroLesson;
    private MyCollectionMienFragment mFmtMien;
    private String[] mSharedElementNames;

    public static <T> void startAty(T t, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        startAtyByCls(t, MyCollectionActivity.class, bundle, -1);
    }

    public static <T> void startAty(T t) {
        startAty(t, null);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_tab_page;
    }

    @Override
    protected void initViews() {
        // initTitle must run first, because it reads userId from the intent and the fragments
        // below are created with that value.
        initTitle();
        String[] tagArray = getResources().getStringArray(R.array.my_collaction_title);
        final BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        mFmtMicroLesson=MyCollectionMicroLessonFragment.newInstance(userId);
        // Page order must match the titles array, index 0 micro lessons and index 1 mien, because
        // tab positions map directly to pager positions.
        adapter.addFragment(mFmtMicroLesson,tagArray[0]);
        mFmtMien=MyCollectionMienFragment.newInstance(userId);
        adapter.addFragment(mFmtMien,tagArray[1]);
        mVp.setAdapter(adapter);
        mStl.setViewPager(mVp,tagArray);

        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mStl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both fragments alive, so paging does not destroy
        // the mien RecyclerView that the shared element lookup uses.
        mVp.setOffscreenPageLimit(2);
        // Transition names and the exit shared element callback are only used from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // If onActivityReenter stored no names, or the mien list does not exist yet,
                    // the default mapping is kept.
                    if (null == mSharedElementNames || null == mFmtMien || null == mFmtMien.mRecyclerView) {
                        return;
                    }
                    //假如正在被预览的头像不在当前预览范围内，那么该头像则没有对应的View，这时处理需要的元素
                    final FrameLayout v = (FrameLayout) mFmtMien.mRecyclerView.findViewWithTag(mSharedElementNames[1]);
                    if (null != v) {
                        final ImageView iv = (ImageView) v.findViewById(R.id.iv_preview);
                        if (null != iv) {
                            // Replaces the whole mapping with the single preview image, keyed by
                            // its own transition name so that names and sharedElements agree.
                            names.clear();
                            names.add(iv.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(iv.getTransitionName(), iv);
                        }
                    }
                    // Cleared after one use, so a later exit with no new reenter keeps the default
                    // mapping.
                    mSharedElementNames = null;
                }

                @Override
                public Parcelable onCaptureSharedElementSnapshot(final View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                    // The snapshot view is made fully opaque at capture time and again 750 ms
                    // later through mSafeHandler.
                    sharedElement.setAlpha(1f);
                    mSafeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedElement.setAlpha(1f);
                        }
                    }, 750);
                    return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
                }
            });
        }
    }

    private void initTitle() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (null != userId) {
            // An id equal to the logged-in user, or no id at all, gives the own-collection title.
            // Any other id gives the other user's title.
            if (userId.equals(CurrUserData.getInstance().getUserID())) {
                mToolbar.setTitle(getString(R.string.my_collection));
            } else {
                mToolbar.setTitle(getString(R.string.his_collection));
            }
        } else {
            mToolbar.setTitle(getString(R.string.my_collection));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result 401 means a micro lesson was removed from favourites; the detail
        // sends its lesson id as a string. A missing id arrives as -1.
        if (requestCode == 1 && resultCode == 401 && null != data) {
            int lessonId = ObjectUtils.convertToInt(data.getStringExtra("name_key"), -1);
            mFmtMicroLesson.cancelCollect(lessonId);
        }
    }
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Only an OK reenter that carries data replaces the stored names; otherwise the previous
        // value stays.
        if (resultCode != Activity.RESULT_OK || null == data) {
            return;
        }
        // Index 1 of this array serves as the view tag that finds the item in the mien list.
        mSharedElementNames = data.getStringArrayExtra("curr_shared_element_name_array");
    }

}
