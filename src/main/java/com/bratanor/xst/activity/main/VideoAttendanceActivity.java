/*
 * Loads the viewable entries (one per student) from LiveHelper and builds one tab and one
 * VideoAttendanceFragment page per entry. The tab and pager selections are kept in step with each
 * other. Whenever the selected entry has no days left, an alert is shown, both after loading and
 * on every page change. The list index, tab position and page position all refer to the same
 * entry.
 */
package com.bratanor.xst.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.fragment.VideoAttendanceFragment;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.ygbase.YGFragmentPagerAdapter;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class VideoAttendanceActivity extends YGFrameBaseActivity {
    @InjectView(R.id.tl_video_attendance)
    TabLayout mTlVideoAttendance;
    @InjectView(R.id.vp_video_attendance)
    ViewPager mVpVideoAttendance;
    /**
     * Backing list whose indices match the tab and page positions. It is replaced whole on each
     * successful load.
     */
    private List<ClsLiveTchParVo> mClsList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the unread count for key 60000 each time the screen comes to the foreground.
        UnreadHelper.deleteUnread(60000);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_video_attendance;
    }

    @Override
    protected void initViews() {
        getToolBar().setTitle(getString(R.string.video_attendance));

        // The progress view stays until the callback switches to content or error.
        showProgress();
        loadData();
    }

    private void loadData() {
        Subscription subscribe = LiveHelper.getClassList(new BaseHttpHelper.DataListCallback<ClsLiveTchParVo>() {
            @Override
            public void onSuccessMain(List<ClsLiveTchParVo> list) {
                if (ListUtils.isEmpty(list)) {
                    // A null or empty list shows this message and builds no tabs.
                    showError("没有孩子哟～");
                } else {
                    showContent();
                    mClsList.clear();
                    mClsList.addAll(list);
                    fillData();

                    // This runs after fillData so that a tab exists. TabLayout selects the first
                    // added tab, so the check starts with entry 0.
                    checkEndDay();
                }
            }

            @Override
            public void onFail(YGException exception) {
                showError(exception.getMessage());
            }
        });
        // The subscription is registered with the base activity so it can manage the request's
        // lifetime.
        addToSubscriptionList(subscribe);
    }

    private void fillData() {
        // With a single entry the tab strip is hidden, but its one tab is still added below so
        // checkEndDay can read the selected position.
        if (mClsList.size() == 1) {
            mTlVideoAttendance.setVisibility(View.GONE);
            // TODO 没人之前不显示切换
        }
        // Tab clicks move the pager. The page listener selects the matching tab, and re-selecting
        // the same position causes no further change.
        mTlVideoAttendance.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVpVideoAttendance.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mVpVideoAttendance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change re-runs the end-day check for the newly shown entry.
                mTlVideoAttendance.getTabAt(position).select();
                checkEndDay();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Up to five pages on each side are kept alive, so switching between a few students does
        // not recreate their fragments.
        mVpVideoAttendance.setOffscreenPageLimit(5);
        YGFragmentPagerAdapter adapter = new YGFragmentPagerAdapter(getSupportFragmentManager());
        // Tabs and fragments are added in list order, which keeps position i pointing to mClsList
        // entry i.
        for (ClsLiveTchParVo vo : mClsList) {
            mTlVideoAttendance.addTab(mTlVideoAttendance.newTab().setText(vo.mStuName));
            adapter.addFragment(VideoAttendanceFragment.newInstance(vo), vo.mStuName);
        }
        mVpVideoAttendance.setAdapter(adapter);
    }

    /**
     * 上直播课结束时的提示
     */
    private void checkEndDay() {
        // The selected tab position is used directly as the list index.
        ClsLiveTchParVo vo = mClsList.get(mTlVideoAttendance.getSelectedTabPosition());
        // Zero or negative days show the alert. For example, 0 or -3 shows it and 1 does not.
        if (vo.mEndDays <= 0) {
            getYGDialog().setAlert(getString(R.string.prompt_end_day, vo.mStuName)).show();
        }
    }

    /**
     * Pass true when context is not an Activity, since Android requires FLAG_ACTIVITY_NEW_TASK to
     * start an activity from such a context.
     */
    public static void start(Context context, boolean isAddFlags) {
        Intent intent = new Intent(context, VideoAttendanceActivity.class);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
