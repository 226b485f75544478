/*
 * Binds the fragment's RecyclerView and next button to views found by id in inject. The reset
 * method sets both fields back to null, so the fragment keeps no old view references.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectCameraClassFragment$$ViewInjector<T extends com.bratanor.xst.fragment.SelectCameraClassFragment> implements ButterKnife.Injector<T>  {
    /**
     * Each required lookup fails, naming the quoted field, if its id is not in the view.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    }

    public void reset(T target) {
        target.mRv = null;
        target.mBtnNext = null;
    }
}
