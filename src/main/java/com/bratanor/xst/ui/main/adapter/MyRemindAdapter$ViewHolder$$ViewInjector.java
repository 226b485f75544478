/*
 * Binds the title, body and remind texts of a reminder row into MyRemindAdapter.ViewHolder,
 * finding each required id in the source and casting it to TextView; reset clears the three
 * fields.
 */
package com.bratanor.xst.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyRemindAdapter$ViewHolder$$ViewInjector<T extends MyRemindAdapter.ViewHolder> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// A layout missing any of these ids fails here, naming the field in the error.
		target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
		target.mTvBody = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_body, "field 'mTvBody'"), R.id.tv_body, "field 'mTvBody'");
		target.mTvRemind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind'"), R.id.tv_remind, "field 'mTvRemind'");
	}

	@Override
	public void reset(T target)
	{
		target.mTvTitle = null;
		target.mTvBody = null;
		target.mTvRemind = null;
	}
}
