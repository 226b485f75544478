/*
 * Supplies the pages of the micro-lesson pager. Position 0 builds a new draft-box list fragment,
 * and any other position builds a new published-lessons fragment. The page count is the length of
 * the constructor's array, so an array longer than two repeats the published page.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonDraftBoxListFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonPublishedFragment;

public class MicroLessonRoomPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "HomePageHeadlinesNewAdapter";
    int rec_type;
    private String[] mFragments;

    public MicroLessonRoomPagerAdapter(FragmentManager fm, int rec_type, String[] fragments) {
        super(fm);
        mFragments = fragments;
        this.rec_type = rec_type;
    }

    /**
     * FragmentPagerAdapter asks for a fragment only when none is stored for the position, so each
     * call creates a new one.
     */
    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MicroLessonDraftBoxListFragment.newInstance();
                break;
            case 1:
            default:
                fragment = MicroLessonPublishedFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * An empty array gives a pager with no pages.
     */
    @Override
    public int getCount() {
        return mFragments.length;
    }
}
