/*
 * Binds CreateMicroLessonActivity's five view fields. inject looks up each required view by id,
 * casts it into its target field, and attaches a debouncing click listener that forwards to
 * target.onClick. reset sets the same five fields back to null.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class CreateMicroLessonActivity$$ViewInjector<T extends CreateMicroLessonActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each lookup, so each listener is attached to the view
        // found just before it.
        View view;
        // findRequiredView fails, naming the quoted field, if the id is not in the layout, so
        // every one of these ids must exist.
        view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera'");
        target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
        // DebouncingOnClickListener filters rapid repeated clicks and calls doClick once, which
        // forwards the view to the activity's switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_other_device, "field 'tvOtherDevice'");
        target.tvOtherDevice = finder.castView(view, R.id.tv_other_device, "field 'tvOtherDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_camera_cutting, "field 'tvCameraCutting'");
        target.tvCameraCutting = finder.castView(view, R.id.tv_camera_cutting, "field 'tvCameraCutting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });

        // The cancel button uses the same shared onClick, which finishes the activity for this id.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
        target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void reset(T target) {
        target.tvCamera = null;
        target.tvPhone = null;
        target.tvOtherDevice = null;
        target.tvCameraCutting = null;
        target.mBtnCancel = null;
    }
}
