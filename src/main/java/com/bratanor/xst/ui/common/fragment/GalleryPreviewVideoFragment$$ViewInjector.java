/*
 * Binds GalleryPreviewVideoFragment's six view fields by resource id and sends clicks on the back
 * button, the right title button and the root frame to the fragment's onClick. findRequiredView
 * throws when an id is absent, so the inflated layout must contain all of them, and reset nulls
 * the same six fields.
 */
package com.bratanor.xst.ui.common.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyingmanta.flexcam.CameraGLView;
import com.bratanor.xst.R;

public class GalleryPreviewVideoFragment$$ViewInjector<T extends GalleryPreviewVideoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.ivBg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'"), R.id.iv_bg, "field 'ivBg'");
        target.preView = (CameraGLView) finder.castView(finder.findRequiredView(source, R.id.preView, "field 'preView'"), R.id.preView, "field 'preView'");
        // One local is reused for the three views that need both a field and a click listener,
        // because the listener goes on the found view.
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
        target.titleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'titleBack'");
        // The debouncing listener suppresses repeated clicks in quick succession, so a rapid
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivPlay = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'");
        view = finder.findRequiredView(source, R.id.fl_rootview, "field 'flRootview'");
        target.flRootview = (FrameLayout) finder.castView(view, R.id.fl_rootview, "field 'flRootview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clearing the fields lets the destroyed views be freed while the fragment object lives
        // on.
        target.ivBg = null;
        target.preView = null;
        target.titleBack = null;
        target.titleRight = null;
        target.ivPlay = null;
        target.flRootview = null;
    }
}
