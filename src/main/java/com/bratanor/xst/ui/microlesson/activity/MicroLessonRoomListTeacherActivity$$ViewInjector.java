/*
 * Binds the teacher micro-lesson activity's layout to its fields and click handling, in the form
 * Butter Knife's injector interface expects. inject looks up each view id in source through the
 * finder, stores the three required views in ivAdd, iv_bg and rvDataList, and sends clicks from
 * ivAdd and from five optional ids to the activity's single onClick. reset clears the same three
 * fields.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonRoomListTeacherActivity$$ViewInjector<T extends MicroLessonRoomListTeacherActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // layout must hold iv_add, iv_bg and rv_data_list.
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        // Clicks go through a debouncing listener, so a rapid repeat tap is dropped, and then
        // reach target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
        view = finder.findRequiredView(source, R.id.rv_data_list, "field 'rvDataList'");
        target.rvDataList = finder.castView(view, R.id.rv_data_list, "field 'rvDataList'");
        // These five ids are optional. When the activity layout lacks one, findOptionalView
        // returns null and no listener is set; the activity also wires the same ids on its header
        // view in initHeadView.
        view = finder.findOptionalView(source, R.id.tv_draftbox, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                View p0
                        ) {
                            target.onClick(p0);
                        }
                    }
            );
        }
        view = finder.findOptionalView(source, R.id.tv_published, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                View p0
                        ) {
                            target.onClick(p0);
                        }
                    }
            );
        }
        view = finder.findOptionalView(source, R.id.tv_quest, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                View p0
                        ) {
                            target.onClick(p0);
                        }
                    }
            );
        }
        view = finder.findOptionalView(source, R.id.tv_see, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                View p0
                        ) {
                            target.onClick(p0);
                        }
                    }
            );
        }
        view = finder.findOptionalView(source, R.id.tv_pay, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                View p0
                        ) {
                            target.onClick(p0);
                        }
                    }
            );
        }
    }

    /**
     * Only the three field references are cleared; the click listeners set in inject stay on their
     * views.
     */
    @Override
    public void reset(T target) {
        target.ivAdd = null;
        target.iv_bg = null;
        target.rvDataList = null;
    }
}
