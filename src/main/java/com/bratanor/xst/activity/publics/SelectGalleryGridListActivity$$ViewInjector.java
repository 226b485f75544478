/*
 * Binds the RecyclerView with id rv_list into the activity's mListView field on inject and clears
 * that field on reset.
 */
package com.bratanor.xst.activity.publics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectGalleryGridListActivity$$ViewInjector<T extends com.bratanor.xst.activity.publics.SelectGalleryGridListActivity>
		implements ButterKnife.Injector<T>
{

	@Override
	public void inject(final ButterKnife.Finder finder, T target, Object source)
	{
		View view;
		// findRequiredView fails when the view is missing; the string names the field for that
		// error message.
		view = finder.findRequiredView(source, R.id.rv_list, "field 'mListView'");
		target.mListView = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mListView'");
	}

	@Override
	public void reset(T target)
	{
		target.mListView = null;
	}

}
