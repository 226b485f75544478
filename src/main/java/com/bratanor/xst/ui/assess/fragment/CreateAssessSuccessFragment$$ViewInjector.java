/*
 * Binds the detail button of CreateAssessSuccessFragment by its layout id in inject, failing if
 * the id is missing, and sets the field back to null in reset.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSuccessFragment$$ViewInjector<T extends com.bratanor.xst.ui.assess.fragment.CreateAssessSuccessFragment> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		target.mBtnDetail = finder.castView(finder.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail'"), R.id.btn_detail, "field 'mBtnDetail'");
	}

	@Override
	public void reset(T target)
	{
		target.mBtnDetail = null;
	}
}
