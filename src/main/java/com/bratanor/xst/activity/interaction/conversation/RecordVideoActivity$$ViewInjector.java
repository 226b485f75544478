/*
 * Binds the five views of RecordVideoActivity from its layout to the activity's package-visible
 * fields through ButterKnife, and clears them again. inject looks up each id with
 * findRequiredView, and castView then converts the view to the field's widget type; reset undoes
 * the binding.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RecordVideoActivity$$ViewInjector<T extends com.bratanor.xst.activity.interaction.conversation.RecordVideoActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; the description string names the target field, so
        // a missing or mistyped view can be reported by field name.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
        target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = (View) finder.findRequiredView(source, R.id.ib_camera, "field 'mIbCamera'");
        target.mIbCamera = (ImageButton) finder.castView(view, R.id.ib_camera, "field 'mIbCamera'");
        view = (View) finder.findRequiredView(source, R.id.sv_video, "field 'mSurfaceView'");
        target.mSurfaceView = (SurfaceView) finder.castView(view, R.id.sv_video, "field 'mSurfaceView'");
        view = (View) finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord'");
        target.mBtnRecord = (ImageButton) finder.castView(view, R.id.btn_record, "field 'mBtnRecord'");
    }

    @Override
    public void reset(T target) {
        // Mirrors inject by setting all five bound fields back to null, so the activity no longer
        // holds the views once unbound.
        target.mTvCancel = null;
        target.mTvTime = null;
        target.mIbCamera = null;
        target.mSurfaceView = null;
        target.mBtnRecord = null;
    }
}
