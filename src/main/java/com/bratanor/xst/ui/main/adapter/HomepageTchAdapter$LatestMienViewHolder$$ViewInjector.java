/*
 * Binds the type, name and time texts and the root frame of an activity row into
 * LatestMienViewHolder; inject looks each id up in the source and casts it, and reset clears the
 * fields.
 */
package com.bratanor.xst.ui.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HomepageTchAdapter$LatestMienViewHolder$$ViewInjector<T extends HomepageTchAdapter.LatestMienViewHolder> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// Required lookups: a row layout without any of these ids fails at injection rather than
		// at bind time.
		target.mTvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
		target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
		target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
		target.mFlRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
	}

	@Override
	public void reset(T target)
	{
		// Clears exactly the fields inject set.
		target.mTvType = null;
		target.mTvName = null;
		target.mTvTime = null;
		target.mFlRoot = null;
	}
}
