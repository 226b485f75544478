/*
 * Binds the fourteen TextViews of EditAssessHomeFragment to its package-visible fields. inject
 * looks up each view by its layout id in the source and casts it to the field type.
 * findRequiredView fails with an error quoting the 'field ...' text when an id is missing, so the
 * layout must contain every one of these views. reset sets the same fields to null so that no
 * reference to the old views remains.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class EditAssessHomeFragment$$ViewInjector<T extends EditAssessHomeFragment> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		// The tv_edit_* views are the ones the fragment hides or makes clickable depending on
		// status. The others display values, apart from tv_preview, which also takes clicks.
		target.mTvEditTch = finder.castView(finder.findRequiredView(source, R.id.tv_edit_tch, "field 'mTvEditTch'"), R.id.tv_edit_tch, "field 'mTvEditTch'");
		target.mTvTch = finder.castView(finder.findRequiredView(source, R.id.tv_tch, "field 'mTvTch'"), R.id.tv_tch, "field 'mTvTch'");
		target.mTvEditCls = finder.castView(finder.findRequiredView(source, R.id.tv_edit_cls, "field 'mTvEditCls'"), R.id.tv_edit_cls, "field 'mTvEditCls'");
		target.mTvCls = finder.castView(finder.findRequiredView(source, R.id.tv_cls, "field 'mTvCls'"), R.id.tv_cls, "field 'mTvCls'");
		target.mTvEditTimeTip = finder.castView(finder.findRequiredView(source, R.id.tv_edit_time_tip, "field 'mTvEditTimeTip'"), R.id.tv_edit_time_tip, "field 'mTvEditTimeTip'");
		target.mTvEditTime = finder.castView(finder.findRequiredView(source, R.id.tv_edit_time, "field 'mTvEditTime'"), R.id.tv_edit_time, "field 'mTvEditTime'");
		target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
		target.mTvJudgeEndDate = finder.castView(finder.findRequiredView(source, R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'"), R.id.tv_judge_end_date, "field 'mTvJudgeEndDate'");
		target.mTvEditJudgeTch = finder.castView(finder.findRequiredView(source, R.id.tv_edit_judge_tch, "field 'mTvEditJudgeTch'"), R.id.tv_edit_judge_tch, "field 'mTvEditJudgeTch'");
		target.mTvJudgeTch = finder.castView(finder.findRequiredView(source, R.id.tv_judge_tch, "field 'mTvJudgeTch'"), R.id.tv_judge_tch, "field 'mTvJudgeTch'");
		target.mTvEditTable = finder.castView(finder.findRequiredView(source, R.id.tv_edit_table, "field 'mTvEditTable'"), R.id.tv_edit_table, "field 'mTvEditTable'");
		target.mTvPreview = finder.castView(finder.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview'"), R.id.tv_preview, "field 'mTvPreview'");
		target.mTvAssessTable = finder.castView(finder.findRequiredView(source, R.id.tv_assess_table, "field 'mTvAssessTable'"), R.id.tv_assess_table, "field 'mTvAssessTable'");
		target.mTvAspect = finder.castView(finder.findRequiredView(source, R.id.tv_aspect, "field 'mTvAspect'"), R.id.tv_aspect, "field 'mTvAspect'");
	}

	@Override
	public void reset(T target)
	{
		// reset must clear exactly the set that inject fills. A field added to only one of them
		// would either keep an old view or never be bound.
		target.mTvEditTch = null;
		target.mTvTch = null;
		target.mTvEditCls = null;
		target.mTvCls = null;
		target.mTvEditTimeTip = null;
		target.mTvEditTime = null;
		target.mTvTime = null;
		target.mTvJudgeEndDate = null;
		target.mTvEditJudgeTch = null;
		target.mTvJudgeTch = null;
		target.mTvEditTable = null;
		target.mTvPreview = null;
		target.mTvAssessTable = null;
		target.mTvAspect = null;
	}
}
