/*
 * Binds the fragment's mRv field to the required R.id.rv view from source, failing if it is
 * missing. reset clears the field again so the fragment keeps no reference to the view.
 */
package com.bratanor.xst.ui.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionSelClsFragment$$ViewInjector<T extends StuPermissionSelClsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mRv = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    }

    @Override
    public void reset(T target) {
        target.mRv = null;
    }
}
