/*
 * Binds a help-center section header: the module name view is required, while the "more" view is
 * looked up optionally, so mTvMore stays null when the inflated header layout has no such id.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HelpCenterHomeAdapter$SectionViewHolder$$ViewInjector<T extends HelpCenterHomeAdapter.SectionViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_module_name, "field 'mTvModuleName'");
		target.mTvModuleName = finder.castView(view, R.id.tv_module_name, "field 'mTvModuleName'");
		view = finder.findOptionalView(source, R.id.tv_more, null);
		target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
	}

	@Override public void reset(T target) {
		target.mTvModuleName = null;
		target.mTvMore = null;
	}
}
