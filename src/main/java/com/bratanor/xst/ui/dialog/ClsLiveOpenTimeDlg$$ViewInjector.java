/*
 * Binds the open-time dialog's list and cancel views by id from the given source, casting each to
 * its field type, and clears both fields in reset.
 */
package com.bratanor.xst.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsLiveOpenTimeDlg$$ViewInjector<T extends ClsLiveOpenTimeDlg> implements ButterKnife.Injector<T> {

    /**
     * A lookup fails with the quoted field name if a required view is missing or has the wrong
     * type.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_open_time, "field 'mRvOpenTime'");
        target.mRvOpenTime = (RecyclerView) finder.castView(view, R.id.rv_open_time, "field 'mRvOpenTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
        target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    }

    public void reset(T target) {
        target.mRvOpenTime = null;
        target.mTvCancel = null;
    }
}
