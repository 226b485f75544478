/*
 * Binds the views of MicroLessonPhoneRecActivity through ButterKnife. inject looks up each
 * required view by id and casts it into the field of the same name on the target. Five of the
 * views also get a debouncing click listener that forwards to target.onClick, where the buttons
 * are told apart by view id. reset clears the same thirteen fields that inject sets. Any rename of
 * a field or id has to be made on both sides, because inject assigns the fields directly.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

/**
 * T is bounded by the activity, so a subclass can be injected as well. The target fields must be
 * visible from this package for the direct assignments below.
 */
public class MicroLessonPhoneRecActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonPhoneRecActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field in the error that findRequiredView raises when the id
        // is missing from the source, so a missing view fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.fl_select_photo, "field 'flSelectPhoto'");
        target.flSelectPhoto = finder.castView(view, R.id.fl_select_photo, "field 'flSelectPhoto'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_select_video, "field 'flSelectVideo'");
        target.flSelectVideo = finder.castView(view, R.id.fl_select_video, "field 'flSelectVideo'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_confirm, "field 'flConfirm'");
        target.flConfirm = finder.castView(view, R.id.fl_confirm, "field 'flConfirm'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // The two layouts and the text views from here on are bound without listeners. Of the
        // remaining views, only flDel and flNextstep get one.
        view = finder.findRequiredView(source, R.id.ll_select_layout, "field 'llSelectLayout'");
        target.llSelectLayout = finder.castView(view, R.id.ll_select_layout, "field 'llSelectLayout'");
        view = finder.findRequiredView(source, R.id.ll_operating_layout, "field 'llOperatingLayout'");
        target.llOperatingLayout = finder.castView(view, R.id.ll_operating_layout, "field 'llOperatingLayout'");
        view = finder.findRequiredView(source, R.id.tv_select_video, "field 'tvSelectVideo'");
        target.tvSelectVideo = finder.castView(view, R.id.tv_select_video, "field 'tvSelectVideo'");
        view = finder.findRequiredView(source, R.id.tv_select_photo, "field 'tvSelectPhoto'");
        target.tvSelectPhoto = finder.castView(view, R.id.tv_select_photo, "field 'tvSelectPhoto'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
        target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
        view = finder.findRequiredView(source, R.id.fl_del, "field 'flDel'");
        target.flDel = finder.castView(view, R.id.fl_del, "field 'flDel'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view = finder.findRequiredView(source, R.id.tv_nextstep, "field 'tvNextstep'");
        target.tvNextstep = finder.castView(view, R.id.tv_nextstep, "field 'tvNextstep'");
        view = finder.findRequiredView(source, R.id.fl_nextstep, "field 'flNextstep'");
        target.flNextstep = finder.castView(view, R.id.fl_nextstep, "field 'flNextstep'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the field references are nulled. The click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.flSelectPhoto = null;
        target.flSelectVideo = null;
        target.flConfirm = null;
        target.llSelectLayout = null;
        target.llOperatingLayout = null;
        target.tvSelectVideo = null;
        target.tvSelectPhoto = null;
        target.flContainer = null;
        target.tvDel = null;
        target.flDel = null;
        target.tvConfirm = null;
        target.tvNextstep = null;
        target.flNextstep = null;
    }
}
