/*
 * Binds the detail screen's eight annotated view fields to views found by id in the given source,
 * and clears them again. inject looks each id up through the Finder, casts the view to the field's
 * declared type and assigns it to the target. reset nulls the same fields, so the target stops
 * holding those views. inject must run before the activity reads any of these fields.
 */
package com.bratanor.xst.activity.parentmeeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class ParentMeetingDetialActivity$$ViewInjector<T extends com.bratanor.xst.activity.parentmeeting.ParentMeetingDetialActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent from the
		// source, so a layout missing one of these ids stops inject rather than leaving that field
		// null.
		view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
		// castView takes the same id and description, so a view of the wrong type is reported
		// against this field by name.
		target.vp_content_classevaluation = (android.support.v4.view.ViewPager) finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
		view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
		target.sliding_tabs_classevaluation = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
		view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
		target.videoPlayer = (MNPlayer) finder.castView(view, R.id.video_player, "field 'videoPlayer'");
		view = finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'");
		target.ivVideoBg = (ImageView) finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
		view = finder.findRequiredView(source, R.id.iv_parentmeeting_generateing, "field 'ivParentmeetingGenerateing'");
		target.ivParentmeetingGenerateing = (ImageView) finder.castView(view, R.id.iv_parentmeeting_generateing, "field 'ivParentmeetingGenerateing'");
		view = finder.findRequiredView(source, R.id.tv_parentmeeting_desc, "field 'tvParentmeetingDesc'");
		target.tvParentmeetingDesc = (TextView) finder.castView(view, R.id.tv_parentmeeting_desc, "field 'tvParentmeetingDesc'");
		view = finder.findRequiredView(source, R.id.fl_published_imgs, "field 'flPublishedImgs'");
		target.flPublishedImgs = (FrameLayout) finder.castView(view, R.id.fl_published_imgs, "field 'flPublishedImgs'");
		view = finder.findRequiredView(source, R.id.ab_layout, "field 'appBarLayout'");
		target.appBarLayout = (android.support.design.widget.AppBarLayout) finder.castView(view, R.id.ab_layout, "field 'appBarLayout'");
	}

	@Override
	public void reset(T target) {
		// reset clears exactly the fields inject set, so a new view field has to be added in both
		// methods.
		target.vp_content_classevaluation = null;
		target.sliding_tabs_classevaluation = null;
		target.videoPlayer = null;
		target.ivVideoBg = null;
		target.ivParentmeetingGenerateing = null;
		target.tvParentmeetingDesc = null;
		target.flPublishedImgs = null;
		target.appBarLayout = null;
	}
}
