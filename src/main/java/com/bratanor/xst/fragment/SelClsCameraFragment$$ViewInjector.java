/*
 * Binds the recycler view and next button of the class-selection fragment from the source by id,
 * failing if either is absent, and nulls both on reset.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelClsCameraFragment$$ViewInjector<T extends SelClsCameraFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    }

    @Override
    public void reset(T target) {
        // Clears the references so the target no longer holds the detached views.
        target.mRv = null;
        target.mBtnNext = null;
    }
}
