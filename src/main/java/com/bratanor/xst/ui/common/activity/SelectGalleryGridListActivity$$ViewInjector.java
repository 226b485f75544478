/*
 * ButterKnife binder for SelectGalleryGridListActivity. inject looks up the rv_list RecyclerView
 * in the given source and stores it in mListView, and reset clears that field again.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectGalleryGridListActivity$$ViewInjector<T extends SelectGalleryGridListActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mListView'"), R.id.rv_list, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
