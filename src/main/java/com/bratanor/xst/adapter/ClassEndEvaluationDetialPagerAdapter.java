/*
 * Supplies the fragments for a pager that shows the detail of a finished class evaluation. Each
 * page is built from the one CommentedDetailVo given at construction. Positions 0 to 2 map to the
 * base-data, synthesis-analysis and comment-node fragments, and the comment-node fragment receives
 * only the lesson id. Any later position gets the teacher-comment fragment. The page count is the
 * length of the given string array, so that array decides how many pages exist.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.ClassEndCommentNodeFragment;
import com.bratanor.xst.fragment.ClassEvaluationBaseDataFragment;
import com.bratanor.xst.ui.assess.fragment.CommentOnTeachersFragment;
import com.bratanor.xst.ui.assess.fragment.SynthesisAnalysisFragment;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import android.support.v4.app.Fragment;

public class ClassEndEvaluationDetialPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ClassEvaluationDetialPagerAdapter";

    private String[] mFragments;
    CommentedDetailVo data;
    GoAssessDetailActivity activity;

    public ClassEndEvaluationDetialPagerAdapter(FragmentManager fm, String[] fragments, CommentedDetailVo data) {
        super(fm);
        mFragments = fragments;
        this.data = data;
    }

    /**
     * Holds the fragment last built by getItem. It is shared across calls, and each successful
     * call overwrites it before returning it.
     */
    Fragment fragment;

    @Override
    public Fragment getItem(int position) {
        // The check is false only when data is null. In that case no fragment is built and the
        // field's last value is returned, which is null on first use.
        if (data instanceof CommentedDetailVo) {
            switch (position) {
                case 0:
                    fragment = ClassEvaluationBaseDataFragment.newInstance(data);
                    break;
                case 1:
                    fragment = SynthesisAnalysisFragment.newInstance(data);
                    break;
                case 2:
                    fragment = ClassEndCommentNodeFragment.newInstance(data.getLessionId());
                    break;
                // Positions 3 and above all fall here, so an array longer than four entries
                // repeats the teacher-comment page.
                default:
                    fragment = CommentOnTeachersFragment.newInstance(data);
                    break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
