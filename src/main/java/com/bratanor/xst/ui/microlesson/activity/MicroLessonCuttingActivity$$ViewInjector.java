/*
 * Connects the cutting screen's layout to its view fields and its single click handler. The inject
 * method looks up each view by id, casts it to the field's type and stores it on the target. Where
 * a click is wanted, it attaches a listener to the view it has just stored. Every such listener
 * forwards to the target's one onClick, which tells the views apart by id. The reset method clears
 * the same seventeen fields that inject assigns, so the target holds no views once it is unbound.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.BookmarkSeekbar;
import com.bratanor.widget.LongPressTextView;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

/**
 * Binds every view field by id and routes click-enabled views to onClick.
 */
public class MicroLessonCuttingActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonCuttingActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each view as it is looked up, so each setOnClickListener call applies to
        // the view assigned just before it.
        View view;
        // Each required view must exist in the layout, or injection fails naming the field.
        view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
        // castView casts the found view to the field's declared type, and a view of another type
        // fails here with the field's description in the message.
        target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
        view = finder.findRequiredView(source, R.id.sb, "field 'mSb'");
        target.mSb = finder.castView(view, R.id.sb, "field 'mSb'");
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
        target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.iv_rec_play, "field 'ivRecPlay'");
        target.ivRecPlay = finder.castView(view, R.id.iv_rec_play, "field 'ivRecPlay'");
        view = finder.findRequiredView(source, R.id.tv_pause, "field 'tvPause'");
        target.tvPause = finder.castView(view, R.id.tv_pause, "field 'tvPause'");
        view = finder.findRequiredView(source, R.id.ll_pause, "field 'llPause'");
        target.llPause = finder.castView(view, R.id.ll_pause, "field 'llPause'");
        // Debounced listeners drop a second click posted before the first has been handled, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, passed on unchanged so that onClick can switch on
                // its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rewind, "field 'tvRewind'");
        target.tvRewind = finder.castView(view, R.id.tv_rewind, "field 'tvRewind'");
        view = finder.findRequiredView(source, R.id.iv_cutting, "field 'ivCutting'");
        target.ivCutting = finder.castView(view, R.id.iv_cutting, "field 'ivCutting'");
        view = finder.findRequiredView(source, R.id.tv_cutting, "field 'tvCutting'");
        target.tvCutting = finder.castView(view, R.id.tv_cutting, "field 'tvCutting'");
        view = finder.findRequiredView(source, R.id.ll_cutting, "field 'llCutting'");
        target.llCutting = finder.castView(view, R.id.ll_cutting, "field 'llCutting'");
        // The cutting row gets the same debounced forwarding as the pause row, so a start or end
        // selection cannot be recorded twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_operate, "field 'llOperate'");
        target.llOperate = finder.castView(view, R.id.ll_operate, "field 'llOperate'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        // The save, preview and publish buttons each get their own debounced listener, all sharing
        // the one onClick target.
        view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave'");
        target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_see, "field 'btSee'");
        target.btSee = finder.castView(view, R.id.bt_see, "field 'btSee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
        target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_play is bound with no click listener.
        view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
        target.mIvPlay = (android.widget.ImageView) finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
        // bt_operate may be absent from the layout. It has no field, and its click listener is
        // attached only when the view is found.
        view = finder.findOptionalView(source, R.id.bt_operate, null);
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
        // Each field assigned in inject is cleared here in the same order, so a field added to
        // inject needs a matching line here or the target keeps a reference to its view.
        target.videoPlayer = null;
        target.mSb = null;
        target.tvSpeed = null;
        target.ivRecPlay = null;
        target.tvPause = null;
        target.llPause = null;
        target.tvRewind = null;
        target.ivCutting = null;
        target.tvCutting = null;
        target.llCutting = null;
        target.llOperate = null;
        target.tvDesc = null;
        target.rvContent = null;
        target.btSave = null;
        target.btSee = null;
        target.btOk = null;
        target.mIvPlay = null;
    }
}
