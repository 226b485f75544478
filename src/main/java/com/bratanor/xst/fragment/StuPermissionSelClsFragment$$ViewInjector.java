/*
 * Binds StuPermissionSelClsFragment's RecyclerView field, mRv, to the view with id rv, failing if
 * that id is absent. reset nulls the field when the bindings are released.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionSelClsFragment$$ViewInjector<T extends StuPermissionSelClsFragment>
        implements ButterKnife.Injector<T> {
	@Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override
    public void reset(T target) {
        target.mRv = null;
    }
}
