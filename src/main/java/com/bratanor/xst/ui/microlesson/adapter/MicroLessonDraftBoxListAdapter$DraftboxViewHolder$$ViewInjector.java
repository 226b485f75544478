/*
 * Binds the eight views of a draft-box row to the matching fields of the draft view holder, and
 * clears those fields again. inject looks up each view in source by its resource id with
 * findRequiredView, then casts it to the field's type. The quoted field name is the text
 * ButterKnife puts in its error when a required view is missing. reset nulls the same eight fields
 * so the holder stops referring to the row's views.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.HorizontalProgressBar;
import com.bratanor.xst.R;

public class MicroLessonDraftBoxListAdapter$DraftboxViewHolder$$ViewInjector<T extends MicroLessonDraftBoxListAdapter.DraftboxViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Reached through ButterKnife.inject in the holder's constructor. Each pair of lines must use
     * the same id, so that the view that is found and the view that is cast are one view.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_rec_type, "field 'tvRecType'");
        target.tvRecType = finder.castView(view, R.id.tv_rec_type, "field 'tvRecType'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_lenth, "field 'tvTimeLenth'");
        target.tvTimeLenth = finder.castView(view, R.id.tv_time_lenth, "field 'tvTimeLenth'");
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'");
        target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
        view = (View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
        target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
        view = (View) finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'");
        target.rlRootView = finder.castView(view, R.id.rl_rootView, "field 'rlRootView'");
        view = (View) finder.findRequiredView(source, R.id.ht_progress, "field 'ht_progress'");
        target.ht_progress = finder.castView(view, R.id.ht_progress, "field 'ht_progress'");
    }

    /**
     * The field list must mirror inject. A field bound there but not nulled here would keep
     * holding its view.
     */
    public void reset(T target) {
        target.tvTime = null;
        target.tvRecType = null;
        target.tvTimeLenth = null;
        target.tvStatus = null;
        target.tvUpload = null;
        target.tvPublish = null;
        target.rlRootView = null;
        target.ht_progress = null;
    }
}
