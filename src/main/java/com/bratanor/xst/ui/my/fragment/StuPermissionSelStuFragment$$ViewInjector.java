/*
 * Binds the fragment's RecyclerView to its mRv field on inject and clears that reference on reset.
 * findRequiredView fails with the quoted field description when the layout has no rv id.
 */
package com.bratanor.xst.ui.my.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionSelStuFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.StuPermissionSelStuFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

        android.view.View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override public void reset(T target) {

        target.mRv = null;
    }
}
