/*
 * Fills the question-name TextView of a row in the paged question list from the given source,
 * failing with the quoted field text if it is absent, and nulls it on reset.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HelpCenterMoreAdapter$ViewHolder$$ViewInjector<T extends HelpCenterMoreAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_ques_name, "field 'mTvQuesName'");
		target.mTvQuesName = finder.castView(view, R.id.tv_ques_name, "field 'mTvQuesName'");
	}

	@Override public void reset(T target) {
		target.mTvQuesName = null;
	}
}
