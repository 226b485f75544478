/*
 * Binds the eleven child views of one published lesson row onto a
 * MicroLessonListRoomTaAdapter.PublishedViewHolder, and clears them again. The holder's
 * BaseViewHolder constructor calls ButterKnife.inject, which locates this class from the holder's
 * runtime class and passes the inflated row as source. All eleven ids are required, so the row
 * layout must contain each of them, with a matching view type, or construction of the holder
 * fails.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

@SuppressWarnings("ALL")
public class MicroLessonListRoomTaAdapter$PublishedViewHolder$$ViewInjector<T extends MicroLessonListRoomTaAdapter.PublishedViewHolder> implements ButterKnife.Injector<T> {

    /**
     * For each field, findRequiredView looks the id up in source and fails if it is absent.
     * castView then fails if the view is not the field's declared TextView, ImageView, FrameLayout
     * or RelativeLayout. The quoted field name appears only in those error messages.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View tv_statusView = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(tv_statusView, R.id.tv_status, "field 'tvStatus'");
        View iv_video_bgView = (View) finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'");
        target.ivVideoBg = (ImageView) finder.castView(iv_video_bgView, R.id.iv_video_bg, "field 'ivVideoBg'");
        View tv_microlesson_timelength_descView = (View) finder.findRequiredView(source, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
        target.tvMicrolessonTimelengthDesc = (TextView) finder.castView(tv_microlesson_timelength_descView, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
        View fl_published_imgsView = (View) finder.findRequiredView(source, R.id.fl_published_imgs, "field 'flPublishedImgs'");
        target.flPublishedImgs = (FrameLayout) finder.castView(fl_published_imgsView, R.id.fl_published_imgs, "field 'flPublishedImgs'");
        View tv_published_course_nameView = (View) finder.findRequiredView(source, R.id.tv_published_course_name, "field 'tvPublishedCourseName'");
        target.tvPublishedCourseName = (TextView) finder.castView(tv_published_course_nameView, R.id.tv_published_course_name, "field 'tvPublishedCourseName'");
        View iv_moreView = (View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.ivMore = (ImageView) finder.castView(iv_moreView, R.id.iv_more, "field 'ivMore'");
        View tv_published_timeView = (View) finder.findRequiredView(source, R.id.tv_published_time, "field 'tvPublishedTime'");
        target.tvPublishedTime = (TextView) finder.castView(tv_published_timeView, R.id.tv_published_time, "field 'tvPublishedTime'");
        View tv_published_see_personnumView = (View) finder.findRequiredView(source, R.id.tv_published_see_personnum, "field 'tvPublishedSeePersonnum'");
        target.tvPublishedSeePersonnum = (TextView) finder.castView(tv_published_see_personnumView, R.id.tv_published_see_personnum, "field 'tvPublishedSeePersonnum'");
        // The adapter puts its position tag and click handler on rlRootView. onClick then looks up
        // the ivVideoBg view bound above inside it to pass to the listener.
        View rl_rootViewView = (View) finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'");
        target.rlRootView = (RelativeLayout) finder.castView(rl_rootViewView, R.id.rl_rootView, "field 'rlRootView'");
        View iv_video_generateingView = (View) finder.findRequiredView(source, R.id.iv_video_generateing, "field 'ivVideoGenerateing'");
        target.ivVideoGenerateing = (ImageView) finder.castView(iv_video_generateingView, R.id.iv_video_generateing, "field 'ivVideoGenerateing'");
        View tv_video_descView = (View) finder.findRequiredView(source, R.id.tv_video_desc, "field 'tvVideoDesc'");
        target.tvVideoDesc = (TextView) finder.castView(tv_video_descView, R.id.tv_video_desc, "field 'tvVideoDesc'");
    }

    /**
     * Nulls all eleven fields bound by inject, so the holder stops referencing the row's views;
     * any field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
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
