/*
 * Supplies the pages of a parent meeting detail screen to a FragmentPagerAdapter. Position 0 gets
 * a sign-in fragment and position 1 a response fragment that also receives answerCount. Every
 * other position falls back to the sign-in fragment. The page count is the length of the string
 * array, so an array longer than two adds pages that repeat the sign-in view.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.parentmeeting.fragment.ParentMeetingResponseFragment;
import com.bratanor.xst.ui.parentmeeting.fragment.ParentMeetingSignInFragment;

public class ParentMeetingDetailPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ParentMeetingDetailPagerAdapter";
    /**
     * Only the length of this array is read, as the page count.
     */
    private String[] mFragments;
    private boolean isHeadTeacher;
    private int id;
    private int answerCount;

    public ParentMeetingDetailPagerAdapter(FragmentManager fragmentManager, String[] fragments, boolean classroomTeacher, int id, int answerCount) {
        super(fragmentManager);
        mFragments = fragments;
        isHeadTeacher = classroomTeacher;
        this.id = id;
        this.answerCount = answerCount;
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                // Both fragments receive the same head-teacher flag and id, which were captured
                // once in the constructor.
                fragment = ParentMeetingSignInFragment.newInstance(isHeadTeacher, id);
                break;
            case 1:
                fragment = ParentMeetingResponseFragment.newInstance(isHeadTeacher, id, answerCount);
                break;
            default:
                fragment = ParentMeetingSignInFragment.newInstance(isHeadTeacher, id);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
