/*
 * Binds the RecyclerView with id rv from the given source into ChgClsActivity's mRv field through
 * ButterKnife's Finder, which fails when that view is absent, and reset sets the field back to
 * null.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChgClsActivity$$ViewInjector<T extends ChgClsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override
    public void reset(T target) {
        target.mRv = null;
    }
}
