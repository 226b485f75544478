/*
 * Binds four views of the response fragment's layout to its package-private fields and routes
 * commit-button clicks to the fragment. inject looks up each view by id in source and fails,
 * citing the quoted field name, if one is missing; reset clears the same four fields afterwards.
 */
package com.bratanor.xst.ui.parentmeeting.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ParentMeetingResponseFragment$$ViewInjector<T extends ParentMeetingResponseFragment>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mRefreshRv = finder.castView((View) finder.findRequiredView(
				source, R.id.rv_list, "field 'mRefreshRv'"), R.id.rv_list,
				"field 'mRefreshRv'");
		target.mEtContentInput = finder.castView((View) finder
				.findRequiredView(source, R.id.et_content_input,
						"field 'mEtContentInput'"), R.id.et_content_input,
				"field 'mEtContentInput'");
		View view = (View) finder.findRequiredView(source, R.id.tv_commit,
				"field 'mTvCommit'");
		target.mTvCommit = finder.castView(view, R.id.tv_commit,
				"field 'mTvCommit'");
		// The debouncing listener collapses rapid repeated taps on the commit button into one call
		// to target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mRootContentInput = finder.castView((View) finder.findRequiredView(
				source, R.id.root_content_input, "field 'mRootContentInput'"), R.id.root_content_input,
				"field 'mRootContentInput'");
	}

	@Override
	public void reset(T target) {
		target.mRefreshRv = null;
		target.mEtContentInput = null;
		target.mTvCommit = null;
		target.mRootContentInput = null;
	}
}
