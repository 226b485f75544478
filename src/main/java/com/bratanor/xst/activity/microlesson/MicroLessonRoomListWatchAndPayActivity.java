/*
 * Shows a two-page microlesson list with a segment tab bar above a ViewPager. initViews reads two
 * extras, loads the tab and page titles from resources, and links the tabs and the pager in both
 * directions. Each page change reruns initTitle, which sets the toolbar's right button and its
 * title from the user's role and the page index. The right button opens either the ranking screen
 * or the response screen, and the two static start methods build the launching intent with the
 * extras that initViews reads.
 */
package com.bratanor.xst.activity.microlesson;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SegmentTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicrolessonParentPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class MicroLessonRoomListWatchAndPayActivity extends YGFrameBaseActivity implements View.OnClickListener {
    @InjectView(R.id.st_tab_layout)
    SegmentTabLayout stTabLayout;
    @InjectView(R.id.ll_bar)
    LinearLayout llBar;
    @InjectView(R.id.vp_content)
    ViewPager vpContent;


    /**
     * Page titles given to the adapter and, for teachers and researchers, used as the toolbar
     * title indexed by page position, so it needs an entry for each page.
     */
    String[] mTitles;
    String[] mTabTitles;
    boolean isShowRightButton;
    int selectedTab;


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlessonlist_parent;
    }

    @Override
    protected void initViews() {
        // These keys must match the ones used in the start methods below.
        isShowRightButton = getIntent().getBooleanExtra("extra_key_date1", false);
        selectedTab = getIntent().getIntExtra("extra_key_date2", -1);

        mTabTitles = getResources().getStringArray(R.array.microlessonroom_parent_title);

        mTitles = getResources().getStringArray(R.array.microlessonroom_teacher_title);

        vpContent.setAdapter(new MicrolessonParentPagerAdapter(getSupportFragmentManager(), mTitles));
        stTabLayout.setTabData(mTabTitles);


        stTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                stTabLayout.setCurrentTab(position);
                initTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Any value other than 0, including the -1 default for a missing extra, opens page 1. The
        // page listener is already attached, so onPageSelected calls initTitle(1). For 0 the pager
        // stays on page 0 and no selection event fires, so the title is set directly.
        if (selectedTab != 0) {
            vpContent.setCurrentItem(1);
        } else {
            initTitle(0);
        }

        // Keeps up to two pages on each side of the current one alive instead of the default of
        // one.
        vpContent.setOffscreenPageLimit(2);
    }

    /**
     * Runs on every page change. The right button is set only when the launcher asked for it:
     * admins get the ranking label, and every other role gets the Q&A label. Roles outside the
     * second switch keep whatever title the toolbar already has.
     */
    private void initTitle(int position) {
        if (isShowRightButton) {
            switch (CurrUserData.getInstance().getRoleId()) {
                case CurrUserData.ROLE_ADMIN:
                    getToolBar().setRightBtn(-1, "微课排名", this);
                    break;
                default:
                    getToolBar().setRightBtn(-1, "问答", this);
                    break;
            }

        }
        switch (CurrUserData.getInstance().getRoleId()) {
            case CurrUserData.ROLE_ADMIN:
            case CurrUserData.ROLE_STUDENT:
            case CurrUserData.ROLE_PARENT:
                getToolBar().setTitle(UIUtils.getString(R.string.microlessonspacetitle_other));
                break;
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                // Throws an index error if mTitles has fewer entries than the pager has pages; for
                // example, page 1 needs at least two titles.
                getToolBar().setTitle(mTitles[position]);
                break;
            default:
                break;
        }
    }

    @Override
    @Optional
    @OnClick({R.id.tvToolBarRight})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvToolBarRight:
                // The branch repeats initTitle's role test, so the action matches the label shown:
                // admins go to the ranking screen and everyone else to the response screen.
                switch (CurrUserData.getInstance().getRoleId()) {
                    case CurrUserData.ROLE_ADMIN:
                        Intent intent = new Intent(this, MicroLessonRankingActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        MicroLessonResponseActivity.start(this, false);
                        break;
                }
                break;
        }
    }

    public static void start(Context mContext, boolean isShowRightButton, int selectedTab) {
        Intent intent = new Intent(mContext, MicroLessonRoomListWatchAndPayActivity.class);
        intent.putExtra("extra_key_date1", isShowRightButton);
        intent.putExtra("extra_key_date2", selectedTab);
        mContext.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen; setFlags
     * replaces any flags already on the intent instead of adding to them.
     */
    public static void start(Context context, boolean isAddFlags, boolean isShowRightButton, int selectedTab) {
        Intent intent = new Intent(context, MicroLessonRoomListWatchAndPayActivity.class);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_key_date1", isShowRightButton);
        intent.putExtra("extra_key_date2", selectedTab);
        context.startActivity(intent);
    }
}
