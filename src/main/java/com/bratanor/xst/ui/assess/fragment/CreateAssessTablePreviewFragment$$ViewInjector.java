/*
 * Binds the expandable list of CreateAssessTablePreviewFragment in inject, failing if the layout
 * lacks the elv id, and sets it back to null in reset.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessTablePreviewFragment$$ViewInjector<T extends com.bratanor.xst.ui.assess.fragment.CreateAssessTablePreviewFragment> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		target.mElv = finder.castView(finder.findRequiredView(source, R.id.elv, "field 'mElv'"), R.id.elv, "field 'mElv'");
	}

	@Override
	public void reset(T target)
	{
		target.mElv = null;
	}
}
