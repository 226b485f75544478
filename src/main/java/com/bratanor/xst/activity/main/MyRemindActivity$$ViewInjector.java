/*
 * Binds the list_view view of a MyRemindActivity to its mListView field and clears the field again
 * in reset.
 */
package com.bratanor.xst.activity.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyRemindActivity$$ViewInjector<T extends com.bratanor.xst.activity.main.MyRemindActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with a message naming mListView if the layout lacks list_view.
		view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
		target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
	}

	@Override
	public void reset(T target) {
		target.mListView = null;
	}
}
