/*
 * Binds the fragment's RecyclerView field to the view with id rv on inject and nulls it on reset;
 * the lookup is required, so a layout without rv makes inject fail with the quoted field name.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionSelStuFragment$$ViewInjector<T extends com.bratanor.xst.fragment.StuPermissionSelStuFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override
    public void reset(T target) {
        target.mRv = null;
    }
}
