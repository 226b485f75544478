/*
 * Binds the row holder's single checkable text view: inject looks up the required view by id and
 * casts it into mCtvCls, and reset clears that field so the holder drops its reference to the
 * view.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionSelStuAdapter$ViewHolder$$ViewInjector<T extends StuPermissionSelStuAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ctv_cls, "field 'mCtvCls'");
        target.mCtvCls = finder.castView(view, R.id.ctv_cls, "field 'mCtvCls'");
    }

    @Override public void reset(T target) {
        target.mCtvCls = null;
    }
}
