/*
 * Binds nine view fields of ClassEvaluationDetialNewActivity to views looked up by resource id in
 * the given source, and clears them again. inject pairs each id with a ButterKnife
 * findRequiredView lookup, then casts the view to the field's declared type. reset nulls the same
 * nine fields. inject has to run before the activity touches any of these fields, and reset must
 * run before they are assigned again.
 */
package com.bratanor.xst.activity.assess;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class ClassEvaluationDetialNewActivity$$ViewInjector<T extends ClassEvaluationDetialNewActivity> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup throws when the id is absent from the inflated layout. The quoted field
     * name is passed along so the exception message identifies which binding failed.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
        // castView converts the found view to the field's type: ViewPager, SlidingTabLayout,
        // MNPlayer, TextView, ImageView or FrameLayout.
        target.vp_content_classevaluation = finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
        view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
        target.sliding_tabs_classevaluation = finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
        view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
        target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
        view = finder.findRequiredView(source, R.id.tv_classevaluation_classname, "field 'tvClassevaluationClassname'");
        target.tvClassevaluationClassname = finder.castView(view, R.id.tv_classevaluation_classname, "field 'tvClassevaluationClassname'");
        view = finder.findRequiredView(source, R.id.tv_classevaluation_teacher, "field 'tvClassevaluationTeacher'");
        target.tvClassevaluationTeacher = finder.castView(view, R.id.tv_classevaluation_teacher, "field 'tvClassevaluationTeacher'");
        view = finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'");
        target.ivVideoBg = finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
        view = finder.findRequiredView(source, R.id.iv_parentmeeting_generateing, "field 'ivParentmeetingGenerateing'");
        target.ivParentmeetingGenerateing = finder.castView(view, R.id.iv_parentmeeting_generateing, "field 'ivParentmeetingGenerateing'");
        view = finder.findRequiredView(source, R.id.tv_parentmeeting_desc, "field 'tvParentmeetingDesc'");
        target.tvParentmeetingDesc = finder.castView(view, R.id.tv_parentmeeting_desc, "field 'tvParentmeetingDesc'");
        view = finder.findRequiredView(source, R.id.fl_published_imgs, "field 'flPublishedImgs'");
        target.flPublishedImgs = finder.castView(view, R.id.fl_published_imgs, "field 'flPublishedImgs'");
    }

    /**
     * Releases every bound view reference so the activity no longer holds the view hierarchy after
     * unbinding.
     */
    @Override public void reset(T target) {
        target.vp_content_classevaluation = null;
        target.sliding_tabs_classevaluation = null;
        target.videoPlayer = null;
        target.tvClassevaluationClassname = null;
        target.tvClassevaluationTeacher = null;
        target.ivVideoBg = null;
        target.ivParentmeetingGenerateing = null;
        target.tvParentmeetingDesc = null;
        target.flPublishedImgs = null;
    }
}
