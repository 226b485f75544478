package com.bratanor.xst.ui.parentmeeting.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.xst.ui.parentmeeting.adapter.ParentMeetingPagerAdapter;
import com.bratanor.xst.ui.parentmeeting.fragment.ParentMeetingListFragment;

/**
 * Entry screen for parent meetings. A head teacher who is not a parent gets the tab pager; every
 * other user gets one list fragment.
 */
public class ParentMeetingActivity extends BaseActivity implements View.OnClickListener {
    SlidingTabLayout mStl;
    ViewPager mVp;
    LinearLayout llRootView;
    FrameLayout flOtherRoomListContainer;
    private boolean isHeadTeacher;
    private String[] mPagerTitles;

    /**
     * The permission check runs before anything starts. Without the permission the DialogActivity
     * opens and this screen never starts.
     */
    public static <T> void startAty(T context) {
        if (!CurrUserData.getInstance().hasFuncPermission(1, "PARENT_MEET")) {
            DialogActivity.startForFuncPermission(context, "PARENT_MEET", -1);
            return;
        }
        startAtyByCls(context, ParentMeetingActivity.class, null, -1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_parent_meeting;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.parent_meeting));
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        checkIsClazzDirector();
    }

    private void checkIsClazzDirector() {
        // The layout is chosen only after this reply arrives, and a retry calls it again through
        // lazyLoad.
        addToSubscriptionList(ParentMeetingHelper.checkIsAdviser(new BaseHttpHelper.DataCallback<CheckDirectorVo>() {
            @Override
            public void onSuccessMain(CheckDirectorVo vo) {
                showContent();
                // This must be set before initTitle and initRootView, because both of them read
                // it.
                isHeadTeacher = vo.getIsClazzDirector();
                initTitle();
                initRootView();
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ParentMeetingActivity.this);
            }
        }));
    }

    private void initPager() {
        ParentMeetingPagerAdapter adapter = new ParentMeetingPagerAdapter(getSupportFragmentManager(), mPagerTitles);
        mVp.setAdapter(adapter);
        mVp.setOffscreenPageLimit(2);
        mStl.setViewPager(mVp, mPagerTitles);
        // A go-type extra of 103 opens the second tab. A missing extra reads as -1 and stays on
        // the first tab.
        if (getIntent().getIntExtra("extra_key_go_type", -1) == 103) {
            mVp.setCurrentItem(1);
        }
        // This listener and the page listener below keep the tab strip and the pager in step in
        // both directions.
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
        // Keep this condition the same as in initTitle, so the create button shows only together
        // with the pager.
        if (isHeadTeacher && !CurrUserData.getInstance().isPar()) {
            llRootView.setVisibility(View.VISIBLE);
            flOtherRoomListContainer.setVisibility(View.GONE);
            mPagerTitles = getResources().getStringArray(R.array.parentmeeting_title_teacher);
            initPager();
        } else {
            llRootView.setVisibility(View.GONE);
            flOtherRoomListContainer.setVisibility(View.VISIBLE);
            replaceFragment(ParentMeetingListFragment.newInstance(true));
        }
    }

    private void replaceFragment(Fragment fragment) {
        // replace removes any fragment already in the container, so a retry does not stack list
        // fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_other_microlesson_romm_list_container, fragment).commit();
    }

    private void upReadData(int type) {
        // The count is written only when it is above zero, so a count that is already zero causes
        // no update.
        if (UnreadHelper.getUnreadNum(type) > 0) {
            UnreadHelper.updateUnread(type, 0);
        }
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    /**
     * This runs on every pause, but the count is cleared only when the activity is finishing, not
     * when another screen covers it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clear the unread count when the screen is closed
        if (isFinishing()) {
            upReadData(1002);
        }
    }

    private void initTitle() {
        if (isHeadTeacher && !CurrUserData.getInstance().isPar()) {
            mToolbar.setRightBtn(0, getString(R.string.parent_meeting_create), this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvToolBarRight) {
            // The create button is added only for head teachers, and the click checks the flag
            // again.
            if (isHeadTeacher) {
                CreateParentMeetingActivity.startAty(this, null);
            }
        } else if (view == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }
}
