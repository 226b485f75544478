/*
 * Binds the four views that ClsLiveChgClsDlg declares, looking each one up by id in the given
 * source and casting it to the field's type, and sets them back to null in reset.
 */
package com.bratanor.xst.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsLiveChgClsDlg$$ViewInjector<T extends ClsLiveChgClsDlg> implements ButterKnife.Injector<T> {

    /**
     * Each view is looked up as required and then cast; the quoted field name is used in the error
     * raised when a view is missing or has the wrong type.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_content_input, "field 'mEtInput'");
        target.mEtInput = (EditText) finder.castView(view, R.id.et_content_input, "field 'mEtInput'");
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear'");
        target.mIvClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
        target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    }

    /**
     * Drops every view reference so the dialog no longer holds any views after reset.
     */
    public void reset(T target) {
        target.mEtInput = null;
        target.mIvClear = null;
        target.mTvCancel = null;
        target.mRv = null;
    }
}
