/*
 * Binds a MicroLessonOpeningListAdapter row's views into its ViewHolder fields through
 * ButterKnife. inject looks up each required view by resource ID in the source and assigns it.
 * reset clears the same five fields back to null, so the holder drops its view references.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonOpeningListAdapter$ViewHolder$$ViewInjector<T extends MicroLessonOpeningListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the ID is absent, so every
        // one of these IDs must exist in the row layout.
        view = finder.findRequiredView(source, R.id.iv_item_dlg_microlesson_opening, "field 'ivItemDlgMicrolessonOpening'");
        target.ivItemDlgMicrolessonOpening = finder.castView(view, R.id.iv_item_dlg_microlesson_opening, "field 'ivItemDlgMicrolessonOpening'");
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
        view = finder.findRequiredView(source, R.id.tv_item_dlg_microlesson_openingname, "field 'tvItemDlgMicrolessonOpeningname'");
        target.tvItemDlgMicrolessonOpeningname = finder.castView(view, R.id.tv_item_dlg_microlesson_openingname, "field 'tvItemDlgMicrolessonOpeningname'");
        view = finder.findRequiredView(source, R.id.space, "field 'space'");
        target.space = finder.castView(view, R.id.space, "field 'space'");
        view = finder.findRequiredView(source, R.id.v_shadown, "field 'v_shadown'");
        // v_shadown is declared as a plain View, so the found view is assigned without a cast.
        target.v_shadown = view;
    }

    @Override public void reset(T target) {
        target.ivItemDlgMicrolessonOpening = null;
        target.flContent = null;
        target.tvItemDlgMicrolessonOpeningname = null;
        target.space = null;
        target.v_shadown = null;
    }
}
