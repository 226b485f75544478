/*
 * Hosts swipeable tab pages whose titles come from R.array.microlesson_response_title. initTitle
 * must run first, because it sets the toolbar and loads the titles that both the pager adapter and
 * the tab strip take. Two listeners keep the strip and the pager in step: a tab tap moves the
 * pager, and a page change selects the tab and hides the soft keyboard.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonResponsePagerAdapter;

public class MicroLessonResponseActivity extends BaseActivity {

    @InjectView(R.id.vp_tab_page)
    ViewPager mVp;
    @InjectView(R.id.stl_common)
    SlidingTabLayout mStl;
    private String[] mPagerTitles;

    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the start comes from a
     * context that is not an Activity.
     */
    public static <T> void startAty(T actiObj, boolean isNewTask) {
        Intent intent = new Intent(getContext(actiObj), MicroLessonResponseActivity.class);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startAty(actiObj, intent, null, null, -1);
    }

    @Override
    protected void initViews() {
        // mPagerTitles is null until initTitle runs, and the adapter and tab strip below both need
        // it.
        initTitle();

        MicroLessonResponsePagerAdapter microLessonResponsePagerAdapter = new MicroLessonResponsePagerAdapter(getSupportFragmentManager(), mPagerTitles);
        mVp.setAdapter(microLessonResponsePagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mVp.setOffscreenPageLimit(2);

        mStl.setViewPager(mVp, mPagerTitles);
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
                // Hiding the keyboard on every page change stops input opened on one page from
                // staying over the next.
                KeyboardHelper.hide(MicroLessonResponseActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    private void initTitle() {
        mToolbar.setTitle(getString(R.string.micro_lesson_response));
        // This screen has no right toolbar button.
        mToolbar.removeRightBtn();
        mPagerTitles = getResources().getStringArray(R.array.microlesson_response_title);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_tab_page;
    }

    @Override
    public boolean isCountYM() {
        return false;
    }
}
