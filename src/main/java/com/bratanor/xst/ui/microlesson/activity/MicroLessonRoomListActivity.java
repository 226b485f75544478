/*
 * Shows the micro-lesson space in one of two layouts, chosen by the user's role. Teachers and
 * researchers get a tab strip and a pager backed by MicroLessonRoomPagerAdapter. Students and
 * parents get the root layout hidden and MicroLessonPublishedFragment placed in a frame. initTitle
 * reads the intent extras, including recType for the pager, so it must run before initRootView.
 * The toolbar's right button opens MicroLessonResponseActivity.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.bratanor.util.ModuleNameManager;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonRoomPagerAdapter;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonPublishedFragment;

/**
 * 微课空间
 */
@Deprecated
public class MicroLessonRoomListActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.stl_common)
    SlidingTabLayout mStl;
    @InjectView(R.id.vp_tab_page)
    ViewPager mVp;
    @InjectView(R.id.fl_other_microlesson_romm_list_container)
    FrameLayout flOtherRoomListContainer;
    @InjectView(R.id.ll_rootView)
    LinearLayout llRootView;
    private String[] mPagerTitles;
    /**
     * Read from "name_key"; it only decides whether the unreplied marker shows.
     */
    private int replyNum;
    public static final int REC_TYPE_NVR = 0;
    public static final int REC_TYPE_PHONE = 1;
    /**
     * Read from "name_key_2" with a default of -1, which matches neither REC_TYPE constant; it is
     * passed unchanged to the pager adapter.
     */
    private int recType;

    @Override
    protected void initViews() {
        initTitle();
        initRootView();
        // Runs after either role branch, and also when the role matches neither.
        showContent();
    }

    private void initPager() {
        MicroLessonRoomPagerAdapter microLessonRoomPagerAdapter =
                new MicroLessonRoomPagerAdapter(getSupportFragmentManager(), recType, mPagerTitles);
        mVp.setAdapter(microLessonRoomPagerAdapter);
        mVp.setOffscreenPageLimit(2);

        mStl.setViewPager(mVp, mPagerTitles);

        // An extra of 103 opens the second tab; any other value, including a missing one (-1),
        // stays on the first. The jump happens before the page listener below is attached, so that
        // listener does not see it.
        int goType = getIntent().getIntExtra("extra_key_go_type", -1);
        if (goType == 103) {
            mVp.setCurrentItem(1);
        }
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
    }

    private void initRootView() {
        // Roles other than these four take neither branch, so no pager or fragment is set up and
        // mPagerTitles stays null.
        switch (CurrUserData.getInstance().getRoleId()) {
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                llRootView.setVisibility(View.VISIBLE);
                flOtherRoomListContainer.setVisibility(View.GONE);
                mPagerTitles = getResources().getStringArray(R.array.microlesson_room_title_teacher);
                initPager();
                break;
            case CurrUserData.ROLE_STUDENT:
            case CurrUserData.ROLE_PARENT:
                llRootView.setVisibility(View.GONE);
                flOtherRoomListContainer.setVisibility(View.VISIBLE);
                replaceFragment(MicroLessonPublishedFragment.newInstance());
                break;
        }
    }

    private void replaceFragment(Fragment microLessonPublishedFragment) {
        // commit schedules the replace rather than running it at once, so the fragment appears
        // after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_other_microlesson_romm_list_container,
                microLessonPublishedFragment).commit();
    }


    private void initTitle() {
        // Both extras default to -1 when the caller did not set them.
        replyNum = getIntent().getIntExtra("name_key", -1);
        recType = getIntent().getIntExtra("name_key_2", -1);

        mToolbar.setTitle(ModuleNameManager.getModuleTitle(2));
        // This activity is the button's listener; onClick matches the click against
        // R.id.tvToolBarRight.
        mToolbar.setRightBtn(-1, "问答", this);

        // The marker shows only for a positive count; 0 or a missing extra (-1) hides it.
        if (replyNum > 0) {
            mToolbar.showOrHideUnReplyView(true);
        } else {
            mToolbar.showOrHideUnReplyView(false);
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_micro_lesson_room_list;
    }

    @Override
    public void onClick(View v) {
        // Only the right toolbar button is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                //问答
                Intent intent = new Intent(this, MicroLessonResponseActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean isCountYM() {
        return false;
    }
}
