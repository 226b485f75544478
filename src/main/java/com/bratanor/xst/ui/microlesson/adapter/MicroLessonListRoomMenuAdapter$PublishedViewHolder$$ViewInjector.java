/*
 * Binds the tv_data and tv_desc text views of a room menu row onto a PublishedViewHolder, failing
 * if either is missing or of another type; reset clears both references.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

@SuppressWarnings("ALL")
public class MicroLessonListRoomMenuAdapter$PublishedViewHolder$$ViewInjector<T extends MicroLessonListRoomMenuAdapter.PublishedViewHolder> implements ButterKnife.Injector<T> {

    /**
     * The quoted names only label the error raised when a lookup or cast fails.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View tv_dataView = (View) finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = (TextView) finder.castView(tv_dataView, R.id.tv_data, "field 'tvData'");
        View tv_descView = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = (TextView) finder.castView(tv_descView, R.id.tv_desc, "field 'tvDesc'");
    }

    @Override public void reset(T target) {
        target.tvData = null;
        target.tvDesc = null;
    }
}
