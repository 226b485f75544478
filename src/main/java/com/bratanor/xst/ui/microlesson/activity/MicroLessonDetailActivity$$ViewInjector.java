/*
 * Binds the lesson detail screen's views onto the activity, after the base injector has bound the
 * player and pager views it shares. inject looks up five required views and casts each into the
 * activity field with the matching name. It then gives each of three optional views that exist in
 * the layout a click listener that forwards to the activity's onClick. reset calls the base reset
 * and then nulls the same five fields.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity$$ViewInjector;

public class MicroLessonDetailActivity$$ViewInjector<T extends MicroLessonDetailActivity> extends MNPlayerAboveViewPagerBaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // A required lookup fails with the quoted field description when the id is absent, so the
        // layout must contain all five of these views.
        view = finder.findRequiredView(source, R.id.tv_notice_desc, "field 'tvNoticeDesc'");
        target.tvNoticeDesc = finder.castView(view, R.id.tv_notice_desc, "field 'tvNoticeDesc'");
        view = finder.findRequiredView(source, R.id.iv_notice_left, "field 'ivNoticeLeft'");
        target.ivNoticeLeft = finder.castView(view, R.id.iv_notice_left, "field 'ivNoticeLeft'");
        view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tvNoticeContent'");
        target.tvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'tvNoticeContent'");
        view = finder.findRequiredView(source, R.id.rl_notice, "field 'rlNotice'");
        target.rlNotice = finder.castView(view, R.id.rl_notice, "field 'rlNotice'");
        view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
        target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
        // Optional lookups return null when the id is absent, and that view is simply left without
        // a listener.
        view = finder.findOptionalView(source, R.id.root_try_watch, null);
        if (view != null) {
            // The debouncing listener drops a second tap that arrives before the first click has
            // been handled, so onClick runs once per burst.
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            target.onClick(v);
                        }
                    });
        }
        view = finder.findOptionalView(source, R.id.iv_left, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            target.onClick(v);
                        }
                    });
        }
        view = finder.findOptionalView(source, R.id.iv_share, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            target.onClick(v);
                        }
                    });
        }
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Only the five fields are cleared; the click listeners set on the optional views are left
        // in place.
        target.tvNoticeDesc = null;
        target.ivNoticeLeft = null;
        target.tvNoticeContent = null;
        target.rlNotice = null;
        target.flTitle = null;
    }
}
