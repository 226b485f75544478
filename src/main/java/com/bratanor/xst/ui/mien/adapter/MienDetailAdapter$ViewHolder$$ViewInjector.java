/*
 * Connects the tab and list views of the MienDetailAdapter detail row to the fields of its
 * ViewHolder, and later clears them. The holder's constructor calls ButterKnife.inject, which runs
 * inject against the inflated row. reset is the reverse step and nulls the same six fields.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienDetailAdapter$ViewHolder$$ViewInjector<T extends MienDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source layout, so a layout
        // without any of these six ids fails while the holder is being built. castView then checks
        // that the view found is the field's widget type.
        view = finder.findRequiredView(source, R.id.tv_tab_collector, "field 'mTvTabCollector'");
        target.mTvTabCollector = (TextView) finder.castView(view, R.id.tv_tab_collector, "field 'mTvTabCollector'");
        view = finder.findRequiredView(source, R.id.tv_tab_comment, "field 'mTvTabComment'");
        target.mTvTabComment = (TextView) finder.castView(view, R.id.tv_tab_comment, "field 'mTvTabComment'");
        view = finder.findRequiredView(source, R.id.tv_tab_liker, "field 'mTvTabLiker'");
        target.mTvTabLiker = (TextView) finder.castView(view, R.id.tv_tab_liker, "field 'mTvTabLiker'");
        view = finder.findRequiredView(source, R.id.lv_collector, "field 'mLvCollector'");
        target.mLvCollector = (ListView) finder.castView(view, R.id.lv_collector, "field 'mLvCollector'");
        view = finder.findRequiredView(source, R.id.lv_comment, "field 'mLvComment'");
        target.mLvComment = (ListView) finder.castView(view, R.id.lv_comment, "field 'mLvComment'");
        view = finder.findRequiredView(source, R.id.lv_liker, "field 'mLvLiker'");
        target.mLvLiker = (ListView) finder.castView(view, R.id.lv_liker, "field 'mLvLiker'");
    }

    /**
     * Only the fields that inject set are cleared, and in the same set. After this the holder
     * keeps no reference to the row's views.
     */
    @Override public void reset(T target) {
        target.mTvTabCollector = null;
        target.mTvTabComment = null;
        target.mTvTabLiker = null;
        target.mLvCollector = null;
        target.mLvComment = null;
        target.mLvLiker = null;
    }
}
