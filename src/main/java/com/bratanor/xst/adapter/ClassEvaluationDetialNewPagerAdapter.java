/*
 * Supplies the pages of the evaluation-detail view pager from a single CommentedDetailVo. Position
 * 0 shows base data, 1 synthesis analysis, 2 comment nodes for the lesson, and 3 or higher teacher
 * comments. The page count is the length of the supplied string array.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.ClassCommentNodeNewFragment;
import com.bratanor.xst.fragment.ClassEvaluationBaseDataFragment;
import com.bratanor.xst.ui.assess.fragment.CommentOnTeachersFragment;
import com.bratanor.xst.fragment.SynthesisAnalysisNewFragment;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import android.support.v4.app.Fragment;

public class ClassEvaluationDetialNewPagerAdapter extends FragmentPagerAdapter {

	private static final String TAG = "ClassEvaluationDetialPagerAdapter";

	private String[] mFragments;
	CommentedDetailVo data;
	GoAssessDetailActivity activity;

	public ClassEvaluationDetialNewPagerAdapter(FragmentManager fm,
			String[] mFragments, CommentedDetailVo data) {
		super(fm);
		this.mFragments = mFragments;
		this.data = data;
	}

	/**
	 * Holds the fragment most recently created by getItem.
	 */
	Fragment fragment;
	@Override
	public Fragment getItem(int position) {
		// The field is declared as CommentedDetailVo, so this check passes for any non-null data.
		if (data instanceof CommentedDetailVo) {
			switch (position) {
			case 0:
				return fragment = ClassEvaluationBaseDataFragment
						.newInstance(data);
			case 1:
				return fragment = SynthesisAnalysisNewFragment
						.newInstance((data));
			case 2:
				// Only the lesson id is passed here, not the whole detail object.
				return fragment = ClassCommentNodeNewFragment
						.newInstance(data.getLessionId());
			default:
				// Handles position 3 and every position after it, so extra array entries repeat
				// the teacher comment page.
				return fragment = CommentOnTeachersFragment.newInstance(data);
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// With four entries each page type appears once; fewer entries drop the later pages.
		return mFragments.length;
	}
}
