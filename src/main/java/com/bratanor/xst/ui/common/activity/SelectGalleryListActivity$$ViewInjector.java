/*
 * Binds the views of the gallery-picker layout to the matching package-private fields of
 * SelectGalleryListActivity when ButterKnife injects the activity, and clears those fields again
 * on reset. Five of the bound views (top-bar cancel, title and done, plus bottom preview and
 * compression) get a DebouncingOnClickListener that forwards to the target's single onClick, which
 * switches on the view id. The RecyclerView grid and the bottom LinearLayout are bound without any
 * listener.
 */
package com.bratanor.xst.ui.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectGalleryListActivity$$ViewInjector<T extends SelectGalleryListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so every id here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // dispatched, so a fast double tap on done does not run onClick twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        // Bound with a direct cast and no click listener, because the grid's item taps reach the
        // activity through its adapter callback instead.
        target.mListView = ((android.support.v7.widget.RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mListView'"), R.id.rv_list, "field 'mListView'"));
        view = finder.findRequiredView(source, R.id.tv_left_below_see, "field 'tvLeftBelowSee'");
        target.tvLeftBelowSee = finder.castView(view, R.id.tv_left_below_see, "field 'tvLeftBelowSee'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_left_below_compression, "field 'tvLeftBelowCompression'");
        target.tvLeftBelowCompression = finder.castView(view, R.id.tv_left_below_compression, "field 'tvLeftBelowCompression'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        target.llBelow = ((android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_below, "field 'llBelow'"), R.id.ll_below, "field 'llBelow'"));
    }

    @Override
    public void reset(T target) {
        // Nulls every field set by inject, so the activity holds no view references after reset
        // and must not touch these fields until injected again.
        target.tvLeft = null;
        target.tvBarTitle = null;
        target.tvRight = null;
        target.mListView = null;
        target.tvLeftBelowSee = null;
        target.tvLeftBelowCompression = null;
        target.llBelow = null;
    }
}
