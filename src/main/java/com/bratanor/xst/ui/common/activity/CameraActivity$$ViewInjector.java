/*
 * Binds the views of CameraActivity's layout to its fields and clears them again. inject looks up
 * ten ids in source through the Finder, casts each view to its field's type and assigns it to
 * target. reset nulls the same ten fields. The activity's code reads these fields only after
 * inject has run.
 */
package com.bratanor.xst.ui.common.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;

/**
 * Binds the activity's annotated fields. They must not be private, so this class in the same
 * package can assign them.
 */
public class CameraActivity$$ViewInjector<T extends com.bratanor.xst.ui.common.activity.CameraActivity>
        implements ButterKnife.Injector<T> {
    /**
     * The bindings run one after another, so a missing id throws partway through: fields bound
     * earlier stay set and later ones stay null.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout lacks the id, naming the field in its message;
        // castView converts to the field's type.
        view = finder.findRequiredView(source, R.id.sv_video, "field 'mTextureView'");
        // The quoted field name only labels the error message and does not choose the field, so it
        // must match the assignment on this line.
        target.mTextureView = finder.castView(view, R.id.sv_video, "field 'mTextureView'");
        view = finder.findRequiredView(source, R.id.ib_close, "field 'mIbClose'");
        target.mIbClose = finder.castView(view, R.id.ib_close, "field 'mIbClose'");
        view = finder.findRequiredView(source, R.id.ib_camera, "field 'mIbCamera'");
        target.mIbCamera = finder.castView(view, R.id.ib_camera, "field 'mIbCamera'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
        target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord'");
        target.mBtnRecord = finder.castView(view, R.id.btn_record, "field 'mBtnRecord'");
        view = finder.findRequiredView(source, R.id.pw_time, "field 'mPwTime'");
        // The view under pw_time is converted to the ProgressWheel type, so a layout that puts
        // another widget type there fails at this cast.
        target.mPwTime = finder.castView(view, R.id.pw_time, "field 'mPwTime'");
        view = finder.findRequiredView(source, R.id.iv_pic_preview, "field 'mIvPicPreview'");
        target.mIvPicPreview = finder.castView(view, R.id.iv_pic_preview, "field 'mIvPicPreview'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack'");
        target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
        view = finder.findRequiredView(source, R.id.ib_confirm, "field 'mIbConfirm'");
        target.mIbConfirm = finder.castView(view, R.id.ib_confirm, "field 'mIbConfirm'");
    }

    /**
     * Nulls exactly the fields that inject assigns, so the activity no longer holds its views. Any
     * later read of these fields gets null.
     */
    @Override
    public void reset(T target) {
        target.mTextureView = null;
        target.mIbClose = null;
        target.mIbCamera = null;
        target.mTvTip = null;
        target.mTvTime = null;
        target.mBtnRecord = null;
        target.mPwTime = null;
        target.mIvPicPreview = null;
        target.mIbBack = null;
        target.mIbConfirm = null;
    }
}
