/*
 * Binds the recording screen's views to the activity's fields, sends their clicks to the
 * activity's onClick, and clears those fields again in reset. inject finds each view by resource
 * id in the source through the finder, casts it to the field's type and stores it on the target.
 * Four ids also get a debouncing click listener that forwards to target.onClick. The two ids
 * tv_rec_cannel and tv_rec_ok are looked up as optional, so a layout without them skips their
 * listeners instead of failing. reset nulls the same eight fields that inject fills.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.CommonSwitchView;
import com.bratanor.ygbase.view.MNPlayer;

public class MicroLessonRECActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonRECActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error the finder reports when the view is
        // absent or cannot be cast.
        view = (View) finder.findRequiredView(source, R.id.bt_rec, "field 'btRec'");
        target.btRec = (AppCompatButton) finder.castView(view, R.id.bt_rec, "field 'btRec'");
        // The listener goes on the same view just stored in btRec. The debouncing wrapper
        // collapses rapid repeat taps before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only need a field and no listener are found and cast in one expression.
        target.tvRecDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rec_desc, "field 'tvRecDesc'"), R.id.tv_rec_desc, "field 'tvRecDesc'");
        target.tvRecTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rec_time, "field 'tvRecTime'"), R.id.tv_rec_time, "field 'tvRecTime'");
        target.tv_rec_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rec_status, "field 'tv_rec_status'"), R.id.tv_rec_status, "field 'tv_rec_status'");
        target.mSwitchBar = (CommonSwitchView) finder.castView((View) finder.findRequiredView(source, R.id.switch_bar, "field 'mSwitchBar'"), R.id.switch_bar, "field 'mSwitchBar'");
        target.mVideoPlayer = (MNPlayer) finder.castView((View) finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'"), R.id.video_player, "field 'mVideoPlayer'");
        target.ll_rec_operate_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rec_operate_view, "field 'll_rec_operate_view'"), R.id.ll_rec_operate_view, "field 'll_rec_operate_view'");
        // The local view is reused so the click listener below is attached to the view just stored
        // in ivRec.
        view = (View) finder.findRequiredView(source, R.id.iv_rec, "field 'ivRec'");
        target.ivRec = (ImageView) finder.castView(view, R.id.iv_rec, "field 'ivRec'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // An optional lookup yields null when the id is not in the layout, so the listener is
        // attached only when the view exists. This matches @Optional on the target's onClick.
        view = (View) finder.findOptionalView(source, R.id.tv_rec_cannel, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = (View) finder.findOptionalView(source, R.id.tv_rec_ok, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared here; listeners already set on the views stay in place.
        target.btRec = null;
        target.tvRecDesc = null;
        target.tvRecTime = null;
        target.tv_rec_status = null;
        target.mSwitchBar = null;
        target.mVideoPlayer = null;
        target.ll_rec_operate_view = null;
        target.ivRec = null;
    }
}
