/*
 * Binds the recording screen's layout views into the activity's fields and routes clicks on three
 * of them to its onClick method. inject looks up each id in source, casts the view to the field's
 * type, stores it, and attaches a debouncing click listener to the record button and the two text
 * actions. reset clears the same eight fields, undoing inject.
 */
package com.bratanor.xst.activity.microlesson;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.switchview.YGSwitchView;

public class MicroLessonOtherDeviceRECActivity$$ViewInjector<T extends com.bratanor.xst.activity.microlesson.MicroLessonOtherDeviceRECActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup, so each setOnClickListener call below attaches to the view found
        // just before it.
        View view;
        // findRequiredView fails instead of returning null when the id is not in source, and
        // castView fails on a type mismatch. A layout change that drops or retypes one of these
        // views therefore breaks here, at inject time.
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
        target.mVideoPlayer = (MNPlayer) finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
        view = finder.findRequiredView(source, R.id.switch_bar, "field 'mSwitchBar'");
        target.mSwitchBar = (YGSwitchView) finder.castView(view, R.id.switch_bar, "field 'mSwitchBar'");
        view = finder.findRequiredView(source, R.id.bt_rec, "field 'btRec'");
        target.btRec = (AppCompatButton) finder.castView(view, R.id.bt_rec, "field 'btRec'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
        // the record button reaches target.onClick once. The clicked view is passed on so onClick
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_rec_desc, "field 'tvRecDesc'");
        target.tvRecDesc = (TextView) finder.castView(view, R.id.tv_rec_desc, "field 'tvRecDesc'");
        view = finder.findRequiredView(source, R.id.tv_rec_time, "field 'tvRecTime'");
        target.tvRecTime = (TextView) finder.castView(view, R.id.tv_rec_time, "field 'tvRecTime'");
        view = finder.findRequiredView(source, R.id.tv_rec_cannel, "field 'tvRecCannel'");
        target.tvRecCannel = (TextView) finder.castView(view, R.id.tv_rec_cannel, "field 'tvRecCannel'");
        // The cancel text shares the same onClick entry point and is told apart there by
        // R.id.tv_rec_cannel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_rec_ok, "field 'tvRecOk'");
        target.tvRecOk = (TextView) finder.castView(view, R.id.tv_rec_ok, "field 'tvRecOk'");
        // The confirm text also goes through onClick, where R.id.tv_rec_ok opens the upload
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }

        });
        // The operation row gets no listener, because the activity only toggles its visibility.
        view = finder.findRequiredView(source, R.id.ll_rec_operate_view, "field 'll_rec_operate_view'");
        target.ll_rec_operate_view = (LinearLayout) finder.castView(view, R.id.ll_rec_operate_view, "field 'll_rec_operate_view'");
    }

    /**
     * Any field cleared here must be injected again before the activity touches that view.
     */
    @Override
    public void reset(T target) {
        target.mVideoPlayer = null;
        target.mSwitchBar = null;
        target.btRec = null;
        target.tvRecDesc = null;
        target.tvRecTime = null;
        target.tvRecCannel = null;
        target.tvRecOk = null;
        target.ll_rec_operate_view = null;
    }
}
