/*
 * Binds the eleven views of a published-list row to a PublishedViewHolder, and later clears them.
 * inject looks up each id under the source, casts the view to the field's type and stores it on
 * the target. reset nulls the same fields. ButterKnife.inject, called from BaseViewHolder's
 * constructor, reaches this injector, so every field is set before the adapter binds the row.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds each PublishedViewHolder field by id. Every id must exist in the row layout, and castView
 * requires the view to fit the field's declared type, such as ImageView or FrameLayout.
 */
public class MicroLessonDraftBoxListAdapter$PublishedViewHolder$$ViewInjector<T extends MicroLessonDraftBoxListAdapter.PublishedViewHolder> implements ButterKnife.Injector<T> {
    /**
     * source is the inflated row view. findRequiredView throws at the first missing id, so any
     * fields after that id stay unset.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each result is cast again to its field's type
        // before it is assigned.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'");
        target.ivVideoBg = finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
        target.tvMicrolessonTimelengthDesc = finder.castView(view, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
        view = (View) finder.findRequiredView(source, R.id.fl_published_imgs, "field 'flPublishedImgs'");
        target.flPublishedImgs = finder.castView(view, R.id.fl_published_imgs, "field 'flPublishedImgs'");
        view = (View) finder.findRequiredView(source, R.id.tv_published_course_name, "field 'tvPublishedCourseName'");
        target.tvPublishedCourseName = finder.castView(view, R.id.tv_published_course_name, "field 'tvPublishedCourseName'");
        // ivMore carries the position tag and the click listener set in setPublishedData, and its
        // id selects the iv_more branch of onClick.
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        view = (View) finder.findRequiredView(source, R.id.tv_published_time, "field 'tvPublishedTime'");
        target.tvPublishedTime = finder.castView(view, R.id.tv_published_time, "field 'tvPublishedTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_published_see_personnum, "field 'tvPublishedSeePersonnum'");
        target.tvPublishedSeePersonnum = finder.castView(view, R.id.tv_published_see_personnum, "field 'tvPublishedSeePersonnum'");
        // rl_rootView must be a RelativeLayout here, because the field is declared with that type.
        view = (View) finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'");
        target.rlRootView = finder.castView(view, R.id.rl_rootView, "field 'rlRootView'");
        // setPublishedData shows or hides ivVideoGenerateing and tvVideoDesc depending on whether
        // the source URL is empty, so both ids are needed even in rows whose video is ready.
        view = (View) finder.findRequiredView(source, R.id.iv_video_generateing, "field 'ivVideoGenerateing'");
        target.ivVideoGenerateing = finder.castView(view, R.id.iv_video_generateing, "field 'ivVideoGenerateing'");
        view = (View) finder.findRequiredView(source, R.id.tv_video_desc, "field 'tvVideoDesc'");
        target.tvVideoDesc = finder.castView(view, R.id.tv_video_desc, "field 'tvVideoDesc'");
    }

    /**
     * Drops every view reference so the holder no longer keeps the row views alive.
     */
    public void reset(T target) {
        // After reset, every field is null, so calling setPublishedData on this holder would throw
        // NullPointerException unless inject runs first.
        target.tvStatus = null;
        target.ivVideoBg = null;
        target.tvMicrolessonTimelengthDesc = null;
        target.flPublishedImgs = null;
        target.tvPublishedCourseName = null;
        target.ivMore = null;
        target.tvPublishedTime = null;
        target.tvPublishedSeePersonnum = null;
        target.rlRootView = null;
        target.ivVideoGenerateing = null;
        target.tvVideoDesc = null;
    }
}
