/*
 * Binds the five views of a two-cell lesson row into HotMicroLessonViewHolder: inject looks up
 * each id in the source through ButterKnife's Finder and casts it to the field's type, and reset
 * clears the same fields.
 */
package com.bratanor.xst.ui.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HomepageTchAdapter$HotMicroLessonViewHolder$$ViewInjector<T extends HomepageTchAdapter.HotMicroLessonViewHolder> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// Each lookup is required, so a layout lacking the id fails here, with the quoted field
		// name in the error.
		target.mIvPreview1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_preview_1, "field 'mIvPreview1'"), R.id.iv_preview_1, "field 'mIvPreview1'");
		target.mTvName1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_1, "field 'mTvName1'"), R.id.tv_name_1, "field 'mTvName1'");
		target.mIvPreview2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_preview_2, "field 'mIvPreview2'"), R.id.iv_preview_2, "field 'mIvPreview2'");
		target.mTvName2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_2, "field 'mTvName2'"), R.id.tv_name_2, "field 'mTvName2'");
		target.mFlRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
	}

	@Override
	public void reset(T target)
	{
		// Nulling the fields drops the holder's references to the views.
		target.mIvPreview1 = null;
		target.mTvName1 = null;
		target.mIvPreview2 = null;
		target.mTvName2 = null;
		target.mFlRoot = null;
	}
}
