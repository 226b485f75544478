/*
 * Binds the views of the micro lesson detail screen to fields of its activity and wires up its
 * click handlers. inject looks up eight required views by id and casts each one to its field's
 * type. It then attaches a debouncing click listener to two optional views, which forwards clicks
 * to the activity's onClick. reset nulls those eight fields again. inject needs the layout holding
 * these ids to exist already.
 */
package com.bratanor.xst.activity.microlesson;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

public class MicroLessonDetialActivity$$ViewInjector<T extends MicroLessonDetialActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
                    // Each required lookup fails with a message naming the field when the id is
                    // not found in the source. A layout missing any of these eight views therefore
                    // breaks injection here, rather than leaving a null field to fail later.
                    view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
            // castView converts the found view to the field's declared type. The same id and
            // description are passed again so that a failed cast reports which field was wrong.
            target.vp_content_classevaluation = finder.castView(view, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
                    view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
            target.sliding_tabs_classevaluation = finder.castView(view, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
                    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
            target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
                    view = finder.findRequiredView(source, R.id.tv_notice_desc, "field 'tvNoticeDesc'");
            target.tvNoticeDesc = finder.castView(view, R.id.tv_notice_desc, "field 'tvNoticeDesc'");
                    view = finder.findRequiredView(source, R.id.iv_notice_left, "field 'ivNoticeLeft'");
            target.ivNoticeLeft = finder.castView(view, R.id.iv_notice_left, "field 'ivNoticeLeft'");
                    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tvNoticeContent'");
            target.tvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'tvNoticeContent'");
                    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rlNotice'");
            target.rlNotice = finder.castView(view, R.id.rl_notice, "field 'rlNotice'");
                    view = finder.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
            target.actionbar = finder.castView(view, R.id.actionbar, "field 'actionbar'");
                    // Both clickable views are optional. When the layout lacks one,
                    // findOptionalView returns null and no listener is attached, which matches the
                    // @Optional marker on the activity's onClick.
                    view = finder.findOptionalView(source, R.id.tvToolBarRight, null);
                        if (view != null) {
                        view.setOnClickListener(
                        new DebouncingOnClickListener() {
                        // DebouncingOnClickListener drops rapid repeated clicks before doClick is
                        // reached. The clicked view is passed on so onClick can switch on its id.
                        @Override public void doClick(View view) {
                            target.onClick(view
                                        );
                        }
                        });
                        }
                    view = finder.findOptionalView(source, R.id.ll_notice, null);
                        if (view != null) {
                        view.setOnClickListener(
                        new DebouncingOnClickListener() {
                        @Override public void doClick(View view) {
                            target.onClick(view
                                        );
                        }
                        });
                        }
            }

    /**
     * Only the eight injected fields are nulled. The listeners attached to tvToolBarRight and
     * ll_notice stay on those views.
     */
    @Override public void reset(T target) {
            target.vp_content_classevaluation = null;
            target.sliding_tabs_classevaluation = null;
            target.videoPlayer = null;
            target.tvNoticeDesc = null;
            target.ivNoticeLeft = null;
            target.tvNoticeContent = null;
            target.rlNotice = null;
            target.actionbar = null;
            }
    }
