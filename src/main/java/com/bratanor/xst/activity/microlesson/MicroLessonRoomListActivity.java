/*
 * Shows the microlesson room list, choosing the screen by the current user's role. initViews
 * registers with EventBus, reads the intent extras in initTitle, and then sets up the role's view
 * in initRootView. Teachers and researchers get a tabbed ViewPager whose tabs and pages are kept
 * in step by two listeners. Students and parents instead get MicrolessonPublishedFragment placed
 * into a frame container. The toolbar's right button opens MicroLessonResponseActivity, and
 * onDestroy removes the EventBus registration made in initViews.
 */
package com.bratanor.xst.activity.microlesson;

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
import com.bratanor.xst.adapter.MicrolessonRoomPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.fragment.MicrolessonPublishedFragment;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

public class MicroLessonRoomListActivity extends YGFrameBaseActivity implements View.OnClickListener {
    @InjectView(R.id.sliding_tabs_classevaluation)
    SlidingTabLayout sliding_tabs_classevaluation;    //标签栏
    @InjectView(R.id.vp_content_classevaluation)
    ViewPager vp_content_classevaluation;            //页面
    private String[] mPagerTitles;
    /**
     * Comes from the "extra_key_date1" extra (-1 when absent) and is handed to the pager adapter,
     * so initTitle must run before initPager.
     */
    private int rec_type;

    /**
     * Count from the "extra_key_date" extra; only a value above zero shows the toolbar's unreplied
     * marker.
     */
    private int replyNum;
    @InjectView(R.id.ll_rootView)
    LinearLayout llRootView;
    @InjectView(R.id.fl_other_microlesson_romm_list_container)
    FrameLayout flOtherRoomListContainer;

    public static final int REC_TYPE_NVR = 0;
    public static final int REC_TYPE_PHONE = 1;

    /**
     * EventBus delivers UnreadEvent posts here on the main thread while the activity is
     * registered, that is from initViews until onDestroy.
     */
    public void onEventMainThread(final UnreadEvent event) {
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // initTitle runs first because it fills rec_type, which initRootView passes on through
        // initPager to the adapter.
        initTitle();
        initRootView();
        showContent();
    }

    private void initPager() {
        // mPagerTitles must already be loaded; initRootView sets it just before calling this, and
        // the adapter and the tab strip receive the same array.
        MicrolessonRoomPagerAdapter homePageHeadlinesAdapter = new MicrolessonRoomPagerAdapter(getSupportFragmentManager(), rec_type, mPagerTitles);
        vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
        // Keeps up to two pages on each side of the current one alive instead of the default of
        // one.
        vp_content_classevaluation.setOffscreenPageLimit(2);
        //设置 title 和 ViewPager 的关联
        sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
        // Only the value 103 opens the second page (index 1); an absent extra (-1) or any other
        // value stays on the first page.
        int selectedTab = getIntent().getIntExtra("extra_key_go_type", -1);
        if (selectedTab == 103) {
            vp_content_classevaluation.setCurrentItem(1);
        }
    }

    private void initRootView() {
        // A role matching none of these cases leaves both containers as the layout declares them
        // and builds neither the pager nor the fragment.
        switch (CurrUserData.getInstance().getRoleId()) {
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                llRootView.setVisibility(View.VISIBLE);
                flOtherRoomListContainer.setVisibility(View.GONE);
                mPagerTitles = getResources().getStringArray(R.array.microlesson_room_title_teacher);
                initPager();
                initEvent();
                break;
            case CurrUserData.ROLE_STUDENT:
            case CurrUserData.ROLE_PARENT:
                llRootView.setVisibility(View.GONE);
                flOtherRoomListContainer.setVisibility(View.VISIBLE);
                // Using replace instead of add means a second call swaps the fragment in the
                // container rather than stacking another one on top.
                replaceFragment(MicrolessonPublishedFragment.newInstance());
                break;
        }
    }

    private void replaceFragment (Fragment fragment){
        // commit only schedules the transaction, so the fragment is attached later on the main
        // thread, not before this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_other_microlesson_romm_list_container,fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlessonroomlist;
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        replyNum = getIntent().getIntExtra("extra_key_date", -1);
        rec_type = getIntent().getIntExtra("extra_key_date1", -1);
        getToolBar().setTitle(ModuleNameManager.getModuleTitle(2));
        getToolBar().setRightBtn(-1, "问答", this);
        // For example, 3 shows the marker, while 0 or a missing extra (-1) hides it.
        if (replyNum > 0) {
            getToolBar().showOrHideUnReplyView(true);
        } else {
            getToolBar().showOrHideUnReplyView(false);
        }

    }

    /**
     * 初始化Activity的事件监听器
     */
    private void initEvent() {
        //初始化选项卡监听器
        sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_content_classevaluation.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_content_classevaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sliding_tabs_classevaluation.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right button, given this listener in initTitle, is handled; clicks on
        // any other id are ignored.
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                Intent intent = new Intent(this, MicroLessonResponseActivity.class);
                startActivity(intent);
                break;
        }
    }

}
