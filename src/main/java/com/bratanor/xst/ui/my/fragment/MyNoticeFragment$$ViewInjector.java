package com.bratanor.xst.ui.my.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds both views by id. findRequiredView fails if either id is missing from the layout. reset
 * sets both fields back to null.
 */
public class MyNoticeFragment$$ViewInjector<T extends MyNoticeFragment>
        implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mEmptyView = (TextView) finder.castView(
            (View) finder.findRequiredView(source,
                R.id.emptyView, "field 'mEmptyView'"),
            R.id.emptyView, "field 'mEmptyView'");
        target.mListView = (ListView) finder.castView(
            (View) finder.findRequiredView(source,
                R.id.interactionListView, "field 'mListView'"),
            R.id.interactionListView, "field 'mListView'");
    }

    public void reset(T t) {
        t.mEmptyView = null;
        t.mListView = null;
    }
}
