/*
 * Binds the single question-name view of a help-center question row into its holder and clears it
 * on reset; a layout lacking the id fails binding with the field description.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HelpCenterHomeAdapter$ViewHolder$$ViewInjector<T extends HelpCenterHomeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_ques_name, "field 'mTvQuesName'");
		target.mTvQuesName = finder.castView(view, R.id.tv_ques_name, "field 'mTvQuesName'");
	}

	@Override public void reset(T target) {
		target.mTvQuesName = null;
	}
}
