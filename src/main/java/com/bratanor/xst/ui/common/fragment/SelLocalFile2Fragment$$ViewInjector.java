/*
 * Binds SelLocalFile2Fragment's RecyclerView from the rv id, throwing if the layout lacks it, and
 * clears it on reset.
 */
package com.bratanor.xst.ui.common.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelLocalFile2Fragment$$ViewInjector<T extends SelLocalFile2Fragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    }

    @Override
    public void reset(T target) {
        target.mRv = null;
    }
}
