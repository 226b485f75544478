/*
 * Connects the teacher space screen's views to its fields and click handlers. inject looks up each
 * required id in the source, casts it to the field's type and stores it on the target. The
 * clickable views also get a debounced listener that forwards to the target's onClick. Five more
 * ids are looked up as optional and get only a listener, never a field. reset nulls the fields
 * inject set, so the fields are usable only between the two calls.
 */
package com.bratanor.xst.activity.microlesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonRoomListTeacherActivity$$ViewInjector<T extends com.bratanor.xst.activity.microlesson.MicroLessonRoomListTeacherActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so each
        // of these ids must exist in the source.
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double
        // tap reaches target.onClick once; onClick then dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");

        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvToolBarLeft'");
        target.tvToolBarLeft = (ImageButton) finder.castView(view, R.id.tv_left, "field 'tvToolBarLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvToolBarTitle'");
        target.tvToolBarTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvToolBarTitle'");

        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvToolBarRight'");
        target.tvToolBarRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvToolBarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.msg_tip, "field 'msgTip'");
        // No cast is needed here because msgTip is declared as a plain View.
        target.msgTip = view;

        view = finder.findRequiredView(source, R.id.fl_right, "field 'flToolBarRight'");
        target.flToolBarRight = (FrameLayout) finder.castView(view, R.id.fl_right, "field 'flToolBarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rv_data_list, "field 'rvDataList'");
        target.rvDataList = (RecyclerView) finder.castView(view, R.id.rv_data_list, "field 'rvDataList'");

        // findOptionalView returns null instead of failing when the id is missing, and then no
        // listener is set; the activity also wires these same five ids by hand on its header view
        // in initHeadView.
        view = finder.findOptionalView(source, R.id.tv_draftbox, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        view = finder.findOptionalView(source, R.id.tv_published, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        view = finder.findOptionalView(source, R.id.tv_quest, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        view = finder.findOptionalView(source, R.id.tv_see, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        view = finder.findOptionalView(source, R.id.tv_pay, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        
    }

    @Override
    public void reset(T target) {
        target.ivAdd = null;
        target.iv_bg = null;
        target.tvToolBarLeft = null;
        target.tvToolBarTitle = null;
        target.tvToolBarRight = null;
        target.msgTip = null;
        target.flToolBarRight = null;
        target.rvDataList = null;
    }
}
