/*
 * Looks up the RecyclerView with id rv, casts it and stores it in the target's mRv field; reset
 * sets the field back to null. findRequiredView fails when the layout has no such view. The field
 * must stay non-private for this assignment.
 */
package com.bratanor.xst.ui.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyChildAccountActivity$$ViewInjector<T extends MyChildAccountActivity> implements ButterKnife.Injector<T> {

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
