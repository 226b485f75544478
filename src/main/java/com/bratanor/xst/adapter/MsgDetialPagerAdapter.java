/*
 * Builds view-pager pages: the page count is the length of the string array given to the
 * constructor, position 0 gets a new MyNoticeFragment, and every other position gets a new
 * ChatListFragment.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import com.bratanor.xst.ui.chat.other.fragment.ChatListFragment;
import com.bratanor.xst.ui.my.fragment.MyNoticeFragment;

public class MsgDetialPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = MsgDetialPagerAdapter.class.getSimpleName();
    private String[] mFragments;
    GoAssessDetailActivity activity;

    public MsgDetialPagerAdapter(FragmentManager fm, String[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Position 1 and any higher position share one branch, so an array longer than two gives
        // several ChatListFragment pages.
        switch (position) {
            case 0:
                fragment = MyNoticeFragment.newInstance();
                break;
            case 1:
            default:
                fragment = ChatListFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null array throws NullPointerException here, and an empty one gives no pages.
        return mFragments.length;
    }
}
