/*
 * Binds the five views of the confirm-and-submit screen to the package-visible fields of
 * CreateAssessSubmitFragment, and reset sets the same fields back to null. inject looks up each
 * view by its layout id in the given source and casts it to the field's type. It must run before
 * the fragment reads those fields, because initViews uses them directly.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSubmitFragment$$ViewInjector<T extends com.bratanor.xst.ui.assess.fragment.CreateAssessSubmitFragment> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		// findRequiredView fails with an error that quotes the 'field ...' text when the id is
		// absent, so every one of these ids must exist in the inflated layout.
		target.mBtnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"), R.id.btn_submit, "field 'mBtnSubmit'");
		target.mTvClass = finder.castView(finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'"), R.id.tv_class, "field 'mTvClass'");
		target.mTvTch = finder.castView(finder.findRequiredView(source, R.id.tv_tch, "field 'mTvTch'"), R.id.tv_tch, "field 'mTvTch'");
		target.mTvJudge = finder.castView(finder.findRequiredView(source, R.id.tv_judge, "field 'mTvJudge'"), R.id.tv_judge, "field 'mTvJudge'");
		target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
	}

	@Override
	public void reset(T target)
	{
		// Clearing the fields drops the references to the old views, so any use after reset meets
		// null.
		target.mBtnSubmit = null;
		target.mTvClass = null;
		target.mTvTch = null;
		target.mTvJudge = null;
		target.mTvTime = null;
	}
}
