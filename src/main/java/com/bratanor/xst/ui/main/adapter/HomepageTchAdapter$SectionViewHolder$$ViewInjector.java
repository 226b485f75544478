/*
 * Binds the clickable root and title text of a section header into SectionViewHolder, looking up
 * each required id in the source and casting it, while reset clears both fields.
 */
package com.bratanor.xst.ui.main.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HomepageTchAdapter$SectionViewHolder$$ViewInjector<T extends HomepageTchAdapter.SectionViewHolder> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		target.mRootSection = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_section, "field 'mRootSection'"), R.id.root_section, "field 'mRootSection'");
		target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
	}

	@Override
	public void reset(T target)
	{
		// Drops both references that inject set.
		target.mRootSection = null;
		target.mTvName = null;
	}
}
