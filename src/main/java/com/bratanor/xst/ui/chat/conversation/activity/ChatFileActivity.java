/*
 * Screen showing a chat's shared files in two tabs, pictures with videos and other files, opened
 * for one user or one group. The static starters put a single id into the launch bundle; initViews
 * reads both extras, sets the toolbar title, and builds a fragment per tab from the same pair of
 * ids. The view pager and sliding tab strip are kept in step: a page change selects the tab and a
 * tab tap moves the pager.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.chat.conversation.fragment.ChatFileFileFragment;
import com.bratanor.xst.ui.chat.conversation.fragment.ChatFilePicVidFragment;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;

/**
 * 聊天文件展示页面
 */
public class ChatFileActivity extends BaseActivity
{
    /**
     * Intent extra keys; each starter puts exactly one of them, and initViews uses which one is
     * present to decide between a user chat and a group.
     */
    public static final String EXTRA_USER_ID = "name_key";
    public static final String EXTRA_GROUP_ID = "name_key_2";

    /**
     * Opens the screen for a one-to-one chat, with requestCode passed on to the base class
     * starter.
     */
    public static <T> void startAtyByUser(T t, String userId, int requestCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        startAtyByCls(t, ChatFileActivity.class, bundle, requestCode);
    }

    public static <T> void startAtyByGroup(T t, String groupId, int requestCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GROUP_ID, groupId);
        startAtyByCls(t, ChatFileActivity.class, bundle, requestCode);
    }

    SlidingTabLayout mStl;
    ViewPager mVp;

    private ChatFilePicVidFragment mFmtPicVid;
    private ChatFileFileFragment mFmtFile;

    @Override
    protected boolean isShowToolbar()
    {
        return true;
    }

    @Override
    protected void initViews()
    {
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // Exactly one of the two ids must be present; with both or neither the method returns
        // early, leaving the toolbar title and the pager without an adapter.
        if (userId != null && groupId == null)
            mToolbar.setTitle("聊天文件");
        else if (userId == null && groupId != null)
            mToolbar.setTitle("群文件");
        else return;


        // The fragments are added in the same order as tabNames below, so tab index and page index
        // point at the same fragment.
        BaseFragmentPagerAdapter mTabAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        mFmtPicVid = ChatFilePicVidFragment.newInstance(userId, groupId);
        mTabAdapter.addFragment(mFmtPicVid, "图片及视频");
        mFmtFile = ChatFileFileFragment.newInstance(userId, groupId);
        mTabAdapter.addFragment(mFmtFile, "文件");
        mVp.setAdapter(mTabAdapter);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the tab strip in step when the user swipes between pages.
                mStl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // These names must stay in the same order and count as the fragments added to the adapter
        // above.
        String[] tabNames = new String[]{"图片及视频", "文件"};
        SlidingTabLayout indicator = mStl;
        indicator.setViewPager(mVp, tabNames);
        indicator.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                // A tab tap moves the pager, completing the two-way link with the page listener
                // above.
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {
            }
        });
    }

    @Override
    protected int tellMeLayout()
    {
        return R.layout.layout_tab_page;
    }

}
